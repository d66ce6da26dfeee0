package com.brabeza.spv;

import com.brabeza.AppSettings;
import com.brabeza.DateFormatType;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * Main class to display the dialog used to configure the various application options.  The dialog shows a
 * category list on the left and the settings page of the selected category in the center.
 * 
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    private static SettingsDialog	instance			= null;								// instance
    private static JList			categoryList;
    public static int					result				= SettingsDialog.RESULT_CANCEL;		// user action

    private static final String		cancelCommand;							// cancel
    private static final String		okCommand;								// confirm changes
    private static final String		resetCommand;    					// reset to defaults
    private static final String		groupLabelA;
    private static final String		groupLabelB;
    private static final String		groupLabelC;

    // various dialog panel references
    private static JPanel           currentPanel        = null;
    private static SettingsPanel	generalPanel		= null;
    private static SettingsPanel	modePanel			= null;
    private static SettingsPanel	datePanel			= null;
    private static SettingsPanel	securityPanel		= null;
    private static SettingsPanel	labelColumn			= null;
    private static SettingsPanel	fieldColumn			= null;
    private static SettingsPanel	inputArea			= null;
    private static int				currentPage		= 0;								// keep track of the current page viewed
    
    // references for controls that require access by other controls
    private static NumberField		sessionCountField	= null;
    private static JRadioButton		radioOne			= null;		// radio button for setting option
    private static JRadioButton		radioTwo			= null;		// radio button for setting option
    private static NumberField		countField			= null;
    private static JComboBox		countUnitCombo		= null;		// count unit combo box
    private static ButtonGroup		optionGroup			= null;
    private static JCheckBox		flagCheck			= null;
    private static JComboBox		choiceCombo			= null;
    private static JCheckBox		autoCheck			= null;
    private static JLabel			iconLabel			= null;		// the current mode icon
    private static JRadioButton		modeRadioA			= null;
    private static JRadioButton		modeRadioB			= null;
    private static JRadioButton		modeRadioC			= null;
    private static JRadioButton		modeRadioD			= null;
    private static ButtonGroup		modeGroup			= null;
    private static JComboBox		separatorCombo		= null;		// available date separators
    private static JComboBox		dateCombo			= null;
    private static JRadioButton		dateOrderRadioA		= null;		// date order radio buttons
    private static JRadioButton		dateOrderRadioB		= null;
    private static JRadioButton		dateOrderRadioC		= null;
    private static ButtonGroup		dateOrderGroup		= null;
    private static JCheckBox		optionCheck			= null;
    private static JCheckBox		enableModesCheck	= null;		// checkbox toggling the other mode radio buttons
    private static JCheckBox		extraCheck			= null;     // additional option checkbox
    private static TextField		loginField			= null;
    private static TextField		secretField			= null;
    private static TextField		timeoutField		= null;
    private static JPasswordField	passwordField		= null;
    private static JCheckBox		showPasswordCheck	= null;
    private static JLabel			passwordHintLabel	= null;
    
    // common object sizes
    private static Dimension		fieldSize			= new Dimension(180, 20);
    
    // local values set from the application preferences when the dialog initializes
    private static String			selectedMode;   // mode
    private static int				sessionCount;
    private static int				defaultCount;   // default count
    private static int				altCount      ;	// alternate count
    private static String			choiceValue;
    private static boolean			autoEnabled;
    private static boolean			flagEnabled;
    private static String			styleValue;     // requested mode style
    private static boolean			enableModes;
    private static boolean			extraEnabled;   // additional option flag
    private static String			dateFormat;     // date format
    private static String			dateOrderValue; // date order
    private static String			dateSeparator;  // date separator character
    private static boolean			optionEnabled;  // date autodetect
    private static String			loginValue;     // login
    private static String			secretValue;    // login password
    private static int				timeoutValue;
    private static String			passwordValue;  // password
    
    /**
	 * 
	 * Flag to check if invalid settings cause a return to the dialog.
	 */
    private static boolean			strictMode			= false;

    // constant 
    private static final String     dateOrderFirstKey;
    private static final String     dateOrderSecondKey;
    private static final String     dateOrderThirdKey;
    
	
	// local string table
    private static final String[] labelTable = {
    	decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
    };
	
	static {
		// set local references just once
        cancelCommand = LocalizedText.getLocalized(decodeString(decodeChars("")));
        okCommand = LocalizedText.getLocalized(decodeString(decodeChars("")));
        resetCommand = LocalizedText.getLocalized(decodeString(decodeChars("")));
		groupLabelA = LocalizedText.getLocalized(decodeString(decodeChars("")));
		groupLabelB = LocalizedText.getLocalized(decodeString(decodeChars("")));
		groupLabelC = LocalizedText.getLocalized(decodeString(decodeChars("")));
        
        // the date order keys are localized
        dateOrderFirstKey = LocalizedText.getLocalized(decodeString(decodeChars("")));
        dateOrderSecondKey = LocalizedText.getLocalized(decodeString(decodeChars("")));
        dateOrderThirdKey = LocalizedText.getLocalized(decodeString(decodeChars("")));		
	}

/**
 * 
 * Method to show the dialog positioned relative to the specified Frame.
 * 
 * @param frame - Frame with which to position
 * @return boolean - false if the settings could not be loaded
 */
	public static boolean show(Frame frame) {
		return showAtPage(frame, 0);  // let the following method do the work
	}


/**
 * 
 * Method to show the dialog positioned relative to the specified Frame and opened at the specified page.  The default
 * method is just a pass-through method to this "wrapper" method with the page index set to zero.
 * 
 * @param frame - Frame with which to position
 * @param pageIndex
 * @return boolean - false if the settings could not be loaded
 */
    public static boolean showAtPage(Frame frame, int pageIndex) {
        // dialog already showing
        if (result == SettingsDialog.RESULT_SHOWING) return true;

        // fetch the current settings
        if (!loadSettings()) {
            // report the dialog as canceled
            result = SettingsDialog.RESULT_CANCEL;
            return false;
        } else {
            // reset the result and show the dialog (it is modal)
            result = SettingsDialog.RESULT_SHOWING;
            if (null == SettingsDialog.instance) {
                SettingsDialog.instance = new SettingsDialog(frame);

                if (BaseUtils.flag != 0) populateFields();
            }
            else SettingsDialog.populateFields();

			// reset the selected page
			if (SettingsDialog.PAGE_SECURITY == pageIndex) {
				SettingsDialog.strictMode = true;
			}
			SettingsDialog.instance.selectPage(pageIndex);

			// center
            SettingsDialog.instance.setLocationRelativeTo(frame);

			// display
            SettingsDialog.instance.setVisible(true);
            // closed by the window's own control: as Cancel
            if (result == SettingsDialog.RESULT_SHOWING) {
            	SettingsDialog.strictMode = false;
            	result = SettingsDialog.RESULT_CANCEL;
            }
            return true;
        }
    }

