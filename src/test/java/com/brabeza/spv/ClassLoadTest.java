package com.brabeza.spv;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ClassLoadTest {

    /** Each class of the first commit loads afresh: its static initialiser ends, with no hang and no exception. */
    @Test(timeout = 20000)
    public void everyFirstCommitClassLoads() throws Exception {
        URLClassLoader fresh = new URLClassLoader(new URL[]{SPVFrame.class.getProtectionDomain().getCodeSource().getLocation(),
                org.jdom.Element.class.getProtectionDomain().getCodeSource().getLocation()}, ClassLoader.getSystemClassLoader().getParent());
        for (String name : new String[]{"PropertyStore", "IconCellRenderer", "LocalizedText", "SplitTablePanel",
                "SettingsDialog", "FilterToolBar", "DataTable2", "DateFormatHelper", "TablePanel", "SelectionDialog",
                "PageSetup", "CellActions", "DateFormats", "FormatChooserDialog", "DesktopSupport"}) {
            Class.forName("com.brabeza.spv." + name, true, fresh);
        }
        fresh.close();
    }
}
