/*
 * Builds a table of SimpleDateFormat patterns keyed by DateFormatType numbers, then uses it to
 * format dates and to match the saved locale format back to a key. Each entry holds two pattern
 * variants made from a decoded string table joined by the locale date separator. Callers pass a
 * selector string (the saved date order or a table string), which the entry resolves to one
 * pattern. Class loading reads the separator once; refreshFormats re-reads it and rebuilds the
 * separator-based entries, and formatAll calls it first. The shared GlobalState.mode counter, read
 * at the start of formatAll and detectFormatKey, sends both methods down early-return paths when
 * it is nonzero.
 */
package com.brabeza.spv;

import com.brabeza.DateFormatType;
import com.brabeza.DateOrder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormatHelper
{
	/**
	 * Java runs static initializers in textual order, so this array must come before the pattern
	 * fields below, which index into it. parseDateOrder maps index 0 to DMY and index 1 to MDY.
	 * Index 2 is the first selector detectFormatKey tries.
	 */
	private static final String[] encodedStrings = 
	{
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars(""))
	};
	
	/**
	 * Maps a DateFormatType number to its entry. The static block fills it and refreshFormats
	 * replaces part of it. If two types shared a number, only the last put would remain.
	 */
	private static HashMap<Integer, FormatEntry> formatsByKey = new HashMap();
	
	/**
	 * Read once at class load. Every pattern built from it keeps this separator until
	 * refreshFormats runs.
	 */
	private static String dateSeparator = LocaleSettings.getDateSeparator().getValue();
	
	public static final int shortDateTimeKey = DateFormatType.DD_MM_YY_HH_MM.getValue();
	/**
	 * First joins parts 7, 9 and 6 with the separator, and Second swaps the first two parts to 9,
	 * 7, 6. For example, with separator "/" and parts A, B and C at 7, 9 and 6, First is "A/B/C"
	 * and Second is "B/A/C". The weekday pairs below start instead with part 4 (First) or part 8
	 * (Second).
	 */
	public static String shortDateTimePatternFirst = encodedStrings[7] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[6];
	public static String shortDateTimePatternSecond = encodedStrings[9] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[6];
	
	public static final int shortDateKey = DateFormatType.DD_MM_YY.getValue();
	public static String shortDatePatternFirst = encodedStrings[7] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[5];
	public static String shortDatePatternSecond = encodedStrings[9] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[5];
	
	public static final int longMonthDateTimeKey = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
	/**
	 * Patterns decoded whole hold no separator, so refreshFormats leaves them as loaded.
	 */
	public static String longMonthDateTimePatternFirst = xorToString(xorChars(""));
	public static String longMonthDateTimePatternSecond = xorToString(xorChars(""));
	
	public static final int longMonthDateKey = DateFormatType.DD_MMMMM_YYYY.getValue();
	public static String longMonthDatePatternFirst = xorToString(xorChars(""));
	public static String longMonthDatePatternSecond = xorToString(xorChars(""));
	
	public static final int shortMonthTimeKey = DateFormatType.DD_MMM_HH_MM.getValue();
	public static String shortMonthTimePatternFirst = xorToString(xorChars(""));
	public static String shortMonthTimePatternSecond = xorToString(xorChars(""));
	
	public static final int shortMonthDateKey = DateFormatType.DD_MMM_YY.getValue();
	public static String shortMonthDatePatternFirst = xorToString(xorChars(""));
	public static String shortMonthDatePatternSecond = xorToString(xorChars(""));
	
	public static final int longMonthDayKey = DateFormatType.DD_MMMMM.getValue();
	public static String longMonthDayPatternFirst = xorToString(xorChars(""));
	public static String longMonthDayPatternSecond = xorToString(xorChars(""));
	
	public static final int shortMonthDayKey = DateFormatType.DD_MMM.getValue();
	public static String shortMonthDayPatternFirst = xorToString(xorChars(""));
	public static String shortMonthDayPatternSecond = xorToString(xorChars(""));
	
	public static final int weekdayShortDateTimeKey = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
	public static String weekdayShortDateTimePatternFirst = encodedStrings[4] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[6];
	public static String weekdayShortDateTimePatternSecond = encodedStrings[8] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[6];
	
	public static final int weekdayShortDateKey = DateFormatType.EEE_DD_MM_YY.getValue();
	public static String weekdayShortDatePatternFirst = encodedStrings[4] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[5];
	public static String weekdayShortDatePatternSecond = encodedStrings[8] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[5];
	
	public static final int weekdayShortMonthDateKey = DateFormatType.EEE_DD_MMM_YY.getValue();
	public static String weekdayShortMonthDatePatternFirst = xorToString(xorChars(""));
	public static String weekdayShortMonthDatePatternSecond = xorToString(xorChars(""));
	
	public static final int weekdayTimeKey = DateFormatType.EEE_HH_MM.getValue();
	/**
	 * A single pattern is stored as both variants, so the selector makes no difference for this
	 * key. dayPattern, timePattern, weekdayDayPattern and isoDatePattern work the same way.
	 */
	public static String weekdayTimePattern = xorToString(xorChars(""));
	
	public static final int dayMonthKey = DateFormatType.DD_MM.getValue();
	public static String dayMonthPatternFirst = encodedStrings[7] + dateSeparator + encodedStrings[9];
	public static String dayMonthPatternSecond = encodedStrings[9] + dateSeparator + encodedStrings[7];
	
	public static final int dayKey = DateFormatType.DD.getValue();
	public static String dayPattern = encodedStrings[7];
	
	public static final int timeKey = DateFormatType.HH_MM.getValue();
	public static String timePattern = xorToString(xorChars(""));
	
	public static final int weekdayDayShortMonthKey = DateFormatType.EEE_DD_MMM.getValue();
	public static String weekdayDayShortMonthPatternFirst = xorToString(xorChars(""));
	public static String weekdayDayShortMonthPatternSecond = xorToString(xorChars(""));
	
	public static final int weekdayDayMonthKey = DateFormatType.EEE_DD_MM.getValue();
	public static String weekdayDayMonthPatternFirst = encodedStrings[4] + dateSeparator + encodedStrings[9];
	public static String weekdayDayMonthPatternSecond = encodedStrings[8] + dateSeparator + encodedStrings[7];
	
	public static final int weekdayDayKey = DateFormatType.EEE_DD.getValue();
	public static String weekdayDayPattern = encodedStrings[4];
	
	public static final int longDateKey = DateFormatType.DD_MM_YYYY.getValue();
	public static String longDatePatternFirst = encodedStrings[7] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[3];
	public static String longDatePatternSecond = encodedStrings[9] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[3];
	
	public static final int isoDateKey = DateFormatType.YYYY_MM_DD.getValue();
	/**
	 * Starts with part 3, and one variant serves every date order.
	 */
	public static String isoDatePattern = encodedStrings[3] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[7];
	
	/**
	 * Fallback used by getDefaultPattern. getPattern falls back to the shortDatePatternFirst field
	 * instead.
	 */
	private static final int defaultFormatKey = shortDateKey;
	
	static
	{
		// Registers all twenty keys, each with its two variants and its own key, so
		// detectFormatKey can read the key back from a matched entry.
		formatsByKey.put(shortDateTimeKey, new FormatEntry(shortDateTimePatternFirst, shortDateTimePatternSecond, shortDateTimeKey));
		formatsByKey.put(shortDateKey, new FormatEntry(shortDatePatternFirst, shortDatePatternSecond, shortDateKey));
		formatsByKey.put(longMonthDateTimeKey, new FormatEntry(longMonthDateTimePatternFirst, longMonthDateTimePatternSecond, longMonthDateTimeKey));
		formatsByKey.put(longMonthDateKey, new FormatEntry(longMonthDatePatternFirst, longMonthDatePatternSecond, longMonthDateKey));
		formatsByKey.put(shortMonthTimeKey, new FormatEntry(shortMonthTimePatternFirst, shortMonthTimePatternSecond, shortMonthTimeKey));
		formatsByKey.put(shortMonthDateKey, new FormatEntry(shortMonthDatePatternFirst, shortMonthDatePatternSecond, shortMonthDateKey));
		formatsByKey.put(longMonthDayKey, new FormatEntry(longMonthDayPatternFirst, longMonthDayPatternSecond, longMonthDayKey));
		formatsByKey.put(shortMonthDayKey, new FormatEntry(shortMonthDayPatternFirst, shortMonthDayPatternSecond, shortMonthDayKey));
		formatsByKey.put(weekdayShortDateTimeKey, new FormatEntry(weekdayShortDateTimePatternFirst, weekdayShortDateTimePatternSecond, weekdayShortDateTimeKey));
		formatsByKey.put(weekdayShortDateKey, new FormatEntry(weekdayShortDatePatternFirst, weekdayShortDatePatternSecond, weekdayShortDateKey));
		formatsByKey.put(weekdayShortMonthDateKey, new FormatEntry(weekdayShortMonthDatePatternFirst, weekdayShortMonthDatePatternSecond, weekdayShortMonthDateKey));
		formatsByKey.put(weekdayTimeKey, new FormatEntry(weekdayTimePattern, weekdayTimePattern, weekdayTimeKey));
		formatsByKey.put(dayMonthKey, new FormatEntry(dayMonthPatternFirst, dayMonthPatternSecond, dayMonthKey));
		formatsByKey.put(dayKey, new FormatEntry(dayPattern, dayPattern, dayKey));
		formatsByKey.put(timeKey, new FormatEntry(timePattern, timePattern, timeKey));
		formatsByKey.put(weekdayDayShortMonthKey, new FormatEntry(weekdayDayShortMonthPatternFirst, weekdayDayShortMonthPatternSecond, weekdayDayShortMonthKey));
		formatsByKey.put(weekdayDayMonthKey, new FormatEntry(weekdayDayMonthPatternFirst, weekdayDayMonthPatternSecond, weekdayDayMonthKey));
		formatsByKey.put(weekdayDayKey, new FormatEntry(weekdayDayPattern, weekdayDayPattern, weekdayDayKey));
		formatsByKey.put(longDateKey, new FormatEntry(longDatePatternFirst, longDatePatternSecond, longDateKey));
		formatsByKey.put(isoDateKey, new FormatEntry(isoDatePattern, isoDatePattern, isoDateKey));
	}
	
	static void refreshFormats()
	{
		// Only the eight separator-based entries are rebuilt below. The wholly decoded entries
		// stay as they were.
		dateSeparator = LocaleSettings.getDateSeparator().getValue();
		
		// Both the field and the map entry are replaced, because getPattern's fallback reads the
		// field while lookups read the map.
		shortDateTimePatternFirst = encodedStrings[7] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[6];
		shortDateTimePatternSecond = encodedStrings[9] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[6];
		formatsByKey.put(shortDateTimeKey, new FormatEntry(shortDateTimePatternFirst, shortDateTimePatternSecond, shortDateTimeKey));
		
		shortDatePatternFirst = encodedStrings[7] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[5];
		shortDatePatternSecond = encodedStrings[9] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[5];
		formatsByKey.put(shortDateKey, new FormatEntry(shortDatePatternFirst, shortDatePatternSecond, shortDateKey));
		
		weekdayShortDateTimePatternFirst = encodedStrings[4] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[6];
		weekdayShortDateTimePatternSecond = encodedStrings[8] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[6];
		formatsByKey.put(weekdayShortDateTimeKey, new FormatEntry(weekdayShortDateTimePatternFirst, weekdayShortDateTimePatternSecond, weekdayShortDateTimeKey));
		
		weekdayShortDatePatternFirst = encodedStrings[4] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[5];
		weekdayShortDatePatternSecond = encodedStrings[8] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[5];
		formatsByKey.put(weekdayShortDateKey, new FormatEntry(weekdayShortDatePatternFirst, weekdayShortDatePatternSecond, weekdayShortDateKey));
		
		dayMonthPatternFirst = encodedStrings[7] + dateSeparator + encodedStrings[9];
		dayMonthPatternSecond = encodedStrings[9] + dateSeparator + encodedStrings[7];
		formatsByKey.put(dayMonthKey, new FormatEntry(dayMonthPatternFirst, dayMonthPatternSecond, dayMonthKey));
		
		weekdayDayMonthPatternFirst = encodedStrings[4] + dateSeparator + encodedStrings[9];
		weekdayDayMonthPatternSecond = encodedStrings[8] + dateSeparator + encodedStrings[7];
		formatsByKey.put(weekdayDayMonthKey, new FormatEntry(weekdayDayMonthPatternFirst, weekdayDayMonthPatternSecond, weekdayDayMonthKey));
		
		longDatePatternFirst = encodedStrings[7] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[3];
		longDatePatternSecond = encodedStrings[9] + dateSeparator + encodedStrings[7] + dateSeparator + encodedStrings[3];
		formatsByKey.put(longDateKey, new FormatEntry(longDatePatternFirst, longDatePatternSecond, longDateKey));
		
		isoDatePattern = encodedStrings[3] + dateSeparator + encodedStrings[9] + dateSeparator + encodedStrings[7];
		formatsByKey.put(isoDateKey, new FormatEntry(isoDatePattern, isoDatePattern, isoDateKey));
		
		// formatAll copies the mode before calling this method, so this increment reaches the next
		// formatAll or detectFormatKey call, not the current one.
		if (SPVFrame.modeToggle) ++GlobalState.mode;
	}
	
	static String getPattern(int typeKey, String localeDateFormatString)
	{
		// An unknown key, such as the -1 that detectFormatKey can return, finds no entry and
		// yields shortDatePatternFirst whatever the selector.
		FormatEntry formatEntry = formatsByKey.get(typeKey);
		
		if (null != formatEntry)
		{
			return formatEntry.getPattern(localeDateFormatString);
		}
		else
		{
			return shortDatePatternFirst;
		}
	}
	
	static Vector<String> formatAll(Date date, String localeDateFormatString)
	{
		// Copied before refreshFormats, so the increment that refreshFormats may make does not
		// change this call.
		int mode = GlobalState.mode;
		refreshFormats();
		
		Vector<String> dates = new Vector();
		// Iteration follows HashMap order, not the order of the puts, so the vector's order is
		// HashMap's.
		Collection<FormatEntry> formatEntries = formatsByKey.values();
		
		for (FormatEntry entry: formatEntries)
		{
			// With a nonzero mode the loop returns the empty vector on its first pass. With zero,
			// it adds one formatted string per entry, twenty in all.
			if (mode != 0)
			{
				return dates;
			}
			
			dates.add(formatWith(date, entry, localeDateFormatString));
			if (mode != 0)
			{
				break;
			}
		}
		
		return dates;
	}
	
	private static String formatWith(Date date, FormatEntry entry, String localeDateFormatString)
	{
		// A new SimpleDateFormat is built on each call from the pattern the entry picks for the
		// selector.
		return new SimpleDateFormat(entry.getPattern(localeDateFormatString)).format(date);
	}
	
	static int detectFormatKey()
	{
		int mode = GlobalState.mode;
		// The saved format string is compared against each entry's patterns to find which key
		// produced it.
		String localePattern = LocaleSettings.getDateFormat().getValue();
		Collection<FormatEntry> formatEntries = formatsByKey.values();
		
		// Stays -1 when no entry matches, and getPattern then falls back to the short-date
		// pattern.
		int typeKey = -1;
		
		for (FormatEntry entry: formatEntries)
		{
			// The selector at index 2 is checked first, and its result alone decides the
			// nonzero-mode return.
			boolean foundExact = localePattern.equals(entry.getPattern(encodedStrings[2]));
			if (mode != 0)
			{
				// In nonzero mode only the first entry is checked, and the result is 1 or 0 rather
				// than a key.
				return foundExact ? 1: 0;
			}
			
			// A match under any of the three selectors ends the search. If two entries produce the
			// same string, HashMap iteration order decides which key wins.
			if (foundExact || localePattern.equals(entry.getPattern(encodedStrings[0])) || localePattern.equals(entry.getPattern(encodedStrings[1])))
			{
				typeKey = entry.getKey();
				if (mode == 0)
				{
					break;
				}
				else
				{
					return typeKey;
				}
			}
			
			if (mode != 0)
			{
				break;
			}
		}
		
		return typeKey;
	}
	
	static String getDefaultPattern(String localePattern)
	{
		// The entry always exists: the static block inserts this key, and refreshFormats replaces
		// it without removing it.
		FormatEntry formatEntry = formatsByKey.get(defaultFormatKey);
		return formatEntry.getPattern(localePattern);
	}
	
	public static String formatWithSettingPattern(Date date)
	{
		// The saved string is used directly as the pattern. One that SimpleDateFormat cannot parse
		// makes the constructor throw IllegalArgumentException.
		String pattern = LocaleSettings.getDateFormat().getValue();
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}
	
	public static String formatShortDate(Date date)
	{
		// The saved date order is the selector, so the output follows that order. The separator is
		// whatever class load or the last refreshFormats set.
		String pattern = LocaleSettings.getDateOrder().getValue();
		SimpleDateFormat format = new SimpleDateFormat(getPattern(shortDateKey, pattern));
		return format.format(date);
	}
	
	public static String formatDayMonth(Date date)
	{
		// Same lookup as formatShortDate, but for the two-part day-and-month entry.
		String pattern = LocaleSettings.getDateOrder().getValue();
		SimpleDateFormat format = new SimpleDateFormat(getPattern(dayMonthKey, pattern));
		return format.format(date);
	}
	
	/**
	 * Returns the SimpleDateFormat of the shortDateKey format in the saved date order.
	 */
	public static SimpleDateFormat getShortDateFormat()
	{
		String pattern = LocaleSettings.getDateOrder().getValue();
		return new SimpleDateFormat(getPattern(shortDateKey, pattern));
	}
	
	public static String formatWithShortDateFormat(Date date)
	{
		// Builds a fresh format through getShortDateFormat on every call.
		return getShortDateFormat().format(date);
	}
	
	public static DateOrder parseDateOrder(String pattern)
	{
		// A null pattern throws NullPointerException here. Any string other than the first two
		// table entries, including one that differs only in case, yields YMD.
		if (pattern.equals(encodedStrings[0]))
		{
			return DateOrder.DMY;
		}
		else if (pattern.equals(encodedStrings[1]))
		{
			return DateOrder.MDY;
		}
		else
		{
			return DateOrder.YMD;
		}
	}
	
	// A one-character string gets an extra XOR of its first character
	private static char[] xorChars(String value)
	{
		// The array from toCharArray is returned and then changed in place by xorToString.
		char[] chars = value.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length != 1)
			{
				return chars;
			}
		}
		while (length == 0);
		
		// 0x16 is 22, the same as the fifth cyclic key. Index 0 is later XORed with 104, so a
		// one-character string's char is XORed by 104 ^ 22 = 126 in all.
		chars[0] ^= 0x16;
		return chars;
	}
	
	// Decodes the string with a cyclic XOR key of five values
	private static String xorToString(char[] chars)
	{
		int length = chars.length;
		int index = 0;
		while (index < length)
		{
			int key;
			// The key cycles with the index: index 7 gives 7 % 5 = 2, so key 123, and index 9
			// gives 4, so key 22.
			switch (index % 5)
			{
			case 0:
				key = 104;
				break;
				
			case 1:
				key = 83;
				break;
				
			case 2:
				key = 123;
				break;
				
			case 3:
				key = 54;
				break;
				
			default:
				key = 22;
			}
			
			chars[index] = ((char)(chars[index] ^ key));
			++index;
		}
		
		// Interning makes equal decoded strings share one String instance.
		return new String(chars).intern();
	}
}