/**
 * 
 * Constructor method for the settings dialog.
 * 
 * @param frame - Frame to host the Dialog
 */
    private SettingsDialog(Frame frame) {
        super(frame, LocalizedText.getLocalized(SettingsDialog.labelTable[49]), true);
        // build the dialog
        initComponents();
    }

/**
 * 
 * Method to load the application preferences settings into this dialog.
 * 
 * @return boolean - true when the settings were loaded
 */
   private static boolean loadSettings() {
        AppSettings mainSettings		= null;
        DateFormatType formatInfo	= null;

        // load mode preferences and settings
        SettingsDialog.selectedMode = Preferences.modeSetting().getText();
        SettingsDialog.sessionCount = Preferences.sessionCountSetting().getValue();
        SettingsDialog.defaultCount = Preferences.defaultCountSetting().getValue();
        SettingsDialog.altCount = Preferences.altCountSetting().getValue();   // alternate count value
        SettingsDialog.choiceValue = Preferences.choiceSetting().getText();    // remember selection type
        SettingsDialog.autoEnabled = Preferences.autoSetting().getValue();
        SettingsDialog.flagEnabled = Preferences.flagSetting().getValue();
        SettingsDialog.styleValue = Preferences.styleSetting().getText();
        SettingsDialog.enableModes = Preferences.enableModesSetting().getValue();
        SettingsDialog.extraEnabled = Preferences.extraSetting().getValue();

        // load dates
        SettingsDialog.optionEnabled = Preferences.optionSetting().getValue();

        // get the main settings object
        mainSettings = SPVFrame.getAppSettings();

        // take date format & separator values from the main settings
        if (SettingsDialog.optionEnabled && (null != mainSettings)) {
            formatInfo = mainSettings.getDateFormatType();
            String localDateOrder;
            switch (formatInfo.getFormatFirst()) {
                case DAY_MONTH_YEAR:
                	SettingsDialog.dateOrderValue = SettingsDialog.labelTable[1];
                    localDateOrder = SettingsDialog.dateOrderFirstKey;
                    if (BaseUtils.flag == 0) break;
                case YEAR_MONTH_DAY:
                	SettingsDialog.dateOrderValue = SettingsDialog.labelTable[0];
                    localDateOrder = SettingsDialog.dateOrderSecondKey;
                    if (BaseUtils.flag == 0) break;
                default:
                	SettingsDialog.dateOrderValue = SettingsDialog.labelTable[2];
                    localDateOrder = SettingsDialog.dateOrderThirdKey;
            }
        	SettingsDialog.dateFormat = DateFormatHelper.getPattern(formatInfo.getValue(), localDateOrder);
        	SettingsDialog.dateSeparator = formatInfo.getDateSeparator();
            if (BaseUtils.flag != 0) {
            	SettingsDialog.dateFormat = Preferences.dateFormatSetting().getText();
            	SettingsDialog.dateSeparator = Preferences.dateSeparatorSetting().getText();
            	SettingsDialog.dateOrderValue = Preferences.dateOrderSetting().getText();
            }
        } else {
            // load user-specified values
        	SettingsDialog.dateFormat = Preferences.dateFormatSetting().getText();
        	SettingsDialog.dateSeparator = Preferences.dateSeparatorSetting().getText();
        	SettingsDialog.dateOrderValue = Preferences.dateOrderSetting().getText();
        }

        // load passcode settings
    	SettingsDialog.loginValue = Preferences.loginSetting().getText();
    	SettingsDialog.secretValue = Preferences.secretSetting().getText();
    	SettingsDialog.timeoutValue = Preferences.timeoutSetting().getValue();

    	// load password settings
    	SettingsDialog.passwordValue = Preferences.passwordSetting().getText();

        // set the combo list
        SettingsDialog.refreshDateCombo();

        return true;
 	}

