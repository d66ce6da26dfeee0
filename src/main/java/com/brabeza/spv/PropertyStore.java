/*
 * Provides process-wide application settings backed by a java.util.Properties file in a per-user
 * directory. Callers use getSetting, which hands off to loadSetting: the key is checked against a
 * fixed list by isKnownKey, the file is read once on first use through loadProperties,
 * getConfigPath and getConfigDir, and any key the file lacks is filled from getDefaultValue by
 * storeDefault. All state is static and shared, and every key, default and path piece comes from
 * the strings table by index.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class PropertyStore {
    /**
     * Stays null until the first lookup; afterwards it holds the file's entries plus any defaults
     * stored since, and is never reset.
     */
    private static Properties properties = null;
    private static boolean loaded = false;
    /**
     * Only used in getConfigPath to build the second candidate file whose existence is checked.
     */
    private static String profileName = decodeChars(toXorChars(""));
    /**
     * Appended to the stripped profile name to form the settings file name.
     */
    private static String fileSuffix = decodeChars(toXorChars(""));
    /**
     * Entries are looked up by position throughout this class, so reordering or removing entries
     * changes which keys are known and which default each key gets.
     */
    private static final String[] strings = {
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars(""))};
    /**
     * Used to join directory parts; if the system property is absent, the empty fallback given
     * here is used instead.
     */
    public static final String separator = System.getProperties().getProperty(decodeChars(toXorChars("")), "");
    /**
     * These four indices are among the known keys but none of them is tested in getDefaultValue.
     */
    public static final String[] defaultKeys = new String[]{strings[12], strings[27], strings[21], strings[50]};
    /**
     * Returned by getDefaultValue for the key at strings[8]; defaultPath and defaultName below
     * serve the keys at strings[52] and strings[25].
     */
    public static final String defaultHost = LocalizedText.getLocalized(decodeChars(toXorChars("")));
    public static final String defaultPath = LocalizedText.getLocalized(decodeChars(toXorChars("")));
    public static final String defaultName = LocalizedText.getLocalized(decodeChars(toXorChars("")));
    /**
     * Default for the key at strings[47].
     */
    public static final String zeroValue = Integer.toString(0);
    private static final Vector<SettingEntry> entries = new Vector<>();
    private static final Map<String, Vector<SettingEntry>> entriesByName = new HashMap<>();
    public static boolean enabled;

    /**
     * Never throws: an unknown key, a null key (which fails inside isKnownKey) or any other
     * failure is logged with the key and turns into an empty result.
     */
    public static String getSetting(String key) {
        try {
            return loadSetting(key);
        } catch (Exception ex) {
            ErrorReporter.log(LocalizedText.getLocalized(strings[6]) + strings[5] + key);
            return "";
        }
    }

    /**
     * Validation runs before loading, so an unknown key neither triggers the file read nor gets a
     * default stored.
     */
    private static String loadSetting(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer sb = new StringBuffer(LocalizedText.getLocalized(strings[62]));
            sb.append(key);
            throw new Exception(sb.toString());
        }
        // An IOException is swallowed but properties is already non-null, so a missing or
        // unreadable file is not retried; every key then falls back to its default for the rest of
        // the process.
        if (properties == null) {
            properties = new Properties();
            try {
                loadProperties();
            } catch (IOException ignored) {
            }
        }

        // containsKey rather than a value check means a key present in the file with an empty
        // value keeps that empty value instead of taking the default.
        if (!properties.containsKey(key)) {
            // The default goes only into the in-memory Properties; nothing in this class writes it
            // back to the file.
            storeDefault(key);
        }

        return properties.getProperty(key);
    }

    /**
     * The accepted keys are exactly the table entries from strings[7] through strings[61],
     * compared with equals, so matching is case-sensitive.
     */
    private static boolean isKnownKey(String s) {
        return s.equals(strings[31]) || s.equals(strings[7]) || s.equals(strings[33]) || s.equals(strings[47]) || s.equals(strings[37]) || s.equals(strings[36]) || s.equals(strings[15]) || s.equals(strings[18]) || s.equals(strings[56]) || s.equals(strings[58]) || s.equals(strings[35]) || s.equals(strings[14]) || s.equals(strings[32]) || s.equals(strings[41]) || s.equals(strings[51]) || s.equals(strings[48]) || s.equals(strings[30]) || s.equals(strings[52]) || s.equals(strings[61]) || s.equals(strings[60]) || s.equals(strings[25]) || s.equals(strings[8]) || s.equals(strings[12]) || s.equals(strings[27]) || s.equals(strings[21]) || s.equals(strings[50]) || s.equals(strings[45]) || s.equals(strings[24]) || s.equals(strings[19]) || s.equals(strings[42]) || s.equals(strings[59]) || s.equals(strings[43]) || s.equals(strings[11]) || s.equals(strings[13]) || s.equals(strings[54]) || s.equals(strings[20]) || s.equals(strings[46]) || s.equals(strings[22]) || s.equals(strings[10]) || s.equals(strings[16]) || s.equals(strings[53]) || s.equals(strings[39]) || s.equals(strings[28]) || s.equals(strings[9]) || s.equals(strings[23]) || s.equals(strings[55]) || s.equals(strings[34]) || s.equals(strings[17]) || s.equals(strings[57]) || s.equals(strings[49]) || s.equals(strings[26]) || s.equals(strings[44]) || s.equals(strings[38]) || s.equals(strings[29]) || s.equals(strings[40]);
    }

    /**
     * Does not check isKnownKey, so any key outside the listed ones gets an empty default, and a
     * null key throws at the first equals. The first matching branch wins. Example: for the key at
     * strings[13], every earlier test fails and the result is strings[69], which strings[20] and
     * strings[22] share; strings[54], strings[46] and strings[10] share strings[79].
     */
    public static String getDefaultValue(String key) {
        if (!key.equals(strings[37]) && !key.equals(strings[32])) {
            if (key.equals(strings[34])) {
                return strings[72];
            } else if (key.equals(strings[44])) {
                return "";
            } else if (key.equals(strings[47])) {
                return zeroValue;
            } else if (key.equals(strings[15])) {
                return strings[63];
            } else if (key.equals(strings[36])) {
                // Unlike the key at strings[15], which returns strings[63] as it is, this default
                // is formatted through DateFormats on each call.
                return DateFormats.format(strings[63]);
            } else if (!key.equals(strings[41]) && !key.equals(strings[61]) && !key.equals(strings[38]) && !key.equals(strings[29])) {
                if (key.equals(strings[51])) {
                    return strings[78];
                } else if (key.equals(strings[52])) {
                    return defaultPath;
                } else if (key.equals(strings[25])) {
                    return defaultName;
                } else if (!key.equals(strings[48]) && !key.equals(strings[30])) {
                    if (key.equals(strings[8])) {
                        return defaultHost;
                    } else if (key.equals(strings[13])) {
                        return strings[69];
                    } else if (key.equals(strings[54])) {
                        return strings[79];
                    } else if (key.equals(strings[20])) {
                        return strings[69];
                    } else if (key.equals(strings[46])) {
                        return strings[79];
                    } else if (key.equals(strings[22])) {
                        return strings[69];
                    } else if (key.equals(strings[10])) {
                        return strings[79];
                    } else if (key.equals(strings[45])) {
                        return strings[64];
                    } else if (key.equals(strings[24])) {
                        return strings[75];
                    } else if (key.equals(strings[19])) {
                        return strings[65];
                    } else if (key.equals(strings[42])) {
                        return strings[65];
                    } else if (key.equals(strings[59])) {
                        return strings[70];
                    } else if (key.equals(strings[43])) {
                        return strings[67];
                    } else if (key.equals(strings[11])) {
                        return "";
                    } else if (key.equals(strings[16])) {
                        return strings[77];
                    } else if (key.equals(strings[53])) {
                        return strings[66];
                    } else if (key.equals(strings[39])) {
                        return strings[68];
                    } else if (key.equals(strings[28])) {
                        return strings[76];
                    } else if (key.equals(strings[9])) {
                        return strings[74];
                    } else if (key.equals(strings[23])) {
                        return strings[71];
                    } else if (key.equals(strings[60])) {
                        return "";
                    } else if (key.equals(strings[55])) {
                        return "";
                    } else if (key.equals(strings[57])) {
                        return strings[80];
                    } else {
                        return key.equals(strings[40]) ? strings[73] : "";
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Requires properties to be non-null; loadSetting only calls it after creating the object.
     */
    static void storeDefault(String key) {
        properties.setProperty(key, getDefaultValue(key));
    }

    /**
     * If getConfigPath returns an empty path or the file is still missing, opening it throws
     * FileNotFoundException, an IOException that loadSetting ignores.
     */
    private static void loadProperties() throws IOException {
        String path = getConfigPath(true);
        File config = new File(path);
        if (!config.exists()) {
            // When the expected file is missing, a file at the fixed path strings[81] is moved
            // into its place before reading; the result of renameTo is not checked, so a failed
            // move shows up as the open below failing.
            File oldConfig = new File(strings[81]);
            if (oldConfig.exists()) {
                oldConfig.renameTo(config);
            }
        }

        FileInputStream in = new FileInputStream(path);
        try {
            properties.load(in);
        } finally {
            // Closing in finally releases the stream even when load throws on malformed input.
            in.close();
        }
    }

    /**
     * Removes only the plain space character; tabs and other whitespace are kept. Example: "a b c"
     * becomes "abc", and an empty name stays empty.
     */
    private static String stripSpaces(String name) {
        StringBuffer nameOut = new StringBuffer();
        int len = name.length();

        for (int i = 0; i < len; ++i) {
            char c = name.charAt(i);
            if (c != ' ') {
                nameOut.append(c);
            }
        }

        return nameOut.toString();
    }

    public static String getConfigPath(boolean mustExist) {
        // Fallback name, kept if reading the system property below throws, for example a
        // SecurityException.
        String name = strings[2];

        try {
            name = System.getProperty(strings[3]);
        } catch (Exception ignored) {
        }

        String dir = getConfigDir();
        // Relative directory used when getConfigDir returns an empty result.
        String defaultDir = strings[4] + separator;
        String profile = stripSpaces(name) + fileSuffix;
        // Example: with getConfigDir giving an empty result, the path becomes strings[4] plus
        // separator plus the stripped name plus fileSuffix.
        String fullName = dir.equals("") ? defaultDir + profile : dir + profile;
        File f = new File(fullName);
        // When an existing file is required and neither candidate exists, no path is returned.
        if (!mustExist || f.exists() || (new File(defaultDir + profileName + fileSuffix)).exists()) {
            return fullName;
        }
        return "";
    }

    public static String getConfigDir() {
        // Returns the settings directory, creating it if missing; empty if it cannot be created.
        String home = System.getProperty(strings[1]) + separator + strings[0] + separator;
        File dir = new File(home);
        if (!dir.exists()) {
            if (dir.mkdir()) {
                return home;
            }

            return "";
        } else {
            return home;
        }
    }

    // First stage of the string decoding: a single-char input gets its char masked.
    private static char[] toXorChars(String original) {
        char[] chars = original.toCharArray();
        // The loop body runs at most once because of the break; inputs whose length is not exactly
        // one come back unchanged.
        while (chars.length == 1) {
            if (chars.length != 0) {
                chars[0] = (char) (chars[0] ^ 103);
                break;
            }
        }

        return chars;
    }

    // Second stage of the string decoding: XOR with a repeating five-value key.
    private static String decodeChars(char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            // 103 stays as the mask for positions where i % 5 is 4, since that case has no branch.
            // Example: a six-char array is masked with 13, 94, 102, 41, 103, 13 in turn. XOR is
            // its own inverse, so applying this method twice restores the input.
            int mask = 103;
            switch(i % 5) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 41;
            }

            chars[i] = (char) (chars[i] ^ mask);
        }

        // Interning makes equal results share one String instance.
        return (new String(chars)).intern();
    }
}
