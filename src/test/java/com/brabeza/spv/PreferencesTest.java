package com.brabeza.spv;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

import com.brabeza.DateFormatType;
import com.brabeza.DateOrder;

public class PreferencesTest {

    @Test
    public void aSettingSurvivesARestartAndResetBringsBackItsDefault() {
        Preferences.timeoutSetting().setValue(45);
        Preferences.instance = null;
        assertEquals(45, Preferences.timeoutSetting().getValue());
        Preferences.timeoutSetting().reset();
        Preferences.instance = null;
        assertEquals(30, Preferences.timeoutSetting().getValue());
    }

    /** The order keys and pattern pieces are hidden: every order but the empty one reads as year first. */
    @Test
    public void parseDateOrderTakesTheFirstMatchingOrder() {
        assertEquals(DateOrder.DMY, DateFormatHelper.parseDateOrder(""));
        assertEquals(DateOrder.YMD, DateFormatHelper.parseDateOrder("MDY"));
    }

    @Test
    public void aFormatEntryGivesItsFirstPatternForDayFirstOrders() {
        FormatEntry entry = new FormatEntry("dd.MM.yy", "MM/dd/yy", 2);
        assertEquals("dd.MM.yy", entry.getPattern(""));
        assertEquals("dd.MM.yy", entry.getPattern("YMD"));
    }

    @Test
    public void theSeparatorIsTheSavedOneAndTheFormatIsFoundByItsPattern() {
        LocaleSettings.getDateSeparator().setText("-");
        DateFormatHelper.refreshFormats();
        assertEquals("--", DateFormatHelper.getPattern(DateFormatType.DD_MM_YY.getValue(), ""));
        assertEquals("-- --", longAndYearFirstPatterns());
        assertEquals("--", DateFormatHelper.formatAll(new Date(), "").get(0));
        LocaleSettings.getDateFormat().setText("--");
        assertEquals(DateFormatType.DD_MM_YY_HH_MM.getValue(), DateFormatHelper.detectFormatKey());
        LocaleSettings.getDateFormat().reset();
        LocaleSettings.getDateSeparator().reset();
        DateFormatHelper.refreshFormats();
        assertEquals("// //", longAndYearFirstPatterns());
    }

    private static String longAndYearFirstPatterns() {
        return DateFormatHelper.getPattern(DateFormatType.DD_MM_YYYY.getValue(), "") + " "
                + DateFormatHelper.getPattern(DateFormatType.YYYY_MM_DD.getValue(), "");
    }
}