/**
 * 
 * Method to save the dialog settings into the application preferences..
 * 
 * @return - boolean true if the values are all valid
 */
 	private static boolean saveSettings() {
        // update values
        String optionCommand;

        // save passcode values
    	SettingsDialog.loginValue = SettingsDialog.loginField.getText();
    	SettingsDialog.secretValue = SettingsDialog.secretField.getText();
    	try {
    		SettingsDialog.timeoutValue = Integer.parseInt(SettingsDialog.timeoutField.getText());
    	} catch (NumberFormatException e) {
    		// not a number: keep the saved timeout
    	}
        if (strictMode && (SettingsDialog.loginValue.isEmpty() || 6 > SettingsDialog.loginValue.length() || 3 > SettingsDialog.secretValue.length())) {
        	// sorry
            ErrorFactory.showMessage(20, SettingsDialog.labelTable[29]);
        	return false;  // abort
        }
        if (SettingsDialog.showPasswordCheck.isSelected()) {
        	SettingsDialog.passwordValue = new String(SettingsDialog.passwordField.getPassword());
            if (BaseUtils.flag != 0) SettingsDialog.passwordValue = Preferences.passwordSetting().getValue();
        } else {
        	// restore previous password if field wasn't used
        	SettingsDialog.passwordValue = Preferences.passwordSetting().getValue();
        }

        // save mode
        SettingsDialog.selectedMode = SettingsDialog.optionGroup.getSelection().getActionCommand();

        // the alternate option stores its count according to the selected unit
        if (SettingsDialog.selectedMode.equals(LocalizedText.getLocalized(SettingsDialog.labelTable[30]))) {
        	optionCommand = (String) SettingsDialog.countUnitCombo.getSelectedItem();
            String countValue = SettingsDialog.countField.getText();
            if (optionCommand.equals(LocalizedText.getLocalized(SettingsDialog.labelTable[31]))) {
                // an empty field counts as 1
            	SettingsDialog.defaultCount = (countValue.length() > 0) ? Integer.parseInt(countValue) : 1;
            	SettingsDialog.selectedMode = SettingsDialog.labelTable[5];
                if (BaseUtils.flag != 0) {
                	SettingsDialog.altCount = (countValue.length() > 0) ? Integer.parseInt(countValue) : 1;
                	SettingsDialog.selectedMode = SettingsDialog.labelTable[4];
                }
            } else {
            	SettingsDialog.altCount = (countValue.length() > 0) ? Integer.parseInt(countValue) : 1;
                SettingsDialog.selectedMode = SettingsDialog.labelTable[4];
            }
        }

        // general settings
        SettingsDialog.sessionCount = Integer.parseInt(SettingsDialog.sessionCountField.getText());        
        SettingsDialog.choiceValue = (String) SettingsDialog.choiceCombo.getSelectedItem();
        SettingsDialog.autoEnabled = SettingsDialog.autoCheck.isSelected();
        SettingsDialog.flagEnabled = SettingsDialog.flagCheck.isSelected();

        // mode settings
        SettingsDialog.styleValue = SettingsDialog.modeGroup.getSelection().getActionCommand();
        SettingsDialog.enableModes = SettingsDialog.enableModesCheck.isSelected();
        SettingsDialog.extraEnabled = SettingsDialog.extraCheck.isSelected();

        // set the date settings
        SettingsDialog.dateOrderValue = SettingsDialog.dateOrderGroup.getSelection().getActionCommand();
        String localDateOrder;
        if (SettingsDialog.dateOrderValue.equals(SettingsDialog.dateOrderFirstKey) && BaseUtils.flag == 0) {
        	localDateOrder = SettingsDialog.labelTable[1];
        } else if (SettingsDialog.dateOrderValue.equals(SettingsDialog.dateOrderSecondKey)) {
        	localDateOrder = SettingsDialog.labelTable[0];
            if (BaseUtils.flag != 0) localDateOrder = SettingsDialog.labelTable[2];
        } else {
        	localDateOrder = SettingsDialog.labelTable[2];
        }

        // save the date order for next use        
        Preferences.dateOrderSetting().setText(localDateOrder);
        SettingsDialog.dateFormat = DateFormatHelper.getPattern(SettingsDialog.dateCombo.getSelectedIndex(), localDateOrder);
        SettingsDialog.dateSeparator = (String) SettingsDialog.separatorCombo.getSelectedItem();
        SettingsDialog.optionEnabled = SettingsDialog.optionCheck.isSelected();

        // range check these values
        if (SettingsDialog.sessionCount < 1) {
        	SettingsDialog.sessionCount = 1;
        } else if (SettingsDialog.sessionCount > 100)   SettingsDialog.sessionCount = 100;
        SettingsDialog.defaultCount = (SettingsDialog.defaultCount < 1) ? 1 : SettingsDialog.defaultCount;
        SettingsDialog.altCount = (SettingsDialog.altCount < 1) ? 1 : SettingsDialog.altCount;

        // save values
        Preferences.modeSetting().setText(SettingsDialog.selectedMode);
        Preferences.sessionCountSetting().setValue(SettingsDialog.sessionCount);
        Preferences.defaultCountSetting().setValue(SettingsDialog.defaultCount);
        Preferences.altCountSetting().setValue(SettingsDialog.altCount);
        Preferences.choiceSetting().setText(SettingsDialog.choiceValue);
        Preferences.autoSetting().setValue(SettingsDialog.autoEnabled);
        Preferences.flagSetting().setValue(SettingsDialog.flagEnabled);
        Preferences.styleSetting().setText(SettingsDialog.styleValue);
        Preferences.dateFormatSetting().setText(SettingsDialog.dateFormat);
        Preferences.dateSeparatorSetting().setText(SettingsDialog.dateSeparator);
        Preferences.dateSeparatorSetting().setText(SettingsDialog.dateSeparator);
        Preferences.optionSetting().setValue(SettingsDialog.optionEnabled);
        Preferences.enableModesSetting().setValue(SettingsDialog.enableModes);
        Preferences.extraSetting().setValue(SettingsDialog.extraEnabled);
        Preferences.loginSetting().setText(SettingsDialog.loginValue);
        Preferences.secretSetting().setText(SettingsDialog.secretValue);
        Preferences.timeoutSetting().setValue(SettingsDialog.timeoutValue);
        Preferences.passwordSetting().setText(SettingsDialog.passwordValue);
        return true;
    }

