/*
 * Lists the options dialog's date formats again whenever a date order radio fires, through a
 * static SettingsDialog call; the dialog passed in is not kept.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A date order radio of the options dialog: the date formats are listed again in that order.
 */
public class DateOrderListener implements ActionListener {

    public DateOrderListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshDates();
    }
}
