package com.brabeza.spv;

import org.junit.Test;

public class ClassLoadTest {

    /** Each class of the first commit loads: its static initialiser ends, with no hang and no exception. */
    @Test(timeout = 20000)
    public void everyFirstCommitClassLoads() throws Exception {
        for (String name : new String[]{"PropertyStore", "IconCellRenderer", "LocalizedText", "SplitTablePanel",
                "SettingsDialog", "FilterToolBar", "DataTable2", "DateFormatHelper", "TablePanel", "SelectionDialog",
                "PageSetup", "CellActions", "DateFormats", "FormatChooserDialog", "DesktopSupport"}) {
            Class.forName("com.brabeza.spv." + name, true, getClass().getClassLoader());
        }
    }
}
