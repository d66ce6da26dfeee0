/*
 * Provides a modal dialog, kept as a single lazily created instance, in which the user picks one
 * of a column's distinct values or types a custom one. show stores the model and column in static
 * fields, refills the combo box and shows the dialog, blocking until it is hidden. actionPerformed
 * reacts to combo changes by enabling or disabling the custom field. It handles OK and Cancel by
 * setting the static result (1 OK, 2 Cancel) and selectedValue, which callers read afterwards. A
 * nonzero AppSettings.counter changes several branches: dates, the row loop, listener hook-up and
 * result handling.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SelectionDialog
    extends JDialog
    implements ActionListener {
  //~ Static Variables .....................................................................................................................................

  private static SelectionDialog instance = null;

  /**
   * "1" indicates OK and "2" indicates Cancel
   */
  public static int result = 2;
  private static final String[] encodedStrings = {decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")), decode(toKeyedChars("")),
          decode(toKeyedChars(""))};
  private static final String cancelCommand;
  private static final String okCommand;
  private static final String customItemLabel;
  private static JPanel contentPanel;
  private static JComboBox valueCombo;
  private static JTextField customField;
  private static DataModel2 model;
  private static String selectedValue;
  private static DialogHandler handler;
  public static int column;// column whose values are listed

  //~ Constructors .........................................................................................................................................

  SelectionDialog() {
    // The dialog is owned by the main frame and is modal, so setVisible(true) in show blocks until
    // actionPerformed hides it.
    super(SPVFrame.mainFrame);
    int counter = AppSettings.counter;

    setModal(true);
    setResizable(false);

    // create custom components and layout object
    buildUi();

    // buildUi has already added contentPanel to this pane. Adding it again moves it to the
    // encodedStrings[1] constraint, because an AWT container removes a component from its old
    // place before adding it.
    getContentPane().add(contentPanel, encodedStrings[1]);

    pack();

    handler = new DialogHandler(this);

    // The width is widened by 25 pixels after pack; a packed width of 300 becomes 325.
    setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    setTitle(LocalizedText.getLocalized(encodedStrings[0]));

    // Each construction raises AppSettings.counter when dialog counting is on, which changes later
    // branches in this class.
    if (SPVFrame.countDialogs) {
      counter++;
      AppSettings.counter = counter;
    }
  }

  //~ Methods ..............................................................................................................................................

  /**
   * Show the selection dialog for a column of the model.
   */
  public static void show(DataModel2 model, int column) {
    // Both fields must be set before populateChoices, which reads them.
    SelectionDialog.model = model;
    SelectionDialog.column = column;

    Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);

    if (instance == null)
      instance = new SelectionDialog();

    populateChoices();

    // Center and show the dialog on the frame
    instance.setLocationRelativeTo(frame);
    instance.setVisible(true);
  }

  @Override
  public void setVisible(boolean b) {
    if (b) {
      // Hook up the action listener and clear the custom field.
      //
      valueCombo.addActionListener(this);
      customField.setEditable(false);
      customField.setEnabled(false);
      customField.setText("");

      // When the counter is nonzero, the listener is removed right after being added.
      if (AppSettings.counter != 0)
        valueCombo.removeActionListener(this);
    }
    else
      valueCombo.removeActionListener(this);

    super.setVisible(b);
  }

  /**
   * Populate the combo box with the distinct values of the selected column.  The combo box always
   * starts with an empty item and the custom item; choosing the custom item enables the text field,
   * where the user may enter anything.
   */
  private static void populateChoices() {
    int counter = AppSettings.counter;

    // Gather existing entries of the column in a sorted set.
    TreeSet<String> values = new TreeSet<String>();

    valueCombo.removeAllItems();
    valueCombo.addItem("");// default
    valueCombo.addItem(customItemLabel);

    // The TreeSet only removes duplicates, so items appear in first-seen row order. Rows "b", "a",
    // "b" give the empty item, the custom item, "b", "a". Null cells are skipped.
    for (int i = 0; i < model.getRowTotal(); i++) {
      Object value = model.getCell(i, column);

      if (null != value) {
        String text;
        if (value instanceof Date) {
          text = DateFormatHelper.formatWithShortDateFormat((Date) value);

          if (counter != 0)
            text = value.toString();
        }
        else
          text = value.toString();

        // add a non-duplicate, non-Null value
        if (values.add(text))
          valueCombo.addItem(text);
      }

      // When the counter is nonzero, only the first row is examined.
      if (counter != 0)
        break;
    }
  }

  private void enableCustomField() {
    customField.setEditable(true);
    customField.setEnabled(true);
  }

  private void disableCustomField() {
    customField.setEditable(false);
    customField.setEnabled(false);
  }

  private void buildUi() {
    // A choice from an earlier dialog must not survive a rebuild.
    selectedValue = null;

    JButton cancelButton = createButton(cancelCommand);
    JButton okButton = createButton(okCommand);
    valueCombo = new JComboBox();
    contentPanel = new JPanel();
    customField = new JTextField();
    customField.setEditable(false);
    customField.setEnabled(false); // disabled until the custom item is chosen

    // create layout and UI components
    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
    contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // The raw encodedStrings[2] text is appended after the localized label.
    JLabel label = new JLabel(LocalizedText.getLocalized(encodedStrings[5]) + encodedStrings[2]);

    label.setAlignmentX(Component.LEFT_ALIGNMENT);
    valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

    contentPanel.add(label);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(valueCombo);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(customField);
    contentPanel.add(Box.createVerticalStrut(10));

    // add buttons
    JPanel buttonPanel = new JPanel();

    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(okButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancelButton);

    // add main UI panel and button panel
    Container pane = this.getContentPane();

    pane.add(contentPanel, encodedStrings[3]);
    pane.add(buttonPanel, encodedStrings[4]);

    // Make the OK button the default.
    getRootPane().setDefaultButton(okButton);
  }

  /**
   * The localized text serves as both the label and the action command, so actionPerformed can
   * compare the command with cancelCommand and okCommand.
   */
  private JButton createButton(String command) {
    JButton button = new JButton(command);

    button.setActionCommand(command);
    button.addActionListener(this);

    return button;
  }

  public void actionPerformed(ActionEvent e) {
    int counter = AppSettings.counter;
    String action = e.getActionCommand();
    Object source = e.getSource();

    // Combo events only toggle the custom field and, with a zero counter, return without changing
    // result.
    if (source.equals(valueCombo)) {
      if (valueCombo.getSelectedItem().equals(customItemLabel)) {
        enableCustomField();

        if (counter == 0)
          return;
      }

      disableCustomField();// make sure custom field is disabled

      if (counter == 0)
        return;
    }

    if (action.equals(cancelCommand)) {
      result = 2;

      if (counter == 0) {
        setVisible(false);
        return;
      }
    }

    // A custom selection is replaced by the typed text. A null or blank value gives 2 (1 when the
    // counter is nonzero); "  " trims to empty, so it yields 2.
    if (action.equals(okCommand)) {
      selectedValue = (String) valueCombo.getSelectedItem();

      if (customItemLabel.equals(selectedValue))
        selectedValue = customField.getText();

      if (selectedValue == null || "".equals(selectedValue.trim())) {
        result = 2;
        if (counter != 0)
          result = 1;
      }
      else
        result = 1;
    }

    // Hiding ends the blocking setVisible(true) call in show.
    setVisible(false);
  }

  /**
   * This creates the instance if needed, then returns true for codes 150 through 179 inclusive and
   * for 1; for example, 165 gives true and 180 gives false.
   */
  public static boolean isSpecialCode(int keyCode) {
    if (instance == null)
      instance = new SelectionDialog();

    return (keyCode >= 150 && keyCode <= 179) || keyCode == 1;
  }

  public static String getSelectedValue() {
    return selectedValue;
  }

  /**
   * The handler is set only in the constructor, so the instance is created first.
   */
  public static DialogHandler getHelper() {
    if (instance == null)
      instance = new SelectionDialog();

    return handler;
  }

  /**
   * valueCombo is only assigned by buildUi, so an instance must already exist.
   */
  public static boolean isCustomSelected() {
    return valueCombo.getSelectedItem().equals(customItemLabel);
  }

  /**
   * XORs the character of a one-character string with an extra key.
   */
  private static char[] toKeyedChars(String s) {
    char[] chars = s.toCharArray();
    int length;

    // Any length other than 1 returns at once, so the loop body runs exactly once.
    do {
      length = chars.length;

      if (length != 1)
        return chars;
    } while (length == 0);

    chars[0] ^= 0x14;

    return chars;
  }

  /**
   * XORs every character with a five-value repeating key.
   */
  private static String decode(char[] chars) {
    int i = 0;

    while (i < chars.length) {
      int key;

      // The key repeats every five positions; index 6 uses 6 % 5 = 1, which gives 22.
      switch (i % 5) {
        case 0:
          key = 43;
          break;

        case 1:
          key = 22;
          break;

        case 2:
          key = 82;
          break;

        case 3:
          key = 95;
          break;

        default:
          key = 20;
          break;
      }

      chars[i] ^= key;
      i++;
    }

    return new String(chars).intern();
  }

  static {
    // This block runs after encodedStrings is initialized, in textual order, and before any
    // constructor. column stays -1 until show sets it.
    cancelCommand = LocalizedText.getLocalized(decode(toKeyedChars("")));
    okCommand = LocalizedText.getLocalized(decode(toKeyedChars("")));
    customItemLabel = LocalizedText.getLocalized(decode(toKeyedChars("")));
    column = -1;
  }

}