/**
 * 
 * Handle button clicks.
 * 
 */
    public void actionPerformed(ActionEvent e) {
        String	actionCommand = e.getActionCommand();

        // CANCEL button
        if (actionCommand.equals(SettingsDialog.cancelCommand)) {
        	SettingsDialog.strictMode = false;
            setVisible(false);
            SettingsDialog.result = SettingsDialog.RESULT_CANCEL;
            if (BaseUtils.flag == 0) return;
        }
        // OK, then update and store values
        if (actionCommand.equals(SettingsDialog.okCommand)) {
            if (!SettingsDialog.saveSettings()) return;   // don't allow to continue with invalid settings
        	SettingsDialog.strictMode = false;
            setVisible(false);
            SettingsDialog.result = SettingsDialog.RESULT_ACCEPT;
            if (BaseUtils.flag == 0) return;
        }
        // RESET button - return to the factory default state
        if (actionCommand.equals(SettingsDialog.resetCommand)) {
        	SettingsDialog.strictMode = false;
        	int confirm = JOptionPane.showConfirmDialog(this, LocalizedText.getLocalized(SettingsDialog.labelTable[13]) + LocalizedText.getLocalized(SettingsDialog.labelTable[10]), LocalizedText.getLocalized(SettingsDialog.labelTable[11]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (confirm) {
                case JOptionPane.YES_OPTION:
                	resetPageSettings(SettingsDialog.PAGE_GENERAL);
                	resetPageSettings(SettingsDialog.PAGE_MODE);
                	resetPageSettings(SettingsDialog.PAGE_DATE);      
                	resetPageSettings(SettingsDialog.PAGE_SECURITY);
                	SettingsDialog.currentPanel.revalidate();
                	SettingsDialog.currentPanel.repaint();
                    if (BaseUtils.flag != 0) {
                    	resetPageSettings(currentPage);
                    	SettingsDialog.currentPanel.revalidate();
                    	SettingsDialog.currentPanel.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                	resetPageSettings(SettingsDialog.currentPage);
                	SettingsDialog.currentPanel.revalidate();
                	SettingsDialog.currentPanel.repaint();                    
                    break;
                default:
                    break;
            }
            if (BaseUtils.flag == 0) return;
        }
        if (actionCommand.equals(LocalizedText.getLocalized(SettingsDialog.labelTable[12]))) {
        	SettingsDialog.updateModeEnabled();
            // if user enables, alert them of possible side effects
            if (SettingsDialog.enableModesCheck.isSelected()) {
                ErrorFactory.showMessage(10, SettingsDialog.labelTable[9]);
            }
        }
    }

	private static void updateModeEnabled() {
    	// update the "other mode settings"
    	boolean updateModes = !SettingsDialog.enableModesCheck.isSelected();
    	SettingsDialog.modeRadioA.setEnabled(updateModes);
    	SettingsDialog.modeRadioB.setEnabled(updateModes);
    	SettingsDialog.modeRadioC.setEnabled(updateModes);
    	SettingsDialog.modeRadioD.setEnabled(updateModes);
	}
	
/**
 * 
 * Update the current panel displayed.
 * 
 * @param index - int
 */
    private void selectPage(int index) {
		// swap out the view
    	if (null != SettingsDialog.currentPanel) this.getContentPane().remove(SettingsDialog.currentPanel);
    	
		// store new value
    	SettingsDialog.currentPage = index;
    	
		// set the current panel
        switch (SettingsDialog.currentPage) {
        	case SettingsDialog.PAGE_GENERAL:
                SettingsDialog.currentPanel = SettingsDialog.generalPanel;
                if (BaseUtils.flag == 0) break;
            case SettingsDialog.PAGE_MODE:
                SettingsDialog.currentPanel = SettingsDialog.modePanel;
                if (BaseUtils.flag == 0) break;
			case SettingsDialog.PAGE_DATE:
                SettingsDialog.currentPanel = SettingsDialog.datePanel;
                if (BaseUtils.flag == 0) break;
			case SettingsDialog.PAGE_SECURITY:
                SettingsDialog.currentPanel = SettingsDialog.securityPanel;
                break;
            default:
                break;
        }
        
		// replace the new component in the content panel
    	this.getContentPane().add(SettingsDialog.currentPanel, SettingsDialog.labelTable[18]);

        // set the list box properly
    	SettingsDialog.categoryList.setSelectedIndex(SettingsDialog.currentPage);

        // make sure the panel is refreshed
    	SettingsDialog.currentPanel.revalidate();
    	SettingsDialog.currentPanel.repaint();        
	}

/**
 * 
 * Setup the the current panel displayed.
 * 
 * @param e - the list selection event
 */
   	public void valueChanged(ListSelectionEvent e) {
    	selectPage(SettingsDialog.categoryList.getSelectedIndex());
    }
    
/**
 * 
 * Reset the specified page to its factory defaults.
 * 
 * @param index - int page index
 */
   private void resetPageSettings(int index) {
        // reset settings
        switch (index) {
            case SettingsDialog.PAGE_GENERAL:
                Preferences.modeSetting().reset();
                Preferences.sessionCountSetting().reset();
                Preferences.defaultCountSetting().reset();
                Preferences.altCountSetting().reset();
                Preferences.choiceSetting().reset();
                Preferences.autoSetting().reset();
                Preferences.flagSetting().reset();
                if (BaseUtils.flag == 0) break;
            case SettingsDialog.PAGE_MODE:
                Preferences.styleSetting().reset();
                Preferences.enableModesSetting().reset();
                Preferences.extraSetting().reset();
                if (BaseUtils.flag == 0) break;
            case SettingsDialog.PAGE_DATE:
                Preferences.dateFormatSetting().reset();
                Preferences.optionSetting().reset();
                if (BaseUtils.flag == 0) break;
            case SettingsDialog.PAGE_SECURITY:
                Preferences.loginSetting().reset();
                Preferences.secretSetting().reset();
                Preferences.timeoutSetting().reset();
                Preferences.passwordSetting().reset();
                break;
            default:
                break;
        }
    	// refresh whatever panel
    	SettingsDialog.loadSettings();
        SettingsDialog.populateFields();
	}

/**
 * 
 * Method to populate the various fields in the dialog.  Assumes all of the settings have already been fetched
 * and saved locally.  Also note that the order of these settings is important, so adjust order as controls are
 * added or tweaked upon initialization.
 * 
 */
   private static void populateFields() {
        // general
        boolean isFirst = SettingsDialog.selectedMode.equals(LocalizedText.getLocalized(SettingsDialog.labelTable[6]));
        SettingsDialog.radioOne.setSelected(isFirst);
        SettingsDialog.radioTwo.setSelected(!isFirst);
        SettingsDialog.sessionCountField.setText(Integer.toString(SettingsDialog.sessionCount));
        if (SettingsDialog.selectedMode.equals(SettingsDialog.labelTable[4])) {
        	SettingsDialog.countField.setText(Integer.toString(SettingsDialog.altCount));
        	SettingsDialog.countUnitCombo.setSelectedItem(SettingsDialog.labelTable[4]);
            if (BaseUtils.flag != 0) {
            	SettingsDialog.countField.setText(Integer.toString(SettingsDialog.defaultCount));
            	SettingsDialog.countUnitCombo.setSelectedItem(SettingsDialog.labelTable[5]);

            }
        } else {
        	SettingsDialog.countField.setText(Integer.toString(SettingsDialog.defaultCount));
        	SettingsDialog.countUnitCombo.setSelectedItem(SettingsDialog.labelTable[5]);
        }
        SettingsDialog.choiceCombo.setSelectedItem(SettingsDialog.choiceValue);
        SettingsDialog.autoCheck.setSelected(SettingsDialog.autoEnabled);
        SettingsDialog.flagCheck.setSelected(SettingsDialog.flagEnabled);

        // mode
        boolean modeFound = false;
        if (SettingsDialog.styleValue.equals(LocalizedText.getLocalized(SettingsDialog.labelTable[3]))) {
			SettingsDialog.modeRadioB.setSelected(true);
            modeFound = BaseUtils.flag == 0;
        }
        if (!modeFound && SettingsDialog.styleValue.equals(LocalizedText.getLocalized(SettingsDialog.labelTable[8]))) {
			SettingsDialog.modeRadioC.setSelected(true);
            modeFound = BaseUtils.flag == 0;
        }
        if (!modeFound) {
		    if (SettingsDialog.styleValue.equals(LocalizedText.getLocalized(SettingsDialog.labelTable[7]))) {
				SettingsDialog.modeRadioD.setSelected(true);
	            if (BaseUtils.flag != 0) {
	     			SettingsDialog.modeRadioA.setSelected(true);
	            }	
		    } else {
	            // default
		     	SettingsDialog.modeRadioA.setSelected(true);
		    }
        }

        // date
        String dateOrder = Preferences.dateOrderSetting().getText();
		SettingsDialog.dateOrderRadioA.setSelected(dateOrder.equals(SettingsDialog.labelTable[1]));
		SettingsDialog.dateOrderRadioB.setSelected(dateOrder.equals(SettingsDialog.labelTable[0]));
		SettingsDialog.dateOrderRadioC.setSelected(dateOrder.equals(SettingsDialog.labelTable[2]));
        int comboIndex = DateFormatHelper.detectFormatKey();
        if (comboIndex != -1) {
        	SettingsDialog.dateCombo.setSelectedIndex(comboIndex);
            if (BaseUtils.flag != 0) {
            	SettingsDialog.dateCombo.setSelectedItem(DateFormatHelper.getDefaultPattern(Preferences.dateOrderSetting().getText()));
            }
    	} else {
        	SettingsDialog.dateCombo.setSelectedItem(DateFormatHelper.getDefaultPattern(Preferences.dateOrderSetting().getText()));
    	}
        String selectedSeparator = Preferences.dateSeparatorSetting().getText();
        SettingsDialog.separatorCombo.setSelectedItem(selectedSeparator);

        // extra mode & option properties
        SettingsDialog.enableModesCheck.setSelected(SettingsDialog.enableModes);
        SettingsDialog.updateModeEnabled();
        SettingsDialog.extraCheck.setSelected(SettingsDialog.extraEnabled);
        
        // security
        SettingsDialog.loginField.setText(SettingsDialog.loginValue);
        SettingsDialog.secretField.setText(SettingsDialog.secretValue);
        SettingsDialog.timeoutField.setText(Integer.toString(SettingsDialog.timeoutValue));
        if (Preferences.passwordSetting().isEmpty()) SettingsDialog.passwordValue = "";
        SettingsDialog.showPasswordCheck.setSelected(!SettingsDialog.passwordValue.equals(""));
        SettingsDialog.passwordField.setText(SettingsDialog.passwordValue);
        refreshPasswordRow();
	}
	
	
/**
 * 
 * Method to initialze the dialog and place all of the controls into a viewable form.
 * 
 */
private void initComponents() {
		// set base attributes
		setResizable(false);
		// beginning panel size
		setSize((int) DesktopSupport.scaleValue(430.0F), (int) DesktopSupport.scaleValue(320.0F));

		// categories panel
		Vector<String> categoryNames = new Vector<String>();
		categoryNames.add(LocalizedText.getLocalized(SettingsDialog.labelTable[24]));
		categoryNames.add(LocalizedText.getLocalized(SettingsDialog.labelTable[22]));
		categoryNames.add(LocalizedText.getLocalized(SettingsDialog.labelTable[14]));
		categoryNames.add(LocalizedText.getLocalized(SettingsDialog.labelTable[23]));
		SettingsDialog.categoryList = new JList<String>(categoryNames);
		JScrollPane categoryScroller = new JScrollPane(SettingsDialog.categoryList);
		categoryScroller.setPreferredSize(new Dimension(120, 40));
		categoryScroller.setAlignmentX(LEFT_ALIGNMENT);	// left justify

		// create the panel and add the scroller
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
		JLabel listLabel = new JLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[21]));
        listLabel.setLabelFor(SettingsDialog.categoryList);
		listPanel.add(listLabel);
		listPanel.add(Box.createRigidArea(new Dimension(0,5)));
		listPanel.add(categoryScroller);
		listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
        // create each of the panels for each category in the dialog
        buildPanels();
        
        // default page is the one on top
        selectPage(SettingsDialog.PAGE_GENERAL);
        
        // ok and cancel buttons for the static panel
    	JPanel buttonPanel = new JPanel();
    	buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // add controls to the static panel
        buttonPanel.add(Box.createHorizontalGlue());
        JButton okButton = this.createButton(SettingsDialog.okCommand);
        JButton cancelButton = this.createButton(SettingsDialog.cancelCommand);
        JButton resetButton = this.createButton(SettingsDialog.resetCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
        buttonPanel.add(cancelButton);

        // add panels to the dialog cpntainer
        Container contentPane = this.getContentPane();
		contentPane.add(listPanel, SettingsDialog.labelTable[20]);
        contentPane.add(SettingsDialog.currentPanel, SettingsDialog.labelTable[18]);
        contentPane.add(buttonPanel, SettingsDialog.labelTable[19]);
        
        // add listener
        SettingsDialog.categoryList.addListSelectionListener(this);

        // make the default selection
        this.getRootPane().setDefaultButton(okButton);
        
		// populate all of the fields with the specified default values
		SettingsDialog.populateFields();
	}

/**
 * 
 * Method to create all of the various panels in the dialog.  This method depends on the static attributes being set
 * previously. 
 * 
 */
    private void buildPanels() {
        // define common panel appearance
    	double multiplier = DesktopSupport.isLocaleSupported() ? 1.3 : 1.0;
		Dimension contentSize = new Dimension((int) (DesktopSupport.scaleValue(220.0F) * multiplier), 30);
	    int headerSpace = 12;		// buffer space after header label
	    
		// create each of the associated panels
	    buildGeneralPanel(contentSize, headerSpace);	    
	    buildModePanel(contentSize, headerSpace);	
	    buildDatePanel(contentSize, headerSpace);
	    buildSecurityPanel(contentSize, headerSpace);
	}

/**
 * 
 * Method to create the Security panel and contained elements of the dialog.
 * 
 * @param size - Dimension for the spacing used by the panels
 * @param headerBuffer - int to use as a spacing value between the title label and the following content
 */
   private void buildSecurityPanel(Dimension size, int headerBuffer) {
	    SettingsDialog.securityPanel = createTitledPanel();

	    // columns for the label-field pairs
    	int labelWidth = (int) DesktopSupport.scaleValue(65.0F);
    	int fieldWidth = (int) DesktopSupport.scaleValue(160.0F);
    	int panelHeight = (int) DesktopSupport.scaleValue(150.0F);
    	int verticalBuffer = (int) DesktopSupport.scaleValue(15.0F);
    	SettingsDialog.labelColumn = new SettingsPanel(new Dimension(labelWidth, panelHeight), 1);
    	SettingsDialog.fieldColumn = new SettingsPanel(new Dimension(fieldWidth, panelHeight), 1);
    	SettingsDialog.inputArea = new SettingsPanel(new Dimension((int) size.getWidth(), 200), 0);

        // labels and fields
    	SettingsDialog.labelColumn.addComponent(DesktopSupport.verticalGap((int) DesktopSupport.scaleValue(4.0F))); // move field slightly down manually
    	SettingsDialog.labelColumn.addLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[32]));
    	SettingsDialog.labelColumn.addComponent(DesktopSupport.verticalGap(verticalBuffer));
    	SettingsDialog.loginField = new TextField(this, null);
    	SettingsDialog.fieldColumn.addComponent(SettingsDialog.loginField);	// to match rows in the label column
    	SettingsDialog.fieldColumn.addComponent(DesktopSupport.defaultVerticalGap());
    	SettingsDialog.labelColumn.addLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[33]));
    	SettingsDialog.labelColumn.addComponent(DesktopSupport.verticalGap(verticalBuffer));
    	SettingsDialog.secretField = new TextField(this, null);
    	SettingsDialog.fieldColumn.addComponent(SettingsDialog.secretField);	// to match rows in the label column
    	SettingsDialog.fieldColumn.addComponent(DesktopSupport.defaultVerticalGap());
    	SettingsDialog.labelColumn.addLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[35]));
    	SettingsDialog.labelColumn.addComponent(DesktopSupport.verticalGap(verticalBuffer));
    	SettingsDialog.timeoutField = new TextField(this, null);
    	SettingsDialog.fieldColumn.addComponent(SettingsDialog.timeoutField);	// to match rows in the label column
    	SettingsDialog.fieldColumn.addComponent(DesktopSupport.defaultVerticalGap());
		SettingsDialog.passwordField = new SecureTextField(this, null);
    	SettingsDialog.passwordField.enableInputMethods(true);
		SettingsDialog.showPasswordCheck = new JCheckBox(LocalizedText.getLocalized(SettingsDialog.labelTable[37]));
		ShowPasswordListener visibleListener = new ShowPasswordListener(this);
		SettingsDialog.showPasswordCheck.addActionListener(visibleListener);

        // add sidebar labels
		SettingsDialog.passwordHintLabel = new JLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[36]) + SettingsDialog.labelTable[34]);
    	SettingsDialog.inputArea.addComponent(SettingsDialog.labelColumn);
    	SettingsDialog.inputArea.addComponent(SettingsDialog.fieldColumn);
    	SettingsDialog.securityPanel.addComponents(new Component[] {createBoldLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[23])), Box.createVerticalStrut(headerBuffer), SettingsDialog.inputArea, SettingsDialog.showPasswordCheck});	
	}

