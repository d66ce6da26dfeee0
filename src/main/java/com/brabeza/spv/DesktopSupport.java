/*
 * Static helpers for a Swing desktop application: UI scaling, path splitting, building directory
 * and file paths, locating a data file, exporting the active document, opening targets with a
 * platform-specific launcher, checking a data file's content, and setting locale and fonts at
 * startup. Nearly every literal comes from the strings table, which is built once at class load by
 * passing each entry through xorChars and then decodeString; code elsewhere reads it only by
 * index. Shared static state (scale, font, supportedLocales, excludedIds, compactFlag, debugFlag)
 * is written by initLookAndFeel, applyFonts, restoreSettings and setDebugMode and read by the
 * getters. initLookAndFeel is expected to run first, because it may change the default locale and
 * scale that applyFonts, isLocaleSupported and defaultVerticalGap read.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.AppSettings;
import com.brabeza.ExportException;

/**
 * @see ConfigSource
 */
public class DesktopSupport implements ConfigSource {
    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getFont returns null before that.
     */
    private static Font font = null;
    /**
     * Multiplier applied by scaleValue; it starts at 1.0 and initLookAndFeel sets it to 1.2 when
     * getPlatformFlag is nonzero.
     */
    private static float scale = 1.0f;
    /**
     * A decoded table value followed by the platform separator value; buildLocalizedPath inserts
     * it between the base directory and the language part.
     */
    private static final String separatorPath = decodeString(xorChars("")) + LocalizedText.platformValue;
    /**
     * Filled by initLookAndFeel, which appends six locales on every call, so repeated calls add
     * duplicates; isLocaleSupported only tests membership, so duplicates do not change its answer.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * Ids that isIncluded rejects; restoreSettings replaces this reference with the list returned
     * by the settings object.
     */
    private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private static boolean compactFlag = false;
    private static boolean debugFlag = false;
    /**
     * Lookup table read everywhere by position, with indices up to 101 in use, so inserting,
     * removing or reordering entries shifts the meaning of every strings[n] reference in this
     * class.
     */
    private static final String []  strings =  new String[]{
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };

    public static float getScale(){
        return scale;
    }

    /**
     * Only initLookAndFeel calls this here; values set after gaps were created do not resize
     * existing components.
     */
    protected static void setScale(float value){
        scale = value;
    }

    /**
     * With scale 1.2, scaleValue(10f) returns 12.0, which defaultVerticalGap truncates to a
     * 12-pixel gap.
     */
    public static float scaleValue(float value){
        return scale * value;
    }

    /**
     * Arrays of any length other than one are returned unchanged; a single character is XORed with
     * 0x52 (82). decodeString then XORs it again with 11, so one-character entries get two keys
     * applied.
     */
    private static char [] xorChars(String key) {
        char arr [] = key.toCharArray();
        // only single-character input gets this extra xor step
        if(arr.length != 1) return arr;
        char ch = 0x52;
        arr[0] ^= ch;
        return arr;
    }

    /**
     * XORs each character in place with a key chosen by its index mod 5 (11, 79, 127, 100, 82);
     * for example, index 7 uses key 127. Because r and ch refer to the same array, the input array
     * is changed. The outer loop stops once i reaches L; the inner loop handles one character per
     * pass and leaves as soon as L is nonzero. An empty array breaks at once and gives an empty
     * string; for a single character, flag starts false, so the first pass runs without the bounds
     * test.
     */
    private static String decodeString(char [] value) {
        char ch[] =  value;
        char r [] =  ch;
        int L = ch.length;
        boolean flag = false;
        if(L != 1){
            flag = true;
        }
        int i = 0;
        while(true){
            if(flag){
                if(L <= i)break;
                else flag = false;
            }
            r = ch;
            while(true){
                // xor each character with a key that cycles through five values
                int l =  0;
                switch (i % 5) {
                    case 0:
                        l = 11;
                        break;
                    case 1:
                        l = 79;
                        break;
                    case 2:
                        l = 127;
                        break;
                    case 3:
                        l = 100;
                        break;
                    default:
                        l = 82;
                }

                r[i] = (char) (ch[i] ^ l);
                i++;
                if(L != 0){
                    flag = true;
                    break;
                }
                r = ch;
                i = L;
            }

        }
        // Interning makes equal decoded entries share one String instance.
        String s = new String(r);
        s = s.intern();
        return s;
    }

