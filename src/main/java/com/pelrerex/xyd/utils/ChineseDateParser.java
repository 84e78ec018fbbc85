/*
 * Converts date-time strings between a Chinese-marked form (year 年, month 月, day 日, hour 时, minute
 * 分, optionally second 秒), the compact digit form yyyyMMddHHmmss, and Calendar or Date values, and
 * compares Chinese-marked values with each other or with the current time. Most methods build a
 * fresh SimpleDateFormat per call in the default locale and time zone. On ParseException they
 * print the stack trace and return null, false or a neutral value instead of throwing. Four
 * converters write their intermediate Date and result into the static fields parsedDate and
 * formattedText, so each call overwrites what the previous one left there.
 */
package com.pelrerex.xyd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChineseDateParser {
	/**
	 * Last Date parsed by any of the four converters below; a failed parse leaves it unchanged.
	 */
	static Date parsedDate;
	/**
	 * Result of the latest converter call, set to null when that call's parse fails.
	 */
	static String formattedText;

	/**
	 * Holds the Date parsed by toChineseDate; only that method writes it.
	 */
	private static Date cachedDate;

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Splits by hand rather than with a pattern: everything before the first 日 is the date and
	 * everything after it is the time. Trace for "2013年11月12日 17时28分": date "2013年11月12" gives
	 * year "2013", month "11" and day "12"; time " 17时28分" is cut before 分 to " 17时28", whose part
	 * before 时 is hour " 17" and after 时 is minute "28". Each piece is trimmed before parsing, and
	 * a missing marker yields an empty piece, so new Integer("") throws NumberFormatException.
	 */
	public static Calendar parseChineseCalendar(String calendarString) {
		Calendar cal = Calendar.getInstance();

		String time = substringAround(calendarString, "日", "index", "back");

		String date = substringAround(calendarString, "日", "index", "front");

		String year = substringAround(date, "年", "index", "front");

		String withMonth = substringAround(date, "年", "index", "back");

		String month = substringAround(withMonth, "月", "index", "front");

		String day = substringAround(withMonth, "月", "index", "back");

		String hour = substringAround(time, "分", "index", "front");
		hour = substringAround(hour, "时", "index", "front");

		String minute = substringAround(time, "分", "index", "front");
		minute = substringAround(minute, "时", "index", "back");
		
		// Calendar months are zero-based, so "11" becomes 10; this set call leaves seconds and
		// milliseconds at the current-time values taken by getInstance.
		cal.set(new Integer(year.trim()).intValue(), new Integer(month.trim())
				.intValue() - 1, new Integer(day.trim()).intValue(), new Integer(hour.trim()).intValue(), new Integer(minute.trim()).intValue());
		return cal;
	}
	
	/**
	 * When parsing fails, the stack trace is printed and the returned Calendar still holds the
	 * current time, so callers cannot tell failure from success.
	 */
	public static Calendar parseChineseDateTime(String datetimeString){
		Calendar cal= Calendar.getInstance();
		String pattern="yyyy年MM月dd日 HH时mm分";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			cal.setTime(sdf.parse(datetimeString));
		} catch (ParseException e) { 
			e.printStackTrace();
		}
		
		return cal;
		
	}

	/** 
	 *@param datetimeStr 如 "20131112172821" 
	 */
	public static String toChineseDate(String datetimeStr) {
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String toChineseDate = null;
		try {
			// Example: "20131112172821" becomes "2013年11月12日", dropping the time; on failure the
			// method returns null and cachedDate keeps its previous value.
			cachedDate = sdf.parse(datetimeStr);
			toChineseDate = new SimpleDateFormat("yyyy年MM月dd日").format(cachedDate
					.getTime());
		} catch (ParseException e) { 
			e.printStackTrace();
		}

		return toChineseDate;

	}

	/**
	 * Output seconds are always 00 because the input has no seconds field, e.g. "2013年11月12日
	 * 17时28分" gives "20131112172800".
	 */
	public static String chineseDateTimeToCompact(String chineseDateTime) {
		String pattern = "yyyy年MM月dd日 HH时mm分";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			parsedDate = sdf.parse(chineseDateTime);
			formattedText = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(parsedDate.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			formattedText = null;
		}

		return formattedText;

	}
	
	/**
	 * The hour digits are always 00, since a date-only value parses to midnight: "2013年11月12日"
	 * gives "2013111200".
	 */
	public static String chineseDateToCompactHour(String chineseDate) {
		String pattern = "yyyy年MM月dd日";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			parsedDate = sdf.parse(chineseDate);
			formattedText = new SimpleDateFormat("yyyyMMddHH")
					.format(parsedDate.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			formattedText = null;
		}

		return formattedText;

	}

	/**
	 * Reverses chineseDateTimeToCompact and drops the seconds: "20131112172821" gives "2013年11月12日
	 * 17时28分".
	 */
	public static String compactToChineseDateTime(String compactDateTime) {
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			parsedDate = sdf.parse(compactDateTime);
			formattedText = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分")
					.format(parsedDate.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			formattedText = null;
		}

		return formattedText;

	}

	public static String compactToChineseDateTimeSeconds(String compactDateTime) {
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			parsedDate = sdf.parse(compactDateTime);
			// Three spaces separate date and time here, unlike the single space in the
			// minute-precision pattern.
			formattedText = new SimpleDateFormat("yyyy年MM月dd日   HH时mm分ss秒")
					.format(parsedDate.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			formattedText = null;
		}

		return formattedText;

	}

	/**
	 * @param date
	 *            yyyy年MM月dd日 HH时mm分
	 */
	public static boolean isNotPast(String date) {
		boolean isNotPast = false;
		String pattern = "yyyy年MM月dd日 HH时mm分";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		Date time;
		try {
			time = sdf.parse(date);
			Date now = Calendar.getInstance().getTime();
			// True when the parsed minute is at or after the current instant; a parse failure
			// leaves the result false.
			if (time.after(now) || time.getTime() == now.getTime()) {
				isNotPast = true;
			}
		} catch (ParseException e) { 
			e.printStackTrace();
		}

		return isNotPast;
	}

	/**
	 * 
	 * @param time
	 *            预约时间
	 * @param comparedTime
	 *            当前时间
	 */
	public static int compareChineseDates(String time, String comparedTime) {
		// Returns 1 when time is later than comparedTime, 0 when equal and -1 when earlier; 0 also
		// covers parse failures and inputs whose shapes differ.
		int compareResult = 1;

		// A null comparedTime is replaced by the current time in the same shape as time: full
		// date-time if time has both 年 and 分, date only if it has 年 and 日 but no 分.
		if (comparedTime == null) {
			if (time.indexOf("年") > -1 && time.indexOf("分") > -1) {
				Calendar now = Calendar.getInstance();
				comparedTime = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分")
						.format(now.getTime());
			} else if (time.indexOf("年") > -1 && time.indexOf("分") == -1
					&& time.indexOf("日") > -1) {
				Calendar now = Calendar.getInstance();
				comparedTime = new SimpleDateFormat("yyyy年MM月dd日")
						.format(now.getTime());
			}

		}

		// Both strings must carry 年 and 分 to be compared to the minute; e.g. "2013年11月12日 17时28分"
		// against "2013年11月12日 17时20分" yields 1.
		if (time.indexOf("年") > -1 && time.indexOf("分") > -1
				&& comparedTime.indexOf("年") > -1
				&& comparedTime.indexOf("分") > -1) {
			String pattern = "yyyy年MM月dd日 HH时mm分";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);

			Date start;
			try {
				start = sdf.parse(time);
				Date now = sdf.parse(comparedTime);
				if (start.after(now)) {
					compareResult = 1;
				} else if (start.getTime() == now.getTime()) {
					compareResult = 0;
				} else {
					compareResult = -1;
				}
			} catch (ParseException e) { 
				e.printStackTrace();
				compareResult = 0;
			}
		} else if (time.indexOf("年") > -1 && time.indexOf("分") == -1
				&& comparedTime.indexOf("年") > -1
				&& comparedTime.indexOf("分") == -1) {
			// Date-only branch: both have 年 and neither has 分, so whole days are compared.
			String pattern = "yyyy年MM月dd日";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);

			Date start;
			try {
				start = sdf.parse(time);
				Date now = sdf.parse(comparedTime);
				if (start.after(now)) {
					compareResult = 1;
				} else if (start.getTime() == now.getTime()) {
					compareResult = 0;
				} else {
					compareResult = -1;
				}
			} catch (ParseException e) { 
				e.printStackTrace();
				compareResult = 0;
			}
		} else {
			// Mixed shapes, such as a date-time against a date, are reported as equal.
			compareResult = 0;
		}

		return compareResult;
	}

	/**
	 * @param expect
	 *            number yyyy年MM月dd日 HH时mm分
	 */
	public static boolean isAfterNow(String expect) {
		boolean resault = false;
		String pattern = "yyyy年MM月dd日 HH时mm分";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			Date expectDate = sdf.parse(expect);
			Calendar exceptCAL = Calendar.getInstance();
			exceptCAL.setTime(expectDate);
			Calendar now = Calendar.getInstance();
			// Strictly later than now; equality or a parse failure gives false, unlike isNotPast,
			// which accepts equality.
			if (now.getTimeInMillis() < exceptCAL.getTimeInMillis()) {
				resault = true;
			}
		} catch (ParseException e) { 
			e.printStackTrace();
		}

		return resault;

	}

	/**
	 * @param expect
	 *            number yyyy年MM月dd日
	 */
	public static boolean isTodayOrLater(String expect) {
		boolean resault = false;
		SimpleDateFormat sdf_chinese = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat sdf_compact = new SimpleDateFormat("yyyyMMdd");

		try {
			Date dateAppoint = sdf_chinese.parse(expect);
			// Both dates are reformatted as fixed-width yyyyMMdd numbers, so numeric order matches
			// calendar order and the time of day is ignored: 20131112 >= 20131111 gives true.
			if (Long.valueOf(sdf_compact.format(dateAppoint)) >= Long
					.valueOf(sdf_compact.format(Calendar.getInstance()
							.getTime()))) {
				resault = true;
			}
		} catch (ParseException e) { 
			e.printStackTrace();
		}

		return resault;
	}

	/**
	 * The output seconds come from the moment parseChineseCalendar ran, because that Calendar
	 * keeps the current seconds.
	 */
	public static String calendarStringToCompact(String chineseCalendarString) {
		Calendar cal = parseChineseCalendar(chineseCalendarString);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(cal.getTime());

	}

	/**
	 * Parsed seconds are zero, so the last two digits are 00; on a parse failure the current time
	 * is formatted instead.
	 */
	public static String chineseToCompactSeconds(String calendarString) {
		Calendar cal = parseChineseDateTime(calendarString);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(cal.getTime());

	}
	public static String chineseToCompactMinutes(String calendarString) {
		Calendar cal = parseChineseDateTime(calendarString);
		// Digits are not pattern letters, so 00 is copied into the output as written.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm00");
		return sdf.format(cal.getTime());

	}

	/**
	 * @param hayStack被截取的字符串
	 * @param right
	 *            标志字符，hayStack中的某些字符
	 * @param indexOrLastIndexOf
	 * @param subBefore被截取的字符串从开头 取到hayStack中right字符串之前/之后的字符串
	 */
	public static String substringAround(String hayStack, String right,
			String indexOrLastIndexOf, String subBefore) {
		// Any value other than "index" (case-insensitive) searches from the end with lastIndexOf.
		int index = -1;
		if (indexOrLastIndexOf.equalsIgnoreCase("index")) {
			index = hayStack.indexOf(right);
		} else {
			index = hayStack.lastIndexOf(right);
		}

		String titlesnb = "";

		// Any value other than "front" returns the text after the marker, and index + 1 skips
		// exactly one character, so right must be a single character in that case. A missing
		// marker returns "" for either side. Example: ("2013年11月", "年", "index", "front") gives
		// "2013", and "back" gives "11月".
		if (subBefore.equalsIgnoreCase("front")) {
			if (index != -1)
				titlesnb = hayStack.substring(0, index);
		} else {
			if (index != -1)
				titlesnb = hayStack.substring(index + 1, hayStack.length());
		}

		return titlesnb;
	}
 
}