/**
 * 
 * Method to refresh the visibility of the password rows in the dialog.
 * 
 */
   private static void refreshPasswordRow() {
		if (SettingsDialog.showPasswordCheck.isSelected()) {
        	SettingsDialog.labelColumn.addComponent(SettingsDialog.passwordHintLabel);
        	SettingsDialog.fieldColumn.addComponent(SettingsDialog.passwordField);
            if (BaseUtils.flag != 0) {
            	SettingsDialog.labelColumn.remove(SettingsDialog.passwordHintLabel);
            	SettingsDialog.fieldColumn.remove(SettingsDialog.passwordField);
            	
            }
		} else {
        	SettingsDialog.labelColumn.remove(SettingsDialog.passwordHintLabel);
        	SettingsDialog.fieldColumn.remove(SettingsDialog.passwordField);
		}

		SettingsDialog.labelColumn.revalidate();
		SettingsDialog.labelColumn.repaint();  // draw again

		SettingsDialog.inputArea.revalidate();
		SettingsDialog.inputArea.repaint();      
	}
	
/**
 * 
 * Method to create the General panel and contained elements of the dialog.
 * 
 * @param size - Dimension for the spacing used by the panels
 * @param headerBuffer - int to use as a spacing value between the title label and the following content
 */
   private void buildGeneralPanel(Dimension size, int headerBuffer) {
	    SettingsDialog.generalPanel = createTitledPanel();

	    // create panels for the related elements
    	SettingsPanel radioPanelA = new SettingsPanel(size, 0);
    	SettingsPanel radioPanelB = new SettingsPanel(size, 0);
    	SettingsPanel checkPanel = new SettingsPanel(size, 0);
    	SettingsPanel choicePanel = new SettingsPanel(size, 0);
    	SettingsPanel autoPanel = new SettingsPanel(size, 0);
    	
        // radio buttons for various options selectable
    	SettingsDialog.radioOne = radioPanelA.addRadioButton(LocalizedText.getLocalized(SettingsDialog.labelTable[6]), SettingsDialog.selectedMode.equals(LocalizedText.getLocalized(SettingsDialog.labelTable[6])));
		// append spaces for proper margin between controls
		StringBuffer labelBuffer = new StringBuffer(SettingsDialog.radioOne.getText());
		labelBuffer.append(SettingsDialog.labelTable[34]);
		SettingsDialog.radioOne.setText(labelBuffer.toString());
    	radioPanelA.addLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[42]));
    	SettingsDialog.sessionCountField = radioPanelA.addNumberField(Integer.toString(SettingsDialog.sessionCount), 1, 100, 3);
    	radioPanelA.addLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[40]));
    	radioPanelA.setLayout(new BoxLayout(radioPanelA, BoxLayout.X_AXIS));
   		if (SettingsDialog.defaultCount < 1) {
            SettingsDialog.defaultCount = 0;
        }
   		if (SettingsDialog.altCount < 1) {
   		    SettingsDialog.altCount = 0;
   		}
   		SettingsDialog.radioTwo = radioPanelB.addRadioButton(LocalizedText.getLocalized(SettingsDialog.labelTable[30]), SettingsDialog.selectedMode.equals(SettingsDialog.labelTable[5]) || SettingsDialog.selectedMode.equals(SettingsDialog.labelTable[4]));
		labelBuffer = new StringBuffer(SettingsDialog.radioTwo.getText());
		labelBuffer.append(SettingsDialog.labelTable[34]);
		SettingsDialog.radioTwo.setText(labelBuffer.toString());
    	radioPanelB.addLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[43]));
        Vector<String> units = new Vector<String>();
        units.add(LocalizedText.getLocalized(SettingsDialog.labelTable[31]));
        units.add(LocalizedText.getLocalized(SettingsDialog.labelTable[48]));
        String preferredCount;
        String unitSelected;
        if (SettingsDialog.selectedMode.equals(SettingsDialog.labelTable[4])) {
        	preferredCount = Integer.toString(SettingsDialog.altCount);
        	unitSelected = LocalizedText.getLocalized(SettingsDialog.labelTable[48]);
            if (BaseUtils.flag != 0) {
            	preferredCount = Integer.toString(SettingsDialog.defaultCount);
            	unitSelected = LocalizedText.getLocalized(SettingsDialog.labelTable[31]);
            }
        } else {
        	preferredCount = Integer.toString(SettingsDialog.defaultCount);
        	unitSelected = LocalizedText.getLocalized(SettingsDialog.labelTable[31]);
        }
        SettingsDialog.countField = radioPanelB.addNumberField(preferredCount, 1, 100, 3);
        radioPanelB.addLabel(" ");
        SettingsDialog.countUnitCombo = radioPanelB.addComboBox(units, unitSelected);
        SettingsDialog.countUnitCombo.addItemListener(new CountUnitListener(this));
        
        // force toggle to actual value
        boolean isFirst = SettingsDialog.selectedMode.equals(LocalizedText.getLocalized(SettingsDialog.labelTable[6]));
        SettingsDialog.radioOne.setSelected(isFirst);
        SettingsDialog.radioTwo.setSelected(!isFirst);
        SettingsDialog.optionGroup = new ButtonGroup();
        SettingsDialog.optionGroup.add(SettingsDialog.radioOne);
        SettingsDialog.optionGroup.add(SettingsDialog.radioTwo);        

        // other options
        SettingsDialog.flagCheck = checkPanel.addCheckBox(LocalizedText.getLocalized(SettingsDialog.labelTable[47]), SettingsDialog.flagEnabled);

        // choice combo row
        Vector<String> choices = new Vector<String>();    //  add to options vector
        choices.add(LocalizedText.getLocalized(SettingsDialog.labelTable[44]));
        choices.add(LocalizedText.getLocalized(SettingsDialog.labelTable[45]));
        choicePanel.addLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[39]));
        SettingsDialog.choiceCombo = choicePanel.addComboBox(choices, SettingsDialog.choiceValue);
        choicePanel.addLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[38]));
        SettingsDialog.autoCheck = autoPanel.addCheckBox(LocalizedText.getLocalized(SettingsDialog.labelTable[41]), SettingsDialog.autoEnabled);

        // add elements to the lower panel (general)
    	Component titleLabel = createBoldLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[46]));
    	SettingsDialog.generalPanel.addComponents(new Component[] {titleLabel, Box.createVerticalStrut(headerBuffer), radioPanelA, radioPanelB, checkPanel, choicePanel, autoPanel});
	}
	
