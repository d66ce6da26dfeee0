/*
 * Builds a fixed table of date patterns at class load, keyed by the integer value of each
 * DateFormatType constant. Each entry is a DatePattern holding an A and a B pattern string plus
 * its id. Every pattern piece is passed through toXoredChars and then fromXoredChars, and the
 * numeric formats join their pieces with a separator read from PropertyStore. Java runs the field
 * initializers and the static block in textual order, so the separator is set before any pattern
 * that uses it, and all patterns are set before the map is filled. format uses only the entry
 * registered under defaultId.
 */
package com.brabeza.spv;

import java.util.HashMap;

import com.brabeza.DateFormatType;

public class DateFormats {

    /**
     * Filled once by the static block; HashMap.put replaces any earlier entry, so two
     * DateFormatType constants with the same value would leave only the later DatePattern.
     */
    private static HashMap<Integer, DatePattern> formats = new HashMap<Integer, DatePattern>();
    /**
     * Read once during class initialization, so a later change to this setting never reaches the
     * patterns built below.
     */
    private static String separator = PropertyStore.getSetting(fromXoredChars(toXoredChars("")));

    public static final int ddMmYyHhMmId = DateFormatType.DD_MM_YY_HH_MM.getValue();
    /**
     * Three pieces joined by the separator; each piece is transformed by toXoredChars and then
     * fromXoredChars before concatenation.
     */
    public static String   ddMmYyHhMmPatternA = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));
    public static String   ddMmYyHhMmPatternB = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));

    public static final int ddMmYyId = DateFormatType.DD_MM_YY.getValue();
    public static String   ddMmYyPatternA = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));
    public static String   ddMmYyPatternB = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));

    public static final int ddMmmmmYyyyHhMmId = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Single-piece patterns contain no separator.
     */
    public static String   ddMmmmmYyyyHhMmPatternA = fromXoredChars(toXoredChars(""));
    public static String   ddMmmmmYyyyHhMmPatternB = fromXoredChars(toXoredChars(""));

    public static final int ddMmmmmYyyyId = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String   ddMmmmmYyyyPatternA = fromXoredChars(toXoredChars(""));
    public static String   ddMmmmmYyyyPatternB = fromXoredChars(toXoredChars(""));

    public static final int ddMmmHhMmId = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String   ddMmmHhMmPatternA = fromXoredChars(toXoredChars(""));
    public static String   ddMmmHhMmPatternB = fromXoredChars(toXoredChars(""));

    public static final int ddMmmYyId = DateFormatType.DD_MMM_YY.getValue();
    public static String   ddMmmYyPatternA = fromXoredChars(toXoredChars(""));
    public static String   ddMmmYyPatternB = fromXoredChars(toXoredChars(""));

    public static final int ddMmmmmId = DateFormatType.DD_MMMMM.getValue();
    public static String   ddMmmmmPatternA = fromXoredChars(toXoredChars(""));
    public static String   ddMmmmmPatternB = fromXoredChars(toXoredChars(""));

    public static final int ddMmmId = DateFormatType.DD_MMM.getValue();
    public static String   ddMmmPatternA = fromXoredChars(toXoredChars(""));
    public static String   ddMmmPatternB = fromXoredChars(toXoredChars(""));

    public static final int eeeDdMmYyHhMmId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String   eeeDdMmYyHhMmPatternA = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));
    public static String   eeeDdMmYyHhMmPatternB = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));

    public static final int eeeDdMmYyId = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String   eeeDdMmYyPatternA = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));
    public static String   eeeDdMmYyPatternB = fromXoredChars(toXoredChars(""))  + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));

    public static final int eeeDdMmmYyId = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String   eeeDdMmmYyPatternA = fromXoredChars(toXoredChars(""));
    public static String   eeeDdMmmYyPatternB = fromXoredChars(toXoredChars(""));

    public static final int eeeHhMmId = DateFormatType.EEE_HH_MM.getValue();
    /**
     * Only one pattern for this format; the static block passes it as both A and B.
     */
    public static String   eeeHhMmPattern = fromXoredChars(toXoredChars(""));

    public static final int ddMmId = DateFormatType.DD_MM.getValue();
    public static String   ddMmPatternA = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));
    public static String   ddMmPatternB = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));

    public static final int ddId = DateFormatType.DD.getValue();
    public static String   ddPattern = fromXoredChars(toXoredChars(""));

    public static final int hhMmId = DateFormatType.HH_MM.getValue();
    public static String   hhMmPattern = fromXoredChars(toXoredChars(""));

    public static final int eeeDdMmmId = DateFormatType.EEE_DD_MMM.getValue();
    public static String   eeeDdMmmPatternA = fromXoredChars(toXoredChars(""));
    public static String   eeeDdMmmPatternB = fromXoredChars(toXoredChars(""));

    public static final int eeeDdMmId = DateFormatType.EEE_DD_MM.getValue();
    public static String   eeeDdMmPatternA = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));
    public static String   eeeDdMmPatternB = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));

    public static final int eeeDdId = DateFormatType.EEE_DD.getValue();
    public static String   eeeDdPattern = fromXoredChars(toXoredChars(""));

    public static final int ddMmYyyyId = DateFormatType.DD_MM_YYYY.getValue();
    public static String   ddMmYyyyPatternA = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));
    public static String   ddMmYyyyPatternB = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));

    public static final int yyyyMmDdId = DateFormatType.YYYY_MM_DD.getValue();
    public static String   yyyyMmDdPatternA = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));


    static {
       // By now every pattern field above holds its final value; each DatePattern receives the
       // strings current at this point, so reassigning a public pattern field later cannot change
       // the arguments already passed.
       formats.put(ddMmYyHhMmId, new DatePattern(ddMmYyHhMmPatternA, ddMmYyHhMmPatternB, ddMmYyHhMmId));
       formats.put(ddMmYyId, new DatePattern(ddMmYyPatternA, ddMmYyPatternB, ddMmYyId));
       formats.put(ddMmmmmYyyyHhMmId, new DatePattern(ddMmmmmYyyyHhMmPatternA, ddMmmmmYyyyHhMmPatternB, ddMmmmmYyyyHhMmId));
       formats.put(ddMmmmmYyyyId, new DatePattern(ddMmmmmYyyyPatternA, ddMmmmmYyyyPatternB, ddMmmmmYyyyId));
       formats.put(ddMmmHhMmId, new DatePattern(ddMmmHhMmPatternA, ddMmmHhMmPatternB, ddMmmHhMmId));
       formats.put(ddMmmYyId, new DatePattern(ddMmmYyPatternA, ddMmmYyPatternB, ddMmmYyId));
       formats.put(ddMmmmmId, new DatePattern(ddMmmmmPatternA, ddMmmmmPatternB, ddMmmmmId));
       formats.put(ddMmmId, new DatePattern(ddMmmPatternA, ddMmmPatternB, ddMmmId));
       formats.put(eeeDdMmYyHhMmId, new DatePattern(eeeDdMmYyHhMmPatternA, eeeDdMmYyHhMmPatternB, eeeDdMmYyHhMmId));
       formats.put(eeeDdMmYyId, new DatePattern(eeeDdMmYyPatternA, eeeDdMmYyPatternB, eeeDdMmYyId));
       formats.put(eeeDdMmmYyId, new DatePattern(eeeDdMmmYyPatternA, eeeDdMmmYyPatternB, eeeDdMmmYyId));
       // Single-pattern formats get the same string twice.
       formats.put(eeeHhMmId, new DatePattern(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmId));
       formats.put(ddMmId, new DatePattern(ddMmPatternA, ddMmPatternB, ddMmId));
       formats.put(ddId, new DatePattern(ddPattern, ddPattern, ddId));
       formats.put(hhMmId, new DatePattern(hhMmPattern, hhMmPattern, hhMmId));
       formats.put(eeeDdMmmId, new DatePattern(eeeDdMmmPatternA, eeeDdMmmPatternB, eeeDdMmmId));
       formats.put(eeeDdMmId, new DatePattern(eeeDdMmPatternA, eeeDdMmPatternB, eeeDdMmId));
       formats.put(eeeDdId, new DatePattern(eeeDdPattern, eeeDdPattern, eeeDdId));
       formats.put(ddMmYyyyId, new DatePattern(ddMmYyyyPatternA, ddMmYyyyPatternB, ddMmYyyyId));
       formats.put(yyyyMmDdId, new DatePattern(ddMmYyyyPatternA, ddMmYyyyPatternB, ddMmYyyyId));
    }

    /**
     * Not a compile-time constant because ddMmYyId comes from a method call, so this is assigned
     * only after the static block has run.
     */
    private static final int defaultId = ddMmYyId;

    static String format(String order) {
       return formats.get(defaultId).format(order);
    }

                  // a single-character string gets its first char flipped with 0x70
                  private static char[]  toXoredChars(String src) {
                    char[] valChars = src.toCharArray();
                    int length;
                    do {
                        length = valChars.length;
                        if (length != 1) {
                            return valChars;
                        }
                    } while (length == 0);
                    // fromXoredChars later XORs position 0 with 117 (0x75), so a one-character
                    // input ends up XORed with 0x70 ^ 0x75 = 0x05 overall.
                    valChars[0] ^= 0x70;
                    return valChars;
                   }

                  // XORs the chars with a five-value repeating key and interns the result
                  private static String fromXoredChars(char[] value) {
                      // checkEnd alternates the loop between a bounds check and one XOR step; a
                      // one-character array skips the first check because position 0 is in range,
                      // while other lengths check first, so an empty array returns immediately.
                      int limit = value.length;
                      int pos = 0;
                      int checkEnd;
                      if (limit == 1) {
                          checkEnd = 0;
                      } else {
                          checkEnd = 1;
                      }
                      while (true) {
                          if (checkEnd != 0) {
                              if (limit <= pos) {
                                  // intern returns the pooled instance, so equal results share one
                                  // String object.
                                  return new String(value).intern();
                              }
                              checkEnd = 0;
                              continue;
                          }
                          int key;
                          // The key cycles with position: pos 7 gives 7 % 5 = 2 and key 100, and
                          // pos 9 falls to the default key 112.
                          switch (pos % 5) {
                              case 0: key = 117; break;
                              case 1: key = 20; break;
                              case 2: key = 100; break;
                              case 3: key = 1; break;
                              default: key = 112;
                          }
                          // Changes the array in place; callers here pass the fresh array from
                          // toXoredChars.
                          value[pos] = (char)(value[pos] ^ key);
                          pos++;
                          checkEnd = 1;
                      }
                   }
}
