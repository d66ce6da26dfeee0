/*
 * Provides a modal dialog for choosing an annotation's format (an icon name from a fixed list) and
 * entering its description text, plus static lookups from format names to icons. The label and
 * format-name strings are built once, at class load, by passing each literal through toXorChars
 * and then decodeString. The combo box, text area, icon array and dialog instance are static and
 * shared, so the first dialog built, or an earlier getIcon call, fills them for all later uses.
 * Callers call show, which blocks until a button hides the dialog, then read result and the
 * getters.
 */
package com.brabeza.spv;

import com.brabeza.DataEvent;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FormatChooserDialog extends JDialog implements ActionListener {
    /**
     * Single shared dialog, created lazily by show and reused on every later call.
     */
    private static FormatChooserDialog instance = null;

    private static JPanel mainPanel = null;
    private static JComboBox formatCombo = null;
    private static JTextArea descriptionArea = null;
    /**
     * Outcome of the last button press: 2 after the button with labels[6], 1 after labels[1], 3
     * after labels[4]. Closing the window only hides it, so the value left by the previous press
     * stays.
     */
    public static int result = 2;

    private static final String[] labels = {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),

            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),

            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
    };

    private static final String[] formatNames = {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),

            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
    };

    /**
     * Parallel to formatNames: the icon at index k is loaded for the name at index k.
     */
    private static ImageIcon[] formatIcons = null;
    private DataEvent target = null;
    private Annotation annotation = null;
    private JButton deleteButton;

    public FormatChooserDialog() throws HeadlessException {
        super(SPVFrame.mainFrame);
        setModal(true);
        setResizable(false);
        initLayout();

        // initLayout already added mainPanel under labels[2]; adding it again moves it under the
        // labels[0] constraint.
        getContentPane().add(mainPanel, labels[0]);
        pack();
        // Widens the packed size by 25 pixels, keeping the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void initLayout() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel formatLbl = new JLabel(LocalizedText.getLocalized(labels[7]) + "");
        formatLbl.setAlignmentX(LEFT_ALIGNMENT);

        // Reuses a combo made earlier, for example by getIcon, so its items are not loaded twice.
        if (formatCombo == null) {
            initFormatCombo();
        }

        formatCombo.setAlignmentX(LEFT_ALIGNMENT);
        JPanel formatPanel = new JPanel();
        formatPanel.setLayout(new BoxLayout(formatPanel, BoxLayout.LINE_AXIS));
        formatPanel.setAlignmentX(LEFT_ALIGNMENT);
        formatPanel.add(formatLbl);
        formatPanel.add(Box.createHorizontalStrut(10));
        formatPanel.add(formatCombo);
        formatPanel.add(Box.createHorizontalGlue());

        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(formatPanel);
        mainPanel.add(Box.createVerticalStrut(10));

        if (descriptionArea == null) {
            descriptionArea = new JTextArea(5, 40);
        }

        final JLabel descriptionLbl = new JLabel(LocalizedText.getLocalized(labels[3]));
        descriptionLbl.setAlignmentX(LEFT_ALIGNMENT);

        final JScrollPane scrollPane = new JScrollPane(descriptionArea);
        scrollPane.setAlignmentX(LEFT_ALIGNMENT);

        final JPanel boxPanel = new JPanel();
        boxPanel.setLayout(new BoxLayout(boxPanel, BoxLayout.Y_AXIS));
        boxPanel.setAlignmentX(LEFT_ALIGNMENT);

        boxPanel.add(descriptionLbl);
        boxPanel.add(Box.createVerticalStrut(5));
        boxPanel.add(scrollPane);
        mainPanel.add(boxPanel);

        mainPanel.add(Box.createVerticalStrut(10));

        // All three buttons report to actionPerformed, which tells them apart by comparing the
        // action command with the same localized label text.
        final JButton okBtn = DesktopSupport.createButton(LocalizedText.getLocalized(labels[6]), this);
        final JButton cancelBtn = DesktopSupport.createButton(LocalizedText.getLocalized(labels[1]), this);
        deleteButton = DesktopSupport.createButton(LocalizedText.getLocalized(labels[4]), this);

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        buttonPanel.add(deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        buttonPanel.add(okBtn);
        buttonPanel.add(Box.createHorizontalGlue());

        final Container contentPane = this.getContentPane();
        contentPane.add(mainPanel, labels[2]);
        contentPane.add(buttonPanel, labels[5]);

        // Enter activates the cancel button rather than OK.
        getRootPane().setDefaultButton(cancelBtn);
    }

    private static void initFormatCombo() {
        formatCombo = new JComboBox();
        // The combo and its renderer are both fixed at 50 by 20 pixels (size, preferred and
        // maximum) so the BoxLayout row cannot stretch them.
        final Dimension dim = new Dimension(50, 20);
        formatCombo.setSize(dim);
        formatCombo.setPreferredSize(dim);
        formatCombo.setMaximumSize(dim);

        final FormatListRenderer renderer = new FormatListRenderer();

        renderer.setMaximumSize(dim);
        renderer.setSize(dim);
        renderer.setPreferredSize(dim);

        formatCombo.setRenderer(renderer);
        loadFormatItems();
    }

    private static void loadFormatItems() {
        int flag = AppSettings.flag;
        String directory = DesktopSupport.getDataDirectory();
        // The icon path is the data directory string followed directly by the name; no separator
        // is inserted here.
        formatIcons = new ImageIcon[formatNames.length];
        // i and index advance together, so each icon lands at the same position as its name. When
        // AppSettings.flag is nonzero, the loop stops after the first name, leaving later icon
        // slots null and the combo with one item.
        for (int i = 0, count = formatNames.length, index = 0; index < count; ++index, ++i) {
            String name = formatNames[index];
            formatIcons[i] = new ImageIcon(directory + name);
            formatCombo.addItem(name);
            if (flag != 0) {
                break;
            }
        }
    }

    public void actionPerformed(ActionEvent event) {
        int flag = AppSettings.flag;
        String actionCommand = event.getActionCommand();
        // When AppSettings.flag is nonzero, a match does not return, and the later comparisons
        // still run. Any command that matches none of the three labels just hides the dialog
        // without changing result.
        if (actionCommand.equals(LocalizedText.getLocalized(labels[6]))) {
            result = 2;
            if (flag == 0) {
                setVisible(false);
                return;
            }
        }
        if (actionCommand.equals(LocalizedText.getLocalized(labels[1]))) {
            result = 1;
            if (flag == 0) {
                setVisible(false);
                return;
            }
        }
        if (actionCommand.equals(LocalizedText.getLocalized(labels[4]))) {
            result = 3;
        }
        setVisible(false);
    }

    /**
     * Because the dialog is modal, setVisible(true) does not return until actionPerformed or the
     * close box hides it. Only after that should getFormatName, getDescription, getAnnotationId
     * and result be read.
     */
    public static void show(DataEvent target, Annotation annotation) {
        if (instance == null) {
            instance = new FormatChooserDialog();
        }
        instance.setTarget(target);
        instance.setAnnotation(annotation);
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }

    private void setTarget(DataEvent target) {
        this.target = target;
    }

    private void setAnnotation(Annotation annotation) {
        int flag = AppSettings.flag;
        this.annotation = annotation;
        // Picks the title by whether an existing annotation is being edited (labels[8]) or a new
        // one started (labels[9]).
        this.setTitle(annotation == null ? LocalizedText.getLocalized(labels[9]) : LocalizedText.getLocalized(labels[8]));
        if (annotation != null) {
            // If several items equal the icon name, the last one wins. If none does, the selection
            // left from the previous show stays.
            for (int index = 0; index < formatCombo.getItemCount(); ++index) {
                if (formatCombo.getItemAt(index).equals(annotation.getIconName())) {
                    formatCombo.setSelectedIndex(index);
                }
                if (flag != 0) {
                    break;
                }
            }
            descriptionArea.setText(annotation.getText());
            deleteButton.setEnabled(true);
            // With AppSettings.flag nonzero, this does not return, so the reset below then clears
            // the fields just filled and disables delete.
            if (flag == 0) {
                return;
            }
        }
        formatCombo.setSelectedIndex(0);
        descriptionArea.setText("");
        deleteButton.setEnabled(false);
    }

    public static long getAnnotationId() {
        // Returns 0 for a new annotation. The dialog must already exist, so this needs a prior
        // call to show.
        return instance.annotation == null ? 0L : instance.annotation.getId();
    }

    public static String getFormatName() {
        // Fails if the combo is empty or was never initialized, since getSelectedItem then returns
        // null or formatCombo is null.
        return formatCombo.getSelectedItem().toString();
    }

    public static String getDescription() {
        return descriptionArea.getText();
    }

    /**
     * Matches names without regard to case and returns null when none match. It may also return a
     * null slot left by loadFormatItems.
     */
    public static ImageIcon getIcon(String name) {
        int flag = AppSettings.flag;
        if (formatIcons == null) {
            // Creating the combo here also loads the icons, and the dialog built later reuses this
            // combo.
            initFormatCombo();
        }
        for (int i = 0, count = formatNames.length, k = 0; k < count; ++i, ++k) {
            if (formatNames[k].equalsIgnoreCase(name)) {
                return formatIcons[i];
            }
            if (flag != 0) {
                break;
            }
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return formatIcons;
    }

    static JComboBox getFormatCombo() {
        return formatCombo;
    }

    private static char[] toXorChars(final String s) {
        // toCharArray gives a new array, so decodeString can change it in place. Only a
        // one-character string is XORed with 'f' here; longer ones pass through unchanged.
        final char[] arr = s.toCharArray();
        if (arr.length == 1) {
            arr[0] ^= 'f';
        }
        return arr;
    }

    // Each character is XORed with a key that repeats every five positions.
    private static String decodeString(final char[] arr) {
        // Key positions cycle, so in a 7-character array indices 5 and 6 use the same keys as 0
        // and 1. A one-character input is XORed first with 'f' in toXorChars and then with '*'
        // here.
        for (int i = 0; i < arr.length; ++i) {
            arr[i] = (char) (arr[i] ^ (
                    i % 5 == 0 ? '*' :
                            i % 5 == 1 ? ')' :
                                    i % 5 == 2 ? '3' :
                                            i % 5 == 3 ? 'C' :
                                                    'f'));
        }
        // Interning makes equal decoded strings share one instance.
        return new String(arr).intern();
    }
}