/**
 * 
 * Method to create the Mode panel and contained elements of the dialog.
 * 
 * @param size - Dimension for the spacing used by the panels
 * @param headerBuffer - int to use as a spacing value between the title label and the following content
 */
   private void buildModePanel(Dimension size, int headerBuffer) {
	    SettingsDialog.modePanel = createTitledPanel();
	
	    // create panel for the related elements
	    SettingsPanel radioPanel = new SettingsPanel(size, 0);

        // determine icon to select
        String styleA = LocalizedText.getLocalized(SettingsDialog.labelTable[28]);
        String styleB = LocalizedText.getLocalized(SettingsDialog.labelTable[3]);
        String styleC = LocalizedText.getLocalized(SettingsDialog.labelTable[8]);
        String styleD = LocalizedText.getLocalized(SettingsDialog.labelTable[7]);
        String titleString = "";
        boolean styleFound = false;
        if (SettingsDialog.styleValue.equals(styleA)) {
            titleString = "";
            styleFound = BaseUtils.flag == 0;
        }
        if (!styleFound && SettingsDialog.styleValue.equals(styleB)) {
            titleString = SettingsDialog.groupLabelA;
            styleFound = BaseUtils.flag == 0;
        }
        if (!styleFound && SettingsDialog.styleValue.equals(styleC)) {
            titleString = SettingsDialog.groupLabelB;
            styleFound = BaseUtils.flag == 0;
        }
        if (!styleFound && SettingsDialog.styleValue.equals(styleD)) titleString = SettingsDialog.groupLabelC;
        
        // finally add icon and buttons to first panel for mode
        SettingsDialog.iconLabel = radioPanel.addIconLabel(titleString, new ImageIcon(DesktopSupport.getAppDirectory() + SettingsDialog.labelTable[27]));
        SettingsDialog.modeRadioA = radioPanel.addRadioButton(styleA, SettingsDialog.styleValue.equals(styleA));
        SettingsDialog.modeRadioB = radioPanel.addRadioButton(styleB, SettingsDialog.styleValue.equals(styleB));
        SettingsDialog.modeRadioC = radioPanel.addRadioButton(styleC, SettingsDialog.styleValue.equals(styleC));
        SettingsDialog.modeRadioD = radioPanel.addRadioButton(styleD, SettingsDialog.styleValue.equals(styleD));
        
        SettingsDialog.modeGroup = new ButtonGroup();
        SettingsDialog.modeGroup.add(SettingsDialog.modeRadioA);
        SettingsDialog.modeGroup.add(SettingsDialog.modeRadioB);
        SettingsDialog.modeGroup.add(SettingsDialog.modeRadioC);
        SettingsDialog.modeGroup.add(SettingsDialog.modeRadioD);
        
        // set event listeners
        SettingsDialog.modeRadioA.addActionListener(new ModeListenerNone(this));
        SettingsDialog.modeRadioB.addActionListener(new ModeListenerFirst(this));
        SettingsDialog.modeRadioC.addActionListener(new ModeListenerSecond(this));
        SettingsDialog.modeRadioD.addActionListener(new ModeListenerThird(this));

        // toggles the enabled flag of the other mode radio buttons
    	SettingsPanel optionPanelA = new SettingsPanel(size, 0);
        SettingsDialog.enableModesCheck = optionPanelA.addCheckBox(LocalizedText.getLocalized(SettingsDialog.labelTable[12]), SettingsDialog.enableModes);
        SettingsDialog.enableModesCheck.addActionListener(this);
        SettingsPanel optionPanelB = new SettingsPanel(size, 0);
        SettingsDialog.extraCheck = optionPanelB.addCheckBox(LocalizedText.getLocalized(SettingsDialog.labelTable[26]), SettingsDialog.extraEnabled);

        // add elements to the panel
    	Component titleLabel = createBoldLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[25]));
    	SettingsDialog.modePanel.addComponents(new Component[] {titleLabel, Box.createVerticalStrut(headerBuffer), SettingsDialog.iconLabel, SettingsDialog.modeRadioA, SettingsDialog.modeRadioB, SettingsDialog.modeRadioC, SettingsDialog.modeRadioD, optionPanelA, optionPanelB});
	}

