/*
 * Keeps the date separator in sync with the combo and has the dialog list its date formats again.
 */
package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the options dialog: the chosen separator is kept and the date formats are
 * listed again with it.
 */
public class SeparatorListener implements ItemListener {

    public SeparatorListener(SettingsDialog dialog, String separator) {
    }

    public void itemStateChanged(ItemEvent e) {
        // A combo fires DESELECTED for the old item and SELECTED for the new one. Acting only on
        // SELECTED saves the separator and refreshes the dates once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            LocaleSettings.getDateSeparator().setText((String) e.getItem());
            SettingsDialog.refreshDates();
        }
    }
}
