package com.brabeza.spv;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class LocalizedText {
  //~ Static Variables .....................................................................................................................................

  public static Vector<String> options;

  /**
   * system property value read when the class is loaded
   */
  public static final String platformValue;
  public static int flag;

  private static final String[] encodedStrings =
      {
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars("")),
          decode(toKeyedChars(""))
      };

  static {
    options = new Vector<String>();
    options.add("");
    options.add("");
    options.add("");
    platformValue = System.getProperties().getProperty(decode(toKeyedChars("")), "");
  }

  //~ Methods ..............................................................................................................................................

  /**
   * Utility method that returns the translated text for a boolean value.
   * @param b boolean value
   */
  public static String booleanText(Boolean b) {
    return b ? getLocalized(encodedStrings[4]) : getLocalized(encodedStrings[5]);
  }

  /**
   * Tells whether the response equals, ignoring case, the translated text for true
   * or the fixed alternative.
   */
  public static boolean isAffirmative(String response) {
    String r = response.toLowerCase();

    return r.equals(getLocalized(encodedStrings[4]).toLowerCase()) || r.equals(encodedStrings[11].toLowerCase());
  }

  /*
   A helper method for getting localized strings from the resource bundle.
   A missing bundle or key shows an error and exits.
  */
  public static String getLocalized(String s) {
    String str;

    try {
      ResourceBundle bundle = ResourceBundle.getBundle(encodedStrings[6]);

      str = bundle.getString(s);

      if (null == str)
        return "";

      Locale locale = bundle.getLocale();

      // For this locale the text is decoded again with its own charset.
      //
      if (locale.equals(LocaleCodes.recodedLocale)) {
        try {
          str = new String(str.getBytes(), encodedStrings[7]);
        }
        catch (UnsupportedEncodingException e) {
          ErrorReporter.report(encodedStrings[9] + locale.getLanguage());
        }
      }
    }
    catch (MissingResourceException mre) {
      JOptionPane.showMessageDialog(null, encodedStrings[8] + mre.getMessage(), encodedStrings[10], JOptionPane.ERROR_MESSAGE);

      System.exit(0);

      // Keep the compiler happy.
      //
      return "";
    }

    return str;
  }

  /**
   * A utility method that returns the index of a string in an array.
   * Return "-1" if there's no match.
   */
  public static int indexOf(String[] array, String what) {
    int fb = flag;

    if (null == array || null == what)
      return -1;

    for (int i = 0; i < array.length; i++) {
      boolean equal = array[i].equals(what);

      if (0 != fb)
        return (equal ? 1 : 0);

      if (0 != (equal ? 1 : 0))
        return i;
    }

    return -1;
  }

  /**
   * Get the translation for one of the general count-based labels.
   * @param iType the label to get
   * @param iCount the number in the count
   * @return the formatted string
   */
  public static String getCountLabel(int iType, int iCount) {
    int fb = flag;
    String s;

    // While the flag is set, each case continues into the next one.
    switch (iType) {
      case 1:
        s = getLocalized(encodedStrings[0]);

        if (0 == fb)
          break;

      case 2:
        s = getLocalized(encodedStrings[2]);

        if (0 == fb)
          break;

      case 3:
        s = getLocalized(encodedStrings[3]);

        if (0 == fb)
          break;

      default:
        s = getLocalized(encodedStrings[1]);
    }

    return s + " " + Integer.toString(iCount);
  }

  /**
   * XORs the character of a one-character string with an extra key.
   */
  private static char[] toKeyedChars(String s) {
    char[] chars = s.toCharArray();
    int length;

    do {
      length = chars.length;

      if (length != 1)
        return chars;
    } while (length == 0);

    chars[0] ^= 0x36;

    return chars;
  }

  /**
   * XORs every character with a five-value repeating key.
   */
  private static String decode(char[] chars) {
    int i = 0;

    while (i < chars.length) {
      int key;

      switch (i % 5) {
        case 0:
          key = 62;
          break;

        case 1:
          key = 79;
          break;

        case 2:
          key = 108;
          break;

        case 3:
          key = 21;
          break;

        default:
          key = 54;
          break;
      }

      chars[i] ^= key;
      i++;
    }

    return new String(chars).intern();
  }
}
