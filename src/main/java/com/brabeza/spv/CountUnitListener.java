/*
 * Refills the settings dialog's count field when the unit combo changes, reading both counts
 * through SettingsDialog's static accessors.
 */
package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The count field follows the unit combo: the default count for the first unit, the alternate one else.
 */
public class CountUnitListener implements ItemListener {

    public CountUnitListener(SettingsDialog dialog) {
    }

    public void itemStateChanged(ItemEvent e) {
        // A combo also fires DESELECTED for the old item; only the SELECTED event acts, so the
        // field is set once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int unit = ((JComboBox) e.getSource()).getSelectedIndex();
            SettingsDialog.getCountField().setText(Integer.toString(unit == 0 ? SettingsDialog.getDefaultCount() : SettingsDialog.getAltCount()));
        }
    }
}
