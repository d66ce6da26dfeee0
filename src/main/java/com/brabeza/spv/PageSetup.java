/*
 * Runs a page setup window for printing. Paper sizes are read from an XML file in the config
 * directory, and the other settings come from Preferences. The constructor and showDialog call
 * loadSettings, which fills the instance fields. refreshFields copies those fields into the Swing
 * controls, and readFields copies the controls back, converting inches to points at 72 per inch.
 * readFields writes to Preferences only when every number parses. The button listeners reach the
 * instance through the static onOk, onLoad, onPreview and onPrint methods. The paper list is
 * static, so every instance shares it, while previousSetup holds a copy of the settings taken when
 * the window opened.
 */
package com.brabeza.spv;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetup
{
    /**
     * readFields sets this to 0 when the landscape swap is applied and to 1 otherwise. It is saved
     * to and loaded from the image scale preference.
     */
    private int scale = 0;

    /**
     * Each entry is built once, at class load, by running a literal through toXorChars and then
     * decodeString. Other code reaches these values only by index, as log texts, localization keys
     * and scale mode values, so reordering the array changes every one of those uses.
     */
    private static final String[] _stringTable = new String[] {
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
    };

    /**
     * Full path of the XML paper size file: the config directory followed by a name produced by
     * decodeString. loadEntries opens it on every call.
     */
    private final static String sConfigPath = DesktopSupport.getConfigDirectory() +
                                              decodeString(toXorChars(""));

    /**
     * Set at the end of each showDialog to a new instance, whose constructor reloads Preferences,
     * so it matches the values the window opened with. loadFromPrevious copies it back; it stays
     * null until showDialog has run once.
     */
    private PageSetup previousSetup = null;

    // page setup settings
    private static ArrayList<PaperEntry> entries = null;
    /**
     * Last list from loadEntries that had at least one entry. It is returned as is when the file
     * cannot be opened, so a later missing file keeps the sizes loaded earlier.
     */
    private static ArrayList<PaperEntry> lastNonEmptyEntries = null;
    /**
     * Distance from the left paper edge in points. refreshFields divides it by 72 for the inch
     * field, so 54 shows as 0.75.
     */
    private double leftMargin = 0;
    /**
     * Distance from the top paper edge in points, converted the same way as leftMargin.
     */
    private double topMargin = 0;
    /**
     * Holds paperHeight minus the top and bottom margins in points, which is the printable height
     * rather than a margin. On 792-point paper with 1 inch top and bottom it is 792 - 72 - 72 =
     * 648.
     */
    private double bottomOffset = 0;
    /**
     * Holds paperWidth minus the left and right margins in points, which is the printable width.
     * Letter paper, 612 points wide, with 1 inch on each side gives 612 - 72 - 72 = 468.
     * readFields sets it to 0 when the width is not positive.
     */
    private double rightOffset = 0;
    /**
     * Width in points after any landscape swap. Width greater than height is how refreshFields
     * decides to select landscape.
     */
    private double paperWidth = 0;
    /**
     * Height in points after any landscape swap.
     */
    private double paperHeight = 0;
    /**
     * Position in entries and in paperSizeBox. refreshFields clears the combo selection when the
     * index is past the last item.
     */
    private int paperSizeIndex = 0;
    /**
     * Holds one of three marker strings from the string table. The localized entry 5 means percent
     * scaling, raw entry 11 means fit by pages wide, and raw entry 9 means fit by pages tall.
     * refreshFields compares against these same forms.
     */
    private String scaleMode = "";
    /**
     * Percent from scaleField. It is updated only when the scale radio button is chosen.
     */
    private int scalePercent = 0;
    /**
     * Pages wide from fitField. It is updated only when unit index 0 is chosen, and otherwise
     * keeps its earlier value.
     */
    private int fitWide = 0;
    /**
     * Pages tall from fitField. It is updated only when unit index 1 is chosen.
     */
    private int fitTall = 0;
    /**
     * Holds the text of the selected orderBox item, which is a localized label. refreshFields
     * restores the selection by matching this text.
     */
    private String printOrder = "";
    private boolean reverseOrder = false;
    private boolean showHeader = false;

    /**
     * Created the first time showDialog runs. Later calls reuse it together with the controls
     * built inside it.
     */
    private JFrame frame = null;
    /**
     * Set by each showDialog call. closeDialog revalidates and repaints it after hiding the
     * window.
     */
    private JFrame parentFrame = null;

    // Controls
    JComboBox paperSizeBox;
    /**
     * The four margin fields hold inches as text. They and the other controls below stay null
     * until buildContentPane runs, so refreshFields and readFields need showDialog to have run
     * first.
     */
    JTextField leftField;
    JTextField topField;
    JTextField rightField;
    JTextField bottomField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton scaleButton;
    JRadioButton fitButton;
    JTextField scaleField;
    JTextField fitField;
    JComboBox fitUnitBox;

    JCheckBox headerCheck;

    JComboBox orderBox;
    JCheckBox reverseCheck;

    /**
     * Loading settings here also rereads the shared paper list from disk, so each new instance,
     * including the previousSetup copy, opens the file again.
     */
    public PageSetup()
    {
        loadSettings();
    }

    /**
     * Replaces the shared list with a new, empty one, then fills it from each child element of the
     * root that has the tag named by entry 55. Each child gives a name, a description, an integer
     * width and an integer height. An absent name or description becomes empty. A missing or
     * non-numeric width or height throws NumberFormatException, which ends the loop at the outer
     * catch while keeping the entries already added. Errors are only logged through showError. The
     * static field and the return value are the same list.
     */
    public static ArrayList<PaperEntry> loadEntries()
    {
        final boolean debug = DebugFlags.enabled;
        entries = new ArrayList<PaperEntry>();

        try
        {
            // load XML data from disk
            FileReader in = null;

            try {
                in = new FileReader(sConfigPath);
            }
            catch (FileNotFoundException fnfe)
            {
                // use cached data if there is any
                if (null != lastNonEmptyEntries && lastNonEmptyEntries.size() > 0)
                {
                    // Returns the cached list without touching the file. The static field now
                    // points to the cached list.
                    entries = lastNonEmptyEntries;
                    return entries;
                }

                // report the missing file
                String errorMsg = sConfigPath + _stringTable[49];
                ErrorReporter.log(errorMsg);
                showError(_stringTable[53], errorMsg);
            }

            InputSource inputSource = new InputSource( in );

            // parse XML data into DOM representation
            SAXBuilder builder = new SAXBuilder();
            // These two features stop the SAX parser from resolving general and parameter entities
            // that the file declares as pointing outside the document.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Element rootElement = builder.build(inputSource).getRootElement();
            in.close();

            // Only direct children of the root with this tag are read; other elements are ignored.
            List children = rootElement.getChildren(_stringTable[55]);
            int count = children.size();
            Element element = null;
            Attribute attr = null;
            String name = "";
            String desc = "";
            String widthStr = "";
            String heightStr = "";

            parse:
            {
                for (int i = 0; i < count; i++)
                {
                    element = (Element)children.get(i);

                    attr = element.getAttribute(_stringTable[54]);
                    if (debug) break parse;

                    if (attr != null)
                    {
                        name = attr.getValue();
                        if (debug) name = "";
                    }
                    else
                    {
                        name = "";
                    }

                    attr = element.getAttribute(_stringTable[52]);
                    if (attr != null)
                    {
                        desc = attr.getValue();
                        if (debug) desc = "";
                    }
                    else
                    {
                        desc = "";
                    }

                    attr = element.getAttribute(_stringTable[50]);
                    if (attr != null)
                    {
                        widthStr = attr.getValue();
                        if (debug) widthStr = "";
                    }
                    else
                    {
                        widthStr = "";
                    }
                    // Widths are whole numbers, so a value such as 612.5 fails here the same way a
                    // missing attribute does.
                    int width = Integer.parseInt(widthStr);

                    attr = element.getAttribute(_stringTable[48]);
                    if (attr != null)
                    {
                        heightStr = attr.getValue();
                        if (debug) heightStr = "";
                    }
                    else
                    {
                        heightStr = "";
                    }
                    int height = Integer.parseInt(heightStr);

                    PaperEntry entry = new PaperEntry(name, desc, width, height);
                    entries.add(entry);
                }
                // Logs the final count through showError. This is a log line rather than a dialog.
                showError(_stringTable[53], _stringTable[51] + entries.size());
            }
        }
        catch (Exception e)
        {
            // report the load or parse error
            ErrorReporter.log(e.getMessage());
            // The log text combines the exception message with the exception class name, joined by
            // entry 7. The later showError calls in readFields use the same joining pattern.
            String errorMsg = _stringTable[47] + e.getMessage() + _stringTable[7] + e.getClass().getName();
            showError(_stringTable[53], errorMsg);
        }

        // remember non-empty results for later failures
        if (null != entries && entries.size() > 0)
        {
            lastNonEmptyEntries = entries;
        }

        return entries;
    }

    /**
     * Returns 0 after a landscape read and 1 otherwise, as set by readFields.
     */
    public int getScale()
    {
        return scale;
    }

    public void setScale(int nScale)
    {
        scale = nScale;
    }

    public double getLeftMargin()
    {
        return leftMargin;
    }

    public double getTopMargin()
    {
        return topMargin;
    }

    /**
     * This is the printable height, not a bottom margin; see the field.
     */
    public double getBottomOffset()
    {
        return bottomOffset;
    }

    /**
     * This is the printable width, not a right margin; see the field.
     */
    public double getRightOffset()
    {
        return rightOffset;
    }

    /**
     * Height and width are returned after any landscape swap, in points.
     */
    public double getPaperHeight()
    {
        return paperHeight;
    }

    public double getPaperWidth()
    {
        return paperWidth;
    }

    public int getPaperSizeIndex()
    {
        return paperSizeIndex;
    }

    /**
     * Callers receive one of the three marker strings described at the field.
     */
    public String getScaleMode()
    {
        return scaleMode;
    }

    public int getScalePercent()
    {
        return scalePercent;
    }

    public int getFitWide()
    {
        return fitWide;
    }

    public int getFitTall()
    {
        return fitTall;
    }

    public String getPrintOrder()
    {
        return printOrder;
    }

    public boolean isReverseOrder()
    {
        return reverseOrder;
    }

    public boolean isShowHeader()
    {
        return showHeader;
    }

    /**
     * Hides the window instead of disposing it, so the frame and controls stay ready for the next
     * showDialog. The null checks let this be called before the window was ever shown.
     */
    public void closeDialog()
    {
        if (null != frame)
        {
            frame.setVisible(false);
        }

        if (null != parentFrame)
        {
            parentFrame.validate();
            parentFrame.repaint();
        }
    }

    /**
     * Builds the frame only on the first call. Every call then reloads settings from Preferences,
     * pushes them into the controls, shows the window and stores a fresh previousSetup. Unsaved
     * edits from an earlier opening are therefore discarded. The returned status starts at 0 and
     * no line changes it, so it is always 0.
     */
    public int showDialog(JFrame parentFrame)
    {
        int status = 0;
        this.parentFrame = parentFrame;

        if (frame == null)
        {
            frame = new JFrame(LocalizedText.getLocalized(_stringTable[56]));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setIconImage(new ImageIcon(DesktopSupport.getAppIcon()).getImage());
            // Closing the window goes through WindowCloseListener, which receives this instance,
            // in addition to the dispose-on-close setting.
            frame.addWindowListener(new WindowCloseListener(this));

            frame.setContentPane(buildContentPane());

            // place the dialog next to the main frame
            final double offset = 35;
            // Places the window 35 pixels right of and below SPVFrame.mainFrame. The parentFrame
            // argument is not used for positioning.
            Point parentLocation = SPVFrame.mainFrame.getLocation();
            double px = parentLocation.getX();
            double py = parentLocation.getY();
            frame.setLocation((int)(px + offset), (int)(py + offset));

            // set size
            final double localeMultiplier = DesktopSupport.isLocaleSupported() ? 1.2 : 1.0;
            // The base size is 350 by 290, multiplied by DesktopSupport.getScale(), and the width
            // is also multiplied by 1.2 when isLocaleSupported is true. At scale 1.5 with locale
            // support this gives 350 * 1.5 * 1.2 = 630 wide and 290 * 1.5 = 435 high.
            int w = (int)(350.0F * DesktopSupport.getScale() * localeMultiplier);
            int h = (int)(290.0F * DesktopSupport.getScale());
            frame.setSize(w, h);
        }

        // Runs even when the frame already existed, so the window always opens with what
        // Preferences currently holds.
        loadSettings();
        refreshFields();

        frame.setVisible(true);
        frame.validate();

        // Taken after loadSettings, so the copy matches exactly what refreshFields has just put on
        // screen.
        this.previousSetup = new PageSetup();

        return status;
    }

    /**
     * Lists paper names in the same order as entries, which keeps a combo box index equal to an
     * entries index. readFields depends on that match.
     */
    private Vector<String> entryNames()
    {
        final boolean debug = DebugFlags.enabled;
        Vector<String> names = new Vector<String>();
        int count = entries.size();
        for (int i = 0; i < count; i++)
        {
            PaperEntry entry = entries.get(i);
            if (debug) { break; }
            names.add(entry.getName());
        }
        return names;
    }

    /**
     * Builds a tab pane with three tabs, a general tab, a margins tab and an options tab, followed
     * by a row of four command buttons, all laid out with GridBagLayout. It assigns every control
     * field used by refreshFields and readFields. The default selections set here, fit and
     * portrait, are overwritten by the refreshFields call at the end.
     */
    private JPanel buildContentPane()
    {
        GridBagConstraints constraints;

        JPanel contentPane = new JPanel();
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints contentConstraints = new GridBagConstraints();
        contentPane.setLayout(gridBag);

        JTabbedPane tabbedPane = new JTabbedPane();

        // general panel
        JPanel pane = new JPanel();
        // Grouping makes the scale and fit radio buttons exclusive. readFields checks only
        // scaleButton and treats anything else as fit mode.
        ButtonGroup scaleGroup = new ButtonGroup();
        labels:
        {
            ButtonGroup group;
            JRadioButton button;
            GridBagLayout gbl = new GridBagLayout();
            constraints = new GridBagConstraints();
            pane.setLayout(gbl);

            // paper size
            JLabel label = new JLabel(LocalizedText.getLocalized(_stringTable[34]));
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(15, 5, 0, 0);
            gbl.setConstraints(label, constraints);
            pane.add(label);

            // orientation
            label = new JLabel(LocalizedText.getLocalized(_stringTable[31]));
            constraints.gridx = 1;
            constraints.gridy = 2;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 5, 0, 0);
            gbl.setConstraints(label, constraints);
            pane.add(label);

            // scale options
            label = new JLabel(LocalizedText.getLocalized(_stringTable[20]));
            constraints.gridx = 1;
            constraints.gridy = 3;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 5, 0, 0);
            gbl.setConstraints(label, constraints);
            pane.add(label);


            // paper size
            paperSizeBox = new JComboBox(entryNames());
            constraints.gridx = 2;
            constraints.gridy = 1;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(15, 0, 0, 0);
            gbl.setConstraints(paperSizeBox, constraints);
            pane.add(paperSizeBox);

            // scale
            button = new JRadioButton(LocalizedText.getLocalized(_stringTable[37]) + " ");
            scaleGroup.add(button);
            constraints.gridx = 1;
            constraints.gridy = 4;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 15, 0, 0);
            gbl.setConstraints(button, constraints);
            pane.add(button);
            scaleButton = button;

            // fit
            button = new JRadioButton(LocalizedText.getLocalized(_stringTable[40]));
            button.setSelected(true);
            scaleGroup.add(button);
            constraints.gridx = 1;
            constraints.gridy = 5;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(3, 15, 20, 0);
            gbl.setConstraints(button, constraints);
            pane.add(button);
            fitButton = button;

            // radio buttons for portrait and landscape
            JPanel orientationPanel = new JPanel();
            // A separate group, so choosing an orientation does not clear the scale or fit choice.
            group = new ButtonGroup();
            GridBagLayout rowLayout = new GridBagLayout();
            GridBagConstraints rowConstraints = new GridBagConstraints();
            orientationPanel.setLayout(rowLayout);

            button = new JRadioButton(LocalizedText.getLocalized(_stringTable[28]));
            button.setSelected(true);
            group.add(button);
            rowConstraints.gridx = 0;
            rowConstraints.gridy = 0;
            rowConstraints.gridwidth = 3;
            rowConstraints.gridheight = 1;
            rowConstraints.fill = GridBagConstraints.NONE;
            rowConstraints.weightx = 1;
            rowConstraints.weighty = 0;
            rowConstraints.anchor = GridBagConstraints.WEST;
            rowLayout.setConstraints(button, rowConstraints);
            orientationPanel.add(button);
            portraitButton = button;

            button = new JRadioButton(LocalizedText.getLocalized(_stringTable[26]));
            group.add(button);
            rowConstraints.gridx = 3;
            rowConstraints.gridy = 0;
            rowConstraints.gridwidth = 2;
            rowConstraints.gridheight = 1;
            rowConstraints.fill = GridBagConstraints.NONE;
            rowConstraints.weightx = 1;
            rowConstraints.weighty = 0;
            rowConstraints.anchor = GridBagConstraints.WEST;
            rowConstraints.insets = new Insets(0, 15, 0, 0);
            rowLayout.setConstraints(button, rowConstraints);
            orientationPanel.add(button);
            landscapeButton = button;

            // add the radio button panel
            constraints.gridx = 2;
            constraints.gridy = 2;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.insets = new Insets(10, 0, 0, 0);
            gbl.setConstraints(orientationPanel, constraints);
            pane.add(orientationPanel);

            // scale panel
            JPanel scalePanel = new JPanel();
            rowLayout = new GridBagLayout();
            rowConstraints = new GridBagConstraints();
            scalePanel.setLayout(rowLayout);

            // Sits in the same row as the scale radio button, with the label from entry 36 after
            // it.
            scaleField = new JTextField();
            rowConstraints.gridx = 0;
            rowConstraints.gridy = 0;
            rowConstraints.gridwidth = 1;
            rowConstraints.gridheight = 1;
            rowConstraints.fill = GridBagConstraints.HORIZONTAL;
            rowConstraints.weightx = 1;
            rowConstraints.weighty = 0;
            rowConstraints.anchor = GridBagConstraints.WEST;
            rowConstraints.insets = new Insets(0, 5, 0, 0);
            rowLayout.setConstraints(scaleField, rowConstraints);
            scalePanel.add(scaleField);

            label = new JLabel(LocalizedText.getLocalized(_stringTable[36]));
            rowConstraints.gridx = 1;
            rowConstraints.gridy = 0;
            rowConstraints.gridwidth = 1;
            rowConstraints.gridheight = 1;
            rowConstraints.fill = GridBagConstraints.NONE;
            rowConstraints.weightx = 0;
            rowConstraints.weighty = 0;
            rowConstraints.anchor = GridBagConstraints.WEST;
            rowConstraints.insets = new Insets(0, 5, 0, 0);
            rowLayout.setConstraints(label, rowConstraints);
            scalePanel.add(label);

            // add the scale panel
            constraints.gridx = 2;
            constraints.gridy = 4;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.insets = new Insets(10, 0, 0, 0);
            gbl.setConstraints(scalePanel, constraints);
            pane.add(scalePanel);

            // fit panel
            JPanel fitPanel = new JPanel();
            rowLayout = new GridBagLayout();
            rowConstraints = new GridBagConstraints();
            fitPanel.setLayout(rowLayout);

            fitField = new JTextField();
            rowConstraints.gridx = 0;
            rowConstraints.gridy = 0;
            rowConstraints.gridwidth = 1;
            rowConstraints.gridheight = 1;
            rowConstraints.fill = GridBagConstraints.HORIZONTAL;
            rowConstraints.weightx = 1;
            rowConstraints.weighty = 0;
            rowConstraints.anchor = GridBagConstraints.WEST;
            rowConstraints.insets = new Insets(0, 5, 20, 0);
            rowLayout.setConstraints(fitField, rowConstraints);
            fitPanel.add(fitField);

            // unit box
            String units[] = { LocalizedText.getLocalized(_stringTable[43]),
                               LocalizedText.getLocalized(_stringTable[44]) };
            fitUnitBox = new JComboBox(units);
            rowConstraints.gridx = 1;
            rowConstraints.gridy = 0;
            rowConstraints.gridwidth = 1;
            rowConstraints.gridheight = 1;
            rowConstraints.fill = GridBagConstraints.HORIZONTAL;
            rowConstraints.weightx = 1;
            rowConstraints.weighty = 0;
            rowConstraints.anchor = GridBagConstraints.WEST;
            rowConstraints.insets = new Insets(0, 5, 20, 0);
            rowLayout.setConstraints(fitUnitBox, rowConstraints);
            fitPanel.add(fitUnitBox);

            constraints.gridx = 2;
            constraints.gridy = 5;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.insets = new Insets(3, 0, 0, 0);
            gbl.setConstraints(fitPanel, constraints);
            pane.add(fitPanel);

            tabbedPane.addTab(LocalizedText.getLocalized(_stringTable[19]), pane);
        }

        // margins panel
        pane = new JPanel();
        margins:
        {
            GridBagLayout gbl = new GridBagLayout();
            constraints = new GridBagConstraints();
            pane.setLayout(gbl);

            // The heading spans five columns above the two pairs of margin inputs in rows 2 and 3.
            JLabel label = new JLabel(LocalizedText.getLocalized(_stringTable[41]));
            constraints.gridx = 2;
            constraints.gridy = 1;
            constraints.gridwidth = 5;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 10, 10, 0);
            gbl.setConstraints(label, constraints);
            pane.add(label);

            label = new JLabel(LocalizedText.getLocalized(_stringTable[22]));
            constraints.gridx = 2;
            constraints.gridy = 2;
            constraints.gridwidth = 2;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.NORTH;
            constraints.insets = new Insets(10, 15, 0, 0);
            gbl.setConstraints(label, constraints);
            pane.add(label);

            label = new JLabel(LocalizedText.getLocalized(_stringTable[42]));
            constraints.gridx = 2;
            constraints.gridy = 3;
            constraints.gridwidth = 2;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 15, 0, 0);
            gbl.setConstraints(label, constraints);
            pane.add(label);

            // Left and top fields are in column 4; right and bottom are in column 9, beside their
            // own labels.
            leftField = new JTextField();
            constraints.gridx = 4;
            constraints.gridy = 2;
            constraints.gridwidth = 3;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 5, 0, 0);
            gbl.setConstraints(leftField, constraints);
            pane.add(leftField);

            topField = new JTextField();
            constraints.gridx = 4;
            constraints.gridy = 3;
            constraints.gridwidth = 3;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 5, 0, 0);
            gbl.setConstraints(topField, constraints);
            pane.add(topField);

            label = new JLabel(LocalizedText.getLocalized(_stringTable[23]));
            constraints.gridx = 7;
            constraints.gridy = 2;
            constraints.gridwidth = 2;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 15, 0, 0);
            gbl.setConstraints(label, constraints);
            pane.add(label);

            label = new JLabel(LocalizedText.getLocalized(_stringTable[32]));
            constraints.gridx = 7;
            constraints.gridy = 3;
            constraints.gridwidth = 2;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 15, 0, 0);
            gbl.setConstraints(label, constraints);
            pane.add(label);

            rightField = new JTextField();
            constraints.gridx = 9;
            constraints.gridy = 2;
            constraints.gridwidth = 2;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 5, 0, 0);
            gbl.setConstraints(rightField, constraints);
            pane.add(rightField);

            bottomField = new JTextField();
            constraints.gridx = 9;
            constraints.gridy = 3;
            constraints.gridwidth = 2;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(10, 5, 0, 0);
            gbl.setConstraints(bottomField, constraints);
            pane.add(bottomField);

            // Adds the margins tab; its four fields are read in inches by readFields.
            tabbedPane.addTab(LocalizedText.getLocalized(_stringTable[29]), pane);
        }

        // options panel
        pane = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        constraints = new GridBagConstraints();
        pane.setLayout(gbl);

        // header check box
        headerCheck = new JCheckBox(LocalizedText.getLocalized(_stringTable[33]));
        // Checked by default, but refreshFields replaces this with the saved showHeader value.
        headerCheck.setSelected(true);
        constraints.gridx = 2;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(10, 20, 0, 0);
        gbl.setConstraints(headerCheck, constraints);
        pane.add(headerCheck);

        // field area
        JPanel orderPanel = new JPanel();
        GridBagLayout rowLayout = new GridBagLayout();
        GridBagConstraints rowConstraints = new GridBagConstraints();
        orderPanel.setLayout(rowLayout);

        JLabel label = new JLabel(LocalizedText.getLocalized(_stringTable[30]));
        rowConstraints.gridx = 0;
        rowConstraints.gridy = 0;
        rowConstraints.gridwidth = 1;
        rowConstraints.gridheight = 1;
        rowConstraints.fill = GridBagConstraints.NONE;
        rowConstraints.weightx = 0;
        rowConstraints.weighty = 0;
        rowConstraints.anchor = GridBagConstraints.WEST;
        rowLayout.setConstraints(label, rowConstraints);
        orderPanel.add(label);

        // order box
        String orders[] = { LocalizedText.getLocalized(_stringTable[38]),
                            LocalizedText.getLocalized(_stringTable[24]) };
        orderBox = new JComboBox(orders);
        rowConstraints.gridx = 1;
        rowConstraints.gridy = 0;
        rowConstraints.gridwidth = 1;
        rowConstraints.gridheight = 1;
        rowConstraints.fill = GridBagConstraints.NONE;
        rowConstraints.weightx = 0;
        rowConstraints.weighty = 0;
        rowConstraints.anchor = GridBagConstraints.WEST;
        rowConstraints.insets = new Insets(0, 10, 0, 0);
        rowLayout.setConstraints(orderBox, rowConstraints);
        orderPanel.add(orderBox);

        label = new JLabel(LocalizedText.getLocalized(_stringTable[25]));
        rowConstraints.gridx = 2;
        rowConstraints.gridy = 0;
        rowConstraints.gridwidth = 1;
        rowConstraints.gridheight = 1;
        rowConstraints.fill = GridBagConstraints.HORIZONTAL;
        rowConstraints.weightx = 1;
        rowConstraints.weighty = 1;
        rowConstraints.anchor = GridBagConstraints.NORTH;
        rowConstraints.insets = new Insets(0, 10, 0, 0);
        rowLayout.setConstraints(label, rowConstraints);
        orderPanel.add(label);

        // add the order panel
        constraints.gridx = 2;
        constraints.gridy = 4;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(10, 22, 0, 0);
        gbl.setConstraints(orderPanel, constraints);
        pane.add(orderPanel);

        // reverse check box
        reverseCheck = new JCheckBox(LocalizedText.getLocalized(_stringTable[18]));
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(10, 20, 0, 0);
        gbl.setConstraints(reverseCheck, constraints);
        pane.add(reverseCheck);

        // Options tab holds the header and reverse check boxes and the print order row.
        tabbedPane.addTab(LocalizedText.getLocalized(_stringTable[27]), pane);

        // adds tabbed pane to layout
        contentConstraints.gridx = 0;
        contentConstraints.gridy = 0;
        contentConstraints.gridwidth = 1;
        contentConstraints.gridheight = 1;
        contentConstraints.fill = GridBagConstraints.NONE;
        contentConstraints.weightx = 0;
        contentConstraints.weighty = 0;
        contentConstraints.anchor = GridBagConstraints.WEST;
        gridBag.setConstraints(tabbedPane, contentConstraints);
        contentPane.add(tabbedPane);

        // command buttons
        JPanel panel = new JPanel();
        JButton button = null;
        gbl = new GridBagLayout();
        constraints = new GridBagConstraints();
        panel.setLayout(gbl);

        button = new JButton(LocalizedText.getLocalized(_stringTable[39]));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(10, 7, 0, 7);
        gbl.setConstraints(button, constraints);
        panel.add(button);
        // Buttons are created in the order print, preview, OK, load, from left to right. Each
        // local variable is kept so the listeners can be attached after layout.
        JButton printButton = button;

        button = new JButton(LocalizedText.getLocalized(_stringTable[17]));
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(10, 7, 0, 7);
        gbl.setConstraints(button, constraints);
        panel.add(button);
        JButton previewButton = button;

        button = new JButton(LocalizedText.getLocalized(_stringTable[35]));
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(10, 7, 0, 7);
        gbl.setConstraints(button, constraints);
        panel.add(button);
        JButton okButton = button;

        button = new JButton(LocalizedText.getLocalized(_stringTable[21]));
        constraints.gridx = 3;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(10, 7, 0, 7);
        gbl.setConstraints(button, constraints);
        panel.add(button);
        JButton loadButton = button;

        // add button panel
        contentConstraints.gridx = 0;
        contentConstraints.gridy = 1;
        contentConstraints.gridwidth = 1;
        contentConstraints.gridheight = 1;
        contentConstraints.fill = GridBagConstraints.HORIZONTAL;
        contentConstraints.weightx = 0;
        contentConstraints.weighty = 0;
        contentConstraints.anchor = GridBagConstraints.NORTH;
        gridBag.setConstraints(panel, contentConstraints);
        contentPane.add(panel);

        // register listeners
        okButton.addActionListener(new OkListener(this));
        loadButton.addActionListener(new LoadListener(this));
        previewButton.addActionListener(new PreviewListener(this));
        printButton.addActionListener(new PrintListener(this));

        // set validators
        scaleField.setInputVerifier(new RangeVerifier(1, 100));

        // Fills the new controls immediately. showDialog calls refreshFields again after
        // loadSettings.
        refreshFields();

        return contentPane;
    }

    /**
     * Copies the instance fields into the controls, turning points into inches with at most two
     * decimals. For example, paperWidth 612, leftMargin 72 and rightOffset 468 give a right margin
     * of (612 - 468 - 72) / 72 = 1. A zero paper width shows a right margin of 0.
     */
    private void refreshFields()
    {
        final boolean debug = DebugFlags.enabled;
        // Points per inch; readFields multiplies by the same 72.
        double pointsPerInch = 72;

        // select the paper size
        paperSizeBox.setSelectedIndex(paperSizeIndex < paperSizeBox.getItemCount() ? paperSizeIndex : -1);

        // populate margins
        double left = leftMargin / pointsPerInch;
        double top = topMargin / pointsPerInch;
        double right = paperWidth == 0 ? 0 : (paperWidth - rightOffset - leftMargin) / pointsPerInch;
        double bottom = (paperHeight - bottomOffset - topMargin) / pointsPerInch;
        // DecimalFormat drops trailing zeros here, so 1.50 shows as 1.5 and 2.00 as 2.
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        leftField.setText(format.format(left));
        topField.setText(format.format(top));
        rightField.setText(format.format(right));
        bottomField.setText(format.format(bottom));

        // setup orientation field
        if (paperWidth > paperHeight)
        {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
            if (debug)
            {
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }
        }
        else
        {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }

        //
        // setup scale buttons
        //
        boolean preserveFit = scaleMode.equals(LocalizedText.getLocalized(_stringTable[5]));
        scaleButton.setSelected(preserveFit);
        fitButton.setSelected(!preserveFit);
        // The percent is always written into its field, even in fit mode, so switching modes shows
        // the last saved value.
        scaleField.setText(Integer.toString(scalePercent));
        if (scaleMode.equals(_stringTable[9]))
        {
            fitField.setText(Integer.toString(fitTall));
            fitUnitBox.setSelectedIndex(1);
            if (debug)
            {
                fitField.setText(Integer.toString(fitWide));
                fitUnitBox.setSelectedIndex(0);
            }
        }
        else
        {
            fitField.setText(Integer.toString(fitWide));
            fitUnitBox.setSelectedIndex(0);
        }

        // setup options fields
        headerCheck.setSelected(showHeader);
        // Selects the item whose text equals printOrder. On this non-editable box, text that
        // matches no item leaves the selection as it was.
        orderBox.setSelectedItem(printOrder);
        reverseCheck.setSelected(reverseOrder);
    }

    /**
     * Reads data from input fields into dialog
     * @return error code of 0 if all input are valid, -1 otherwise
     */
    private int readFields()
    {
        // Reads the controls in a fixed order: paper size, orientation, margins, scale mode, then
        // options. Paper size comes first so the landscape swap acts on the entry's sizes, and the
        // margin conversion uses the swapped width and height. Instance fields are overwritten
        // even when a parse fails. Only the Preferences write at the end depends on status. The
        // paperSizeIndex field is not updated here, only its preference.
        final boolean debug = DebugFlags.enabled;
        int status = 0;

        //
        // get paper size index
        //
        int paperIndex = 0;
        try {
            paperIndex = paperSizeBox.getSelectedIndex();
            // Entry sizes are taken as the portrait base. When no selection exists, the index is
            // -1, get throws, the catch logs it, and the earlier width and height stay.
            if (PageSetup.entries.size() > 0)
            {
                PaperEntry entry = PageSetup.entries.get(paperIndex);
                paperWidth = entry.getWidth();
                paperHeight = entry.getHeight();
            }
            else if (paperWidth > paperHeight)
            {
                // no paper entry: the saved sides may be turned already, start from upright ones
                double temp = paperWidth;
                paperWidth = paperHeight;
                paperHeight = temp;
            }
        }
        catch (Exception e)
        {
            showError(_stringTable[12], _stringTable[13] + e.getClass().getName() + _stringTable[7] + e.getMessage());
        }

        //
        // get orientation
        //
        try {
            // Landscape needs a positive width. The swap makes the stored width the long side: 612
            // by 792 becomes 792 by 612.
            boolean landscape = landscapeButton.isSelected() && paperWidth > 0;
            if (landscape)
            {
                double temp = paperWidth;
                paperWidth = paperHeight;
                paperHeight = temp;
                setScale(0);
                if (debug)
                {
                    setScale(1);
                }
            }
            else
            {
                setScale(1);
            }
        }
        catch (Exception e)
        {
            showError(_stringTable[12], _stringTable[6] + e.getClass().getName() + _stringTable[7] + e.getMessage());
        }

        //
        // populate margin values
        //
        double left = 0;
        double top = 0;
        double right = 0;
        double bottom = 0;

        try {

            // Parsing stops at the first bad field, in the order left, right, top, bottom. The
            // remaining values stay 0, a warning is shown and status becomes -1.
            try {
                left = Double.parseDouble(leftField.getText());
                right = Double.parseDouble(rightField.getText());
                top = Double.parseDouble(topField.getText());
                bottom = Double.parseDouble(bottomField.getText());
            }
            catch (NumberFormatException nfe)
            {
                ErrorReporter.showWarning(LocalizedText.getLocalized(_stringTable[4]));
                status = -1;
            }
        }
        catch (Exception e)
        {
            showError(_stringTable[12], _stringTable[14] + e.getClass().getName() + _stringTable[7] + e.getMessage());
        }

        // Turns inches into points and stores printable width and height. On 612-point paper, a
        // left of 1 and a right of 0.5 give rightOffset = 612 - 72 - 36 = 504. This runs even
        // after a parse failure, using whatever values were read.
        try {
            double pointsPerInch = 72;
            leftMargin = left * pointsPerInch;
            topMargin = top * pointsPerInch;
            rightOffset = paperWidth <= 0 ? 0 : paperWidth - left * pointsPerInch - right * pointsPerInch;
            bottomOffset = paperHeight - top * pointsPerInch - bottom * pointsPerInch;
        }
        catch (Exception e)
        {
            showError(_stringTable[12], _stringTable[2] + e.getClass().getName() + _stringTable[7] + e.getMessage());
        }

        //
        // get scale mode
        //
        calc:
        {
            // In percent mode the localized marker is stored and only scalePercent is parsed.
            // break calc then skips both fit branches.
            if (scaleButton.isSelected())
            {
                try {
                    scaleMode = LocalizedText.getLocalized(_stringTable[5]);

                    // fetch scaling percentage
                    String text = scaleField.getText();

                    try {
                        scalePercent = Integer.parseInt(text);
                    }
                    catch (NumberFormatException nfe)
                    {
                        ErrorReporter.showWarning(LocalizedText.getLocalized(_stringTable[8]));
                        status = -1;
                    }
                    break calc;
                }
                catch (Exception e)
                {
                    showError(_stringTable[12], _stringTable[0] + e.getClass().getName() + _stringTable[7] + e.getMessage());
                    if (!debug) break calc;
                }
            }

            // In fit mode, one text field feeds either fitWide or fitTall depending on the unit
            // box. The other count keeps its earlier value.
            String text = fitField.getText();

            if (fitUnitBox.getSelectedIndex() == 0)
            {
                try {
                    // Fit-wide stores the raw entry 11, unlike percent mode's localized marker.
                    // refreshFields treats any value other than the two it checks as fit-wide.
                    scaleMode = _stringTable[11];

                    try {
                        fitWide = Integer.parseInt(text);
                    }
                    catch (NumberFormatException nfe)
                    {
                        ErrorReporter.showWarning(LocalizedText.getLocalized(_stringTable[1]));
                        status = -1;
                    }
                    break calc;
                }
                catch (Exception e)
                {
                    showError(_stringTable[12], _stringTable[15] + e.getClass().getName() + _stringTable[7] + e.getMessage());
                    if (!debug) break calc;
                }
            }

            // Reached when unit index 1 is selected; stores the fit-tall marker and parses
            // fitTall.
            try {
                scaleMode = _stringTable[9];

                try {
                    fitTall = Integer.parseInt(text);
                }
                catch (NumberFormatException nfe)
                {
                    ErrorReporter.showWarning(LocalizedText.getLocalized(_stringTable[3]));
                    status = -1;
                }
            }
            catch (Exception e)
            {
                showError(_stringTable[12], _stringTable[16] + e.getClass().getName() + _stringTable[7] + e.getMessage());
            }
        }

        //
        // populate show header
        //
        showHeader = headerCheck.isSelected();

        //
        // populate reverse print order values
        //
        try {

            // The cast takes the label text; it is null when the box has no selection.
            printOrder = (String)orderBox.getSelectedItem();
            reverseOrder = reverseCheck.isSelected();
        }
        catch (Exception e)
        {
            showError(_stringTable[12], _stringTable[10] + e.getClass().getName() + _stringTable[7] + e.getMessage());
        }

        //
        // save changes to the preferences
        //
        if (status == 0)
        {
            Preferences.scaleModePref().setText(scaleMode);
            Preferences.scalePercentPref().setValue(scalePercent);
            Preferences.fitWidePref().setValue(fitWide);
            Preferences.fitTallPref().setValue(fitTall);
            Preferences.showHeaderPref().setValue(showHeader);
            Preferences.printOrderPref().setText(printOrder);
            Preferences.reverseOrderPref().setValue(reverseOrder);

            Preferences.paperWidthPref().setValue(paperWidth);
            Preferences.paperHeightPref().setValue(paperHeight);
            Preferences.leftMarginPref().setValue(leftMargin);
            Preferences.topMarginPref().setValue(topMargin);
            Preferences.rightOffsetPref().setValue(rightOffset);
            Preferences.bottomOffsetPref().setValue(bottomOffset);
            Preferences.imageScalePref().setValue(scale);
            Preferences.paperSizeIndexPref().setValue(paperIndex);
        }

        return status;
    }

    /**
     * On success, hides the dialog and, if a preview window is showing, resets it to page 0,
     * recomputes pages and redraws it so the new layout appears. On failure nothing closes, and
     * the warnings from readFields are the only feedback.
     */
    private void applyAndClose()
    {
        int status = readFields();
        if (status == 0)
        {
            closeDialog();
            if (SPVFrame.previewFrame != null)
            {
                if (SPVFrame.previewFrame.isVisible())
                {
                    SPVFrame.previewFrame.setCurrentPage(0);
                    SPVFrame.previewFrame.computePages();
                    SPVFrame.previewFrame.updateDisplay();
                    SPVFrame.previewFrame.setVisible(true);
                }
            }
        }
    }

    /**
     * Copies every setting from the snapshot except scale. refreshFields shows the copied values,
     * and readFields then recomputes scale from the orientation button and saves everything to
     * Preferences. The dialog closes whatever status readFields returns.
     */
    private void loadFromPrevious()
    {
        leftMargin = previousSetup.getLeftMargin();
        topMargin = previousSetup.getTopMargin();
        bottomOffset = previousSetup.getBottomOffset();
        rightOffset = previousSetup.getRightOffset();
        paperWidth = previousSetup.getPaperWidth();
        paperHeight = previousSetup.getPaperHeight();
        paperSizeIndex = previousSetup.getPaperSizeIndex();
        scaleMode = previousSetup.getScaleMode();
        scalePercent = previousSetup.getScalePercent();
        fitWide = previousSetup.getFitWide();
        fitTall = previousSetup.getFitTall();
        printOrder = previousSetup.getPrintOrder();
        reverseOrder = previousSetup.isReverseOrder();
        showHeader = previousSetup.isShowHeader();

        // show and save the settings the dialog opened with
        refreshFields();
        readFields();
        closeDialog();
    }

    /**
     * If a preview window is already visible, it is refreshed from page 0 and the method returns.
     * Otherwise the main frame is asked to open the print preview. Nothing happens when readFields
     * fails.
     */
    private void applyAndPreview()
    {
        int status = readFields();
        if (status == 0)
        {
            if (SPVFrame.previewFrame != null)
            {
                if (SPVFrame.previewFrame.isVisible())
                {
                    SPVFrame.previewFrame.setCurrentPage(0);
                    SPVFrame.previewFrame.computePages();
                    SPVFrame.previewFrame.updateDisplay();
                    SPVFrame.previewFrame.setVisible(true);
                    if (!DebugFlags.enabled) return;
                }
            }

            SPVFrame.mainFrame.showPrintPreview();
        }
    }

    /**
     * Printing starts only after the controls read back without a parse error, so
     * PrintService.print sees the saved Preferences.
     */
    private void applyAndPrint()
    {
        int status = readFields();
        if (status == 0)
        {
            PrintService.print();
        }
    }

    /**
     * Rereads the shared paper list from disk and then every setting from Preferences. Field
     * values not yet saved are lost. Calling this before refreshFields is what makes an opened
     * window show the saved state.
     */
    private void loadSettings()
    {
        // reload paper entries from disk
        entries = loadEntries();

        // load settings from user preferences
        paperSizeIndex = Preferences.paperSizeIndexPref().getValue();

        paperWidth = Preferences.paperWidthPref().getValue();
        paperHeight = Preferences.paperHeightPref().getValue();

        leftMargin = Preferences.leftMarginPref().getValue();
        topMargin = Preferences.topMarginPref().getValue();
        rightOffset = Preferences.rightOffsetPref().getValue();
        bottomOffset = Preferences.bottomOffsetPref().getValue();

        scaleMode = Preferences.scaleModePref().getText();
        scalePercent = Preferences.scalePercentPref().getValue();
        fitWide = Preferences.fitWidePref().getValue();
        fitTall = Preferences.fitTallPref().getValue();

        printOrder = Preferences.printOrderPref().getText();
        reverseOrder = Preferences.reverseOrderPref().getValue();
        showHeader = Preferences.showHeaderPref().getValue();

        scale = Preferences.imageScalePref().getValue();
    }

    /**
     * Only writes a line through SPVFrame.log, prefixing the subject and message with entries 46
     * and 45. User-visible warnings go through ErrorReporter.showWarning instead.
     */
    private static void showError(String subject, String message)
    {
        SPVFrame.log(_stringTable[46] + subject + _stringTable[45] + message);
    }

    /**
     * Static entry points used with the dialog instance each listener holds; each forwards to the
     * matching instance method.
     */
    static void onOk(PageSetup view)
    {
        view.applyAndClose();
    }

    static void onLoad(PageSetup view)
    {
        view.loadFromPrevious();
    }

    static void onPreview(PageSetup view)
    {
        view.applyAndPreview();
    }

    static void onPrint(PageSetup view)
    {
        view.applyAndPrint();
    }

    /**
     * XORs each char with a key that repeats every five positions, chosen by i % 5: index 0 uses
     * 'A', 1 uses '*', 2 uses '&', 3 uses '2', and 4 uses '5'. Index 7 therefore uses '&', because
     * 7 % 5 = 2. decodedChars is the same array as param, so the caller's array is changed in
     * place. An empty array yields an empty string. The result is interned, so equal texts share
     * one instance.
     */
    private static String decodeString(char[] param)
    {
        char decodedChars[] = param;

        int i = 0;
        int l = param.length;

        while (i < l)
        {
            char decodeChar;

            switch (i % 5)
            {
            case 0:
                decodeChar = 'A';
                break;
            case 1:
                decodeChar = '*';
                break;
            case 2:
                decodeChar = '&';
                break;
            case 3:
                decodeChar = '2';
                break;
            default:
                decodeChar = '5';
            }

            char decodedChar = param[i];
            decodedChar ^= decodeChar;
            decodedChars[i] = decodedChar;

            i = i + 1;
        }

        // Interning lets equal table values be the same String object, though the code compares
        // them with equals.
        return new String(decodedChars).intern();
    }

    /**
     * Changes only single-char input, XORing its char with 53. Arrays of any other length,
     * including empty ones, come back unchanged. String.toCharArray returns a new array, so the
     * in-place writes in decodeString never reach the literal itself.
     */
    private static char[] toXorChars(String param)
    {
        char[] chars = param.toCharArray();

        switch (chars.length)
        {
        case 1:
            break;
        case 0:
        default:
            return chars;
        }
        char[] tmpChar = chars;
        tmpChar[0] = (char)(tmpChar[0] ^ 53);

        chars = tmpChar;

        return chars;
    }
}