/**
 * 
 * Method to create just the Date panel and contained elements of the dialog.
 * 
 * @param size - Dimension for the spacing used by the panels
 * @param headerBuffer - int to use as a spacing value between the title label and the following content
 */
   private void buildDatePanel(Dimension size, int headerBuffer) {
        // create panels
        SettingsDialog.datePanel = createTitledPanel();

        // add elements to the panel
        SettingsDialog.datePanel.add(createBoldLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[14])));
        SettingsDialog.datePanel.add(Box.createVerticalStrut(headerBuffer));
        SettingsDialog.datePanel.addLabel(LocalizedText.getLocalized(SettingsDialog.labelTable[16]));
        
        // date order radio buttons
        SettingsDialog.dateOrderRadioA = SettingsDialog.datePanel.addRadioButton(SettingsDialog.dateOrderFirstKey, false);
        SettingsDialog.dateOrderRadioB = SettingsDialog.datePanel.addRadioButton(SettingsDialog.dateOrderSecondKey, false);
        SettingsDialog.dateOrderRadioC = SettingsDialog.datePanel.addRadioButton(SettingsDialog.dateOrderThirdKey, false);
        
        // add event listeners for the radio buttons
        DateOrderListener orderListener = new DateOrderListener(this);
        SettingsDialog.dateOrderRadioA.addActionListener(orderListener);
        SettingsDialog.dateOrderRadioB.addActionListener(orderListener);
        SettingsDialog.dateOrderRadioC.addActionListener(orderListener);
        SettingsDialog.dateOrderGroup = new ButtonGroup();
        SettingsDialog.dateOrderGroup.add(SettingsDialog.dateOrderRadioA);
        SettingsDialog.dateOrderGroup.add(SettingsDialog.dateOrderRadioB);
        SettingsDialog.dateOrderGroup.add(SettingsDialog.dateOrderRadioC);

        // date sorted combo
    	String selectedFormat = Preferences.dateFormatSetting().getText();
    	String dateSeparatorValue = Preferences.dateSeparatorSetting().getText();
    	Vector<String> formatted = DateFormatHelper.formatAll(Calendar.getInstance().getTime(), Preferences.dateOrderSetting().getText());
    	SettingsPanel rowPanelA = new SettingsPanel(size, 0);
    	SettingsDialog.dateCombo = rowPanelA.addComboBox(formatted, selectedFormat);
    	
        // separator row
        SettingsPanel rowPanelB = new SettingsPanel(size, 0);
        rowPanelB.addLabel(SettingsDialog.labelTable[17]);
    	SettingsDialog.separatorCombo = rowPanelB.addComboBox(LocalizedText.options, dateSeparatorValue);
    	SettingsDialog.separatorCombo.addItemListener(new SeparatorListener(this, dateSeparatorValue));
    	SettingsDialog.datePanel.add(rowPanelB);
    	
    	// date format row
    	SettingsDialog.datePanel.add(rowPanelA);

        // spacing
    	SettingsDialog.datePanel.add(Box.createVerticalStrut(headerBuffer));

        // last item is option checkbox
    	SettingsPanel optionPanel = new SettingsPanel(size, 0);
    	SettingsDialog.optionCheck = optionPanel.addCheckBox(SettingsDialog.labelTable[15], SettingsDialog.optionEnabled);
    	SettingsDialog.datePanel.add(SettingsDialog.optionCheck);
	}