    /**
     * Takes everything before the last separator, adding the separator back when withSeparator is
     * true. A path without a separator makes lastIndexOf return -1, so substring throws and the
     * method returns an empty string; a null path ends the same way.
     */
    public static String parentPath(String path, boolean withSeparator) {
        try {
             int index = path.lastIndexOf(LocalizedText.platformValue);
             return path.substring(0, index) +  (withSeparator ? LocalizedText.platformValue : "");
         }
         catch (Exception e) {
             return "";
        }
    }

    /**
     * Returns the text after the last separator, or an empty string when the path has no
     * separator.
     */
    public static String fileNameOf(String path) {
        String str = "";
        int index =  path.lastIndexOf(LocalizedText.platformValue);
        if (index > -1) {
            str = path.substring(index + 1, path.length());
            while (str.endsWith("")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Using the label as the action command lets one shared listener tell buttons apart through
     * getActionCommand.
     */
    public static JButton createButton(String name, ActionListener listener) {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Fixed at 5 pixels and not scaled, unlike defaultVerticalGap.
     */
    public static Component defaultHorizontalGap() {
        return horizontalGap(5);
    }

    public static Component horizontalGap(int size) {
        return Box.createRigidArea(new Dimension(size, 0));
    }

    public static Component defaultVerticalGap() {
        // Scaled, so the gap is 10 pixels at scale 1.0 and 12 at 1.2.
        return verticalGap((int) scaleValue(10f));
    }

    public static Component verticalGap(int size) {
        return Box.createRigidArea(new Dimension(0, size));
    }

    public static String getAppDirectory() {
        return SPVFrame.getBaseDirectory() + strings[9];
    }

    /**
     * Built on the application directory, whereas getConfigDirectory starts from the base
     * directory itself.
     */
    public static String getDataDirectory() {
        return getAppDirectory() + strings[39];
    }

    public static String getConfigDirectory() {
        return SPVFrame.getBaseDirectory() + strings[23];
    }

    /**
     * Reads a directory from a system property; the property is assumed to be set, since endsWith
     * is called on the result.
     */
    public static String buildLocalizedPath() {
        String directory = System.getProperty(strings[97]);
        // Default language part, replaced by the first matching locale group below; later branches
        // are not checked once one matches.
        String language = strings[96];
        Locale locale = Locale.getDefault();
        if (locale.equals(LocaleCodes.languageOne) || locale.equals(LocaleCodes.languageOneVariant) || locale.equals(LocaleCodes.languageOneRegional)) {
            language = strings[100];
        }
        else if (locale.equals(LocaleCodes.languageTwo) || locale.equals(LocaleCodes.languageTwoVariant)) {
            language = strings[95];
        }
        else if (locale.equals(LocaleCodes.languageThree)) {
            language = strings[98];
        }
        // Adds a separator only when the directory lacks a trailing one, so the directory and
        // separatorPath never end up joined without one.
        String separator = "";
        if (!directory.endsWith(LocalizedText.platformValue))
            separator = LocalizedText.platformValue;

        return strings[99] + directory + separator + separatorPath + language + LocalizedText.platformValue + strings[101] + LocalizedText.platformValue;
    }

    /**
     * Tries two locations in order and returns the first that exists. When the first is missing,
     * the fallback path is returned even if it does not exist either, after logging an error, so
     * callers must still check existence; checkIntegrity does this through
     * FileValidator.isReadable.
     */
    public static String resolveDataFile() {
       DirectoryLocator directoryLocator = new DirectoryLocator(Preferences.getLocatorRoot(), Preferences.getLocatorName());
       String  defaultDataPath = directoryLocator.getDirectory() + File.separator + strings[15];
       File file = new File(defaultDataPath);
       if (file.exists()) {
           ErrorReporter.logInfo(strings[10]);
           return file.getPath();
       }
       // Fallback is built from a system property, which defaults to an empty string when unset,
       // then two table segments joined with File.separator.
       String path = System.getProperties().getProperty(strings[12], "") + File.separator + strings[13] + File.separator + strings[15];
       file = new File(path);
       if (file.exists() == false) {
           ErrorReporter.logError(strings[11] + path);
       }
       else {
           ErrorReporter.logInfo(strings[14]);
       }
       return path;
   }

    public static String getConfigFilePath() {
        return getConfigDirectory() + strings[16];
    }

    /**
     * Returns true only if the config file could be opened; any exception, such as a missing file
     * or missing permission, gives false. The reader is closed straight away because nothing is
     * read.
     */
    public static boolean canReadConfig() {
        try {
            FileReader fileReader = new FileReader(getConfigFilePath());
            fileReader.close();
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    public static boolean isIncluded(int id) {
        return excludedIds.contains(id) == false;
    }

    public static boolean isCompact() {
        return compactFlag;
    }

    /**
     * Resets both fields to their defaults first, so null settings leave no exclusions and compact
     * mode off.
     */
    public void restoreSettings(AppSettings settings) {
        DesktopSupport.excludedIds.clear();
        compactFlag = false;
        if (settings != null) {
            DesktopSupport.excludedIds = settings.getExcludedIds();
            compactFlag = settings.isCompact();
        }
    }

    /**
     * Runs the whole export through a save dialog; cancelling leaves everything unchanged. The
     * chooser starts in the last remembered directory only when one is stored and is non-empty.
     */
    public static void exportFile() {
        JFileChooser chooser = new JFileChooser();
        ExportFilter filter = new DefaultExportFilter();
        String str = Preferences.getInstance().getLastDirectory();
        if ((str != null) && (str.length() > 0))
            chooser.setCurrentDirectory(new File(str));

        chooser.setFileFilter(filter);
        int result = chooser.showSaveDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            String exportPath  = chooser.getSelectedFile().getAbsolutePath();
            // Stores the chosen file's path, not its parent directory, as the last directory for
            // the next dialog.
            Preferences.getInstance().setLastDirectory(chooser.getSelectedFile().getPath());
            // Adds the filter's extension when the typed name lacks it, so a name without an
            // extension still gets the expected file type.
            if (filter.hasExtension(exportPath) == false) {
                exportPath += filter.getExtension();
            }

            // Nothing is exported or refreshed when there is no active document.
            if (SPVFrame.getActiveDocument() != null) {
                SPVFrame.stopEditing();
                try {
                    SPVFrame.stopEditing();
                    SPVFrame.getActiveDocument().export(exportPath);
                    ErrorReporter.notifySuccess(LocalizedText.getLocalized(strings[21]) + exportPath);
                }
                catch (ExportException e) {
                    ErrorReporter.showMessage(30,  LocalizedText.getLocalized(strings[20]));
                }

                // Runs after both success and an ExportException, so the frame state is refreshed
                // either way.
                SPVFrame.updateState(true);
            }
        }
    }

    /**
     * Copies the path one character at a time, replacing each space with strings[7]; for example,
     * "a b" becomes "a", then strings[7], then "b".
     */
    public static String escapeSpaces(String path) {
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        int length = path.length();
        while (i < length){
            char ch = path.charAt(i);
            if (ch == ' ') {
                buffer.append(strings[7]);
            }
            else {
                buffer.append(ch);
            }
            i = i + 1;
        }

        return buffer.toString();
    }

    /**
     * Chooses a launch method by the prefix of a system property. The first branch loads a class
     * by name and calls its static one-String method through reflection, which is why invoke gets
     * a null receiver. The second runs a single command string. Otherwise it probes candidate
     * program names.
     */
    public static boolean openExternally(String target) {
        String property = System.getProperties().getProperty(strings[19], "");
        try {
            if (property.startsWith(strings[38])) {
                Class<?>  fileClass =  Class.forName(strings[26]);
                Method method = fileClass.getDeclaredMethod(strings[28], new Class[] { String.class });
                method.invoke(null, new Object[] { target });
                return true;
            }
            else if (property.startsWith(strings[24])) {
                Runtime.getRuntime().exec(strings[32] +  target);
                return true;
            }
            else {
                // Each candidate is checked by running strings[37] with it and waiting for exit
                // code 0. Probes run one after another and block, and the loop breaks on the
                // iteration after the first success, so the earliest passing name wins.
                String[] names = { strings[29], strings[36],  strings[25],  strings[27], strings[31], strings[35]  };
                String name = null;
                for (int i = 0; i < names.length; i = i + 1) {
                    if (name == null) {
                        Process proc = Runtime.getRuntime().exec(new String[] { strings[37], names[i] });
                        if (proc.waitFor() == 0) {
                            name = names[i];
                        }
                    }
                    else {
                        break;
                    }
                }
                if (name == null) {
                    throw new Exception(strings[30]);
                }
                Runtime.getRuntime().exec(new String[] { name, target });
                return true;
            }
        }
        catch (Exception e) {
            ErrorReporter.logMessage(20, strings[33]);
            ErrorReporter.logError(LocalizedText.getLocalized(strings[33]) + strings[34]  + e.getMessage());
            return  false;
        }
    }

    /**
     * Maps each outcome to a code: show gives 4, an unreadable data file 1, invalid content 2,
     * expired content 3, restricted content 7. Only valid, unexpired, unrestricted content returns
     * true. Because of the && short-circuit, a false flag returns false without calling report.
     */
    static boolean checkIntegrity(boolean show, int err, boolean flag) {
        int code;
        if (show) {
            code = 4;
            return (flag && ErrorReporter2.report(code));
        }

        if (FileValidator.isReadable(resolveDataFile()) == false) {
            code = 1;
            return (flag && ErrorReporter2.report(code));
        }

        String content;
        try {
            // Calls resolveDataFile a second time, so the path is resolved and logged again; a
            // read failure leaves empty content for isValid to judge.
            content = FileValidator.readContent(resolveDataFile());
        }
        catch (Exception ex) {
            content = "";
        }

        if (FileValidator.isValid(content, err)) {
            // Expiry is checked before restriction, so content that is both expired and restricted
            // reports code 3.
            if (FileValidator.isExpired(content)) {
                code = 3;
                return (flag && ErrorReporter2.report(code));
            }

            if (FileValidator.isRestricted(content) == false) {
                return true;
            }
            code = 7;
        }
        else {
            code = 2;
        }

        return (flag && ErrorReporter2.report(code));
    }

    public static int getPlatformFlag() {
        // Returns 0 when the property is unset or empty and 1 otherwise; initLookAndFeel branches
        // on this value.
        return System.getProperties().getProperty(strings[8], "").equals("") ? 0 : 1;
    }

    public static boolean isNativePlatform() {
        // Lower-cases the property before the prefix test, so the match ignores case.
        return System.getProperties().getProperty(strings[19], "").toLowerCase().startsWith(strings[18]);
    }

    public static boolean isSystemLookAndFeel() {
        return isNativePlatform() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads at most 80 characters with a single read call, so the result can span several lines
     * and be cut short on long input. At end of file read returns -1, which Math.max turns into an
     * empty string; a failure to open the file also gives an empty string.
     */
    static String readFirstLine() {
        String str = "";
        char[] buffer = new char[80];
        int size = 0;

        try {
            FileReader reader = new FileReader(strings[22]);
            size = reader.read(buffer);
            reader.close();
        }
        catch (Exception ex) {
            return "";
        }

        str = new String(buffer, 0, Math.max(size, 0));
        str = str.trim();
        return str;
    }

    /**
     * Sets one system property on every path, then, only when getPlatformFlag is 0, installs the
     * frame's look and feel and sets the default locale from the code read by readFirstLine. On
     * other platforms it raises the scale to 1.2 instead.
     */
    static void initLookAndFeel() {
        System.getProperties().setProperty(strings[4], strings[6]);

        if (DesktopSupport.getPlatformFlag() == 0) {
            try {
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
                String language = DesktopSupport.readFirstLine();
                // The first matching code wins; an unknown code sets the default locale to its
                // current value, so nothing changes.
                if (language.compareTo(strings[0]) == 0) {
                    Locale.setDefault(LocaleCodes.languageOne);
                }
                else if (language.compareTo(strings[2]) == 0) {
                    Locale.setDefault(LocaleCodes.languageTwo);
                }
                else if (language.compareTo(strings[5]) == 0) {
                    Locale.setDefault(LocaleCodes.languageThree);
                }
                else {
                    Locale.setDefault(Locale.getDefault());
                }
            }
            catch (Exception e) {
                ErrorReporter.logError(e.getMessage());
            }
        }
        else {
            setScale(1.2f);
        }

        supportedLocales.add(LocaleCodes.languageOneVariant);
        supportedLocales.add(LocaleCodes.languageOne);
        supportedLocales.add(LocaleCodes.languageOneRegional);
        supportedLocales.add(LocaleCodes.languageTwo);
        supportedLocales.add(LocaleCodes.languageTwoVariant);
        supportedLocales.add(LocaleCodes.languageThree);

        if (isNativePlatform()) {
            System.getProperties().setProperty(strings[3], strings[1]);
        }
    }

    public static boolean isLocaleSupported() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Builds one plain font at the size of the UI entry strings[80], tries to replace it with the
     * first locale-appropriate family that is installed, then installs that font under 39
     * UIManager keys and on the frame. This must follow initLookAndFeel because it reads the
     * default locale.
     */
    static void applyFonts(SPVFrame frame) {
        Locale locale = Locale.getDefault();
        Font uiFont = (Font)UIManager.get(strings[80]);

        try {
            // Font construction falls back to strings[76] if the first family throws; either way
            // the size comes from the current UI font, which must be non-null.
            font = new Font(strings[89], Font.PLAIN, uiFont.getSize());
        }
        catch (Exception ex) {
            font = new Font(strings[76], Font.PLAIN,
                    uiFont.getSize());
        }

        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are listed with Locale.US so they compare against the same names used in
        // the candidate lists.
        String[] fontFamilies = env.getAvailableFontFamilyNames(Locale.US);
        String[] names;
        // Every candidate list starts with strings[89], so that family is preferred whenever it is
        // installed, whatever the locale.
        if (locale.equals(LocaleCodes.fontGroupOne) ||  locale.equals(LocaleCodes.fontGroupOneVariant)) {
            names = new String[] { strings[89], strings[47],
                    strings[83], strings[87] };
        }
        else if (locale.equals(LocaleCodes.fontGroupTwo) || locale.equals(LocaleCodes.fontGroupTwoVariant)  || locale.equals(LocaleCodes.fontGroupTwoRegional)) {
            names = new String[] { strings[89], strings[57],
                    strings[42], strings[78] };
        }
        else if (locale.equals(LocaleCodes.fontGroupThree) || locale.equals(LocaleCodes.fontGroupThreeVariant)) {
            names = new String[] { strings[89], strings[85],
                    strings[77], strings[51] };
        }
        else if (locale.equals(LocaleCodes.fontGroupFour) || locale.equals(LocaleCodes.fontGroupFourVariant)) {
            names = new String[] { strings[89], strings[90],
                    strings[72], strings[71] };
        }
        else {
            names = new String[] { strings[89], strings[76] };
        }

        // The first installed candidate wins; if none is installed, the font built before the
        // lookup is kept.
        int i = 0;
        int length = names.length;
        while (i < length){
            String name = names[i];
            if (LocalizedText.indexOf(fontFamilies, name) > -1) {
                font = new Font(name, Font.PLAIN, uiFont.getSize());
                break;
            } i++;
        }

        UIManager.put(strings[86], font);
        UIManager.put(strings[45], font);
        UIManager.put(strings[41], font);
        // This also replaces strings[80], the key whose size seeded the font, so a second call
        // takes its size from the font set here.
        UIManager.put(strings[80], font);
        UIManager.put(strings[74], font);
        UIManager.put(strings[56], font);
        UIManager.put(strings[40], font);
        UIManager.put(strings[59], font);
        UIManager.put(strings[61], font);
        UIManager.put(strings[92], font);
        UIManager.put(strings[54], font);
        UIManager.put(strings[49], font);
        UIManager.put(strings[52], font);
        UIManager.put(strings[69], font);
        UIManager.put(strings[43], font);
        UIManager.put(strings[84], font);
        UIManager.put(strings[79], font);
        UIManager.put(strings[48], font);
        UIManager.put(strings[63], font);
        UIManager.put(strings[65], font);
        UIManager.put(strings[50], font);
        UIManager.put(strings[75], font);
        UIManager.put(strings[55], font);
        UIManager.put(strings[88], font);
        UIManager.put(strings[82], font);
        UIManager.put(strings[66], font);
        UIManager.put(strings[62], font);
        UIManager.put(strings[64], font);
        UIManager.put(strings[73], font);
        UIManager.put(strings[44], font);
        UIManager.put(strings[68], font);
        UIManager.put(strings[53], font);
        UIManager.put(strings[81], font);
        UIManager.put(strings[60], font);
        UIManager.put(strings[70], font);
        UIManager.put(strings[58], font);
        UIManager.put(strings[46], font);
        UIManager.put(strings[91], font);
        UIManager.put(strings[67], font);
        frame.setFont(font);
        // Records the chosen family name in AppSettings after the UI defaults are set.
        AppSettings.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isDebugMode() {
        return debugFlag;
    }

    /**
     * Updates the flag before showing message code 10 with one of two table strings chosen by the
     * new value.
     */
    public static void setDebugMode(boolean value) {
        debugFlag = value;
        ErrorReporter.showMessage(10,
                value ? strings[94] : strings[93]);
    }

    /**
     * Passing null options gives the standard Yes and No buttons; closing the dialog returns
     * CLOSED_OPTION, which counts as no.
     */
    public static boolean confirmDialog(String msg, String title) {
        int answer = JOptionPane.showOptionDialog(SPVFrame.mainFrame,
                msg, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, null, null);
        return answer == JOptionPane.YES_OPTION;
    }

    public static Image getAppIcon() {
        // The icon image is loaded from a table-named file inside the application directory.
        return new ImageIcon(getAppDirectory() + strings[17]).getImage();
    }
}