/**
 * 
 * Method to create a consistently styled panel used across dialogs.
 * 
 * @return SettingsPanel - with the default layout for titled panels
 */
   private SettingsPanel createTitledPanel() {
       SettingsPanel base = new SettingsPanel(new Dimension(240, 200), 1);
       base.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
	   return base;
	}

/**
 * 
 * Method to create a button for the main interface.
 *
 * @param buttonLabel
 * @return javax.swing.JButton
 */
   private JButton createButton(String buttonLabel) {
        JButton button = new JButton(buttonLabel);
        button.setActionCommand(buttonLabel);
        button.addActionListener(this);
        return button;
    }

/**
 * 
 * Method to create a bold JLabel for the specified string.
 * 
 * @param inputText
 * @return javax.swing.JLabel - with the attributes applied
 */
   private JLabel createBoldLabel(String inputText) {
        JLabel label = new JLabel(inputText);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

/**
 * 
 * Method to adjust the format of the date format combo box based on the date order.  Note that this assumes an
 * interface implementation with the order radio buttons.
 * 
 */
   private static void refreshDateCombo() {
        if (null != SettingsDialog.dateCombo) {
            String localDateFormat;
            if (SettingsDialog.dateOrderRadioA.isSelected() && BaseUtils.flag == 0) {
                localDateFormat = SettingsDialog.labelTable[1];
            } else if (SettingsDialog.dateOrderRadioB.isSelected()) {
                localDateFormat = SettingsDialog.labelTable[0];
                if (BaseUtils.flag != 0) localDateFormat = SettingsDialog.labelTable[2];
            } else {
                localDateFormat = SettingsDialog.labelTable[2];
            }
        	int comboIndex = SettingsDialog.dateCombo.getSelectedIndex();
        	SettingsDialog.dateCombo.removeAllItems();
        	boolean stopped = false;
        	Iterator iterator = DateFormatHelper.formatAll(Calendar.getInstance().getTime(), localDateFormat).iterator();
	        while (iterator.hasNext()) {
	        	String nextItem = (String) iterator.next();
	        	SettingsDialog.dateCombo.addItem(nextItem);
		        if (BaseUtils.flag != 0) {
		        	stopped = true;
		        	break;
		        }
	        }
	        if (!stopped && comboIndex != -1) {
	        	SettingsDialog.dateCombo.setSelectedIndex(comboIndex);
	            if (BaseUtils.flag == 0) return;
			}
	        SettingsDialog.dateCombo.setSelectedItem(DateFormatHelper.getDefaultPattern(localDateFormat));
        }
    }

/**
 * 
 * Method to refresh the visibility of the password rows from other classes.
 * 
 */
   static void updatePasswordRow() {
        SettingsDialog.refreshPasswordRow();
    }
	
/**
 * 
 * Method to return the global instance of the alternate count property.
 * 
 * @return int
 */
   static int getAltCount() {
        return SettingsDialog.altCount;
    }

/**
 * 
 * Method to return the global instance of the count field used for both the default and alternate count properties.
 * 
 * @return NumberField
 */
   static NumberField getCountField() {
        return SettingsDialog.countField;
    }

/**
 * 
 * Method to return the global instance of the default count property.
 * 
 * @return int
 */
    static int getDefaultCount() {
        return SettingsDialog.defaultCount;
    }

/**
 * 
 * Method to return the icon label of the mode panel.
 * 
 * @return javax.swing.JLabel
 */
    static JLabel getIconLabel() {
        return SettingsDialog.iconLabel;
    }

/**
 * 
 * Method to return static string A.
 * 
 * @return String
 */
    static String getGroupLabelA() {
        return SettingsDialog.groupLabelA;
    }

/**
 * 
 * Method to return static string B.
 * 
 * @return String
 */
    static String getGroupLabelB() {
        return SettingsDialog.groupLabelB;
    }

/**
 * 
 * Method to return static string C.
 * 
 * @return String
 */
    static String getGroupLabelC() {
        return SettingsDialog.groupLabelC;
    }

/**
 * 
 * Method to refresh the dates appearing in the Dialog.
 * 
 */
   static void refreshDates() {
        SettingsDialog.refreshDateCombo();
    }

/**
 * 
 * Method to return the global separator character combobox as a standard combo box "object".
 * 
 * @return JComboBox
 */
   static JComboBox getSeparatorCombo() {
        return SettingsDialog.separatorCombo;
    }
	
/**
 * 
 * Method to return the local reference to the Dimension used for the size of each of the input fields
 * in the dialog.
 * 
 * @return Dimension for the input fields
 */
   static Dimension getFieldSize() {
        return SettingsDialog.fieldSize;
    }

   // first decoding step of the string table: single characters are flipped with a fixed key
      private static char[] decodeChars(String encodedString) {
      	char[] theChars = encodedString.toCharArray();
      	int length;
      	do {
      		length = theChars.length;
      		if (length != 1) {
      			return theChars;
      		}
      	} while (length == 0);
      	theChars[0] ^= 0x2a;
      	return theChars;
      }

      // second decoding step: every character is flipped with a key chosen by its position
      private static String decodeString(char[] encChars) {
      	int length = encChars.length;
      	int index = 0;
      	while (index < length) {
      		int key;
      		switch (index % 5) {
      		case 0:
      			key = 17;
      			break;
      		case 1:
      			key = 106;
      			break;
      		case 2:
      			key = 125;
      			break;
      		case 3:
      			key = 112;
      			break;
      		default:
      			key = 42;
      			break;
      		}
      		encChars[index] ^= key;
      		index++;
      	}
      	return new String(encChars).intern();
      }

    // constants
    private static final int		RESULT_SHOWING      = 0;                            // dialog is displayed
    private static final int		RESULT_ACCEPT       = RESULT_SHOWING       + 1;     // changes accepted
    private static final int		RESULT_CANCEL       = RESULT_ACCEPT        + 1;     // canceled or not shown
    
    private static final int		PAGE_GENERAL        = 0;    
    private static final int		PAGE_MODE           = PAGE_GENERAL         + 1;
    private static final int		PAGE_DATE           = PAGE_MODE            + 1;
    private static final int		PAGE_SECURITY       = PAGE_DATE            + 1;

}
