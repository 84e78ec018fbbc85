/*
 * Gives the current time in various string and numeric forms and converts between the compact
 * yyyyMMddHHmmss form, the dashed yyyy-MM-dd HH:mm:ss form and ISO-like timestamps. Each call
 * builds its own SimpleDateFormat or Calendar in the default locale and time zone, and no state is
 * kept between calls. Converters catch parse errors and return "", null or 0 rather than throwing;
 * daysBetween is the only method that declares ParseException.
 */
package com.pelrerex.xyd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper { 
	public static long currentMillis() {
		Date d = new Date();
		return d.getTime();
	}

	public static long millisAfterDays(int days) {
		long now = new Date().getTime();
		// 24L forces long arithmetic so the millisecond count stays out of int range limits; 2
		// days adds 172,800,000.
		long after = now + days * 24L * 60 * 60 * 1000;
		return new Date(after).getTime();
	}

	public static int currentHour() {
		// Local hour 0–23 through the deprecated Date accessor; currentHourOfDay and
		// currentHourValue give the same value by formatting.
		return new Date().getHours();
	}

	public static String formatNow(String pattern) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	private static String formatDaysFromNow(String pattern, int days) {
		Date date = new Date();
		// Adds days as whole 86,400,000 ms blocks to the current instant; negative days move back.
		long after = System.currentTimeMillis() + (24 * 60 * 60 * 1000L) * days;
		date.setTime(after);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static String compactDaysFromNow(int days) {
		return formatDaysFromNow("yyyyMMddHHmmss", days);
	}

	public static String nowCompact() {
		return formatNow("yyyyMMddHHmmss");
	}

	public static String nowDateTime() {
		return formatNow("yyyy-MM-dd HH:mm:ss");
	}
	
	public static String today(){
		return formatNow("yyyy-MM-dd");
	}
	public static String todayChinese(){
		// "11-12" becomes "11月12日"; the single dash is the one replaced.
		return new StringBuilder( formatNow("MM-dd").replaceFirst("-", "月")).append("日").toString();

	}
	public static String weekdayChinese(){
		// Two leading spaces followed by the short weekday name of the default locale.
		return formatNow("  EEE");

	}
	public static int currentHourOfDay() {
		return Integer.valueOf(formatNow("HH"));
	}

	/**
	 * Returns null when the text does not match, so callers must check before use.
	 */
	public static Date parseDateTime(String dateString) {
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (Exception e) {	 
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Input must include milliseconds, e.g. "2013-11-12T17:28:21.000" gives "2013-11-12 17:28:21";
	 * without them the result is "".
	 */
	public static String isoToDateTime(String dateTime) { 
		String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		String normalized = "";
		try {
			Date date = df.parse(dateTime);
			String format = "yyyy-MM-dd HH:mm:ss";
			df = new SimpleDateFormat(format);
			normalized = df.format(date);
		} catch (Exception e) {
			normalized = "";
			e.printStackTrace();
		}
		return normalized;

	}

	public static String compactToTimeOfDay(String dateString) {
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String time = "";
		try {
			Date date = sdf.parse(dateString);
			time = new SimpleDateFormat("HH:mm").format(date);
		} catch (Exception e) {
			time = "";
			e.printStackTrace();
		}

		return time;

	}

	/**
	 * Parses and reformats with the same lenient pattern, which rolls out-of-range fields over:
	 * "20131301000000" becomes "20140101000000"; null on failure.
	 */
	public static String normalizeCompact(String dateString) {
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			Date date = sdf.parse(dateString);
			return sdf.format(date);
		} catch (Exception e) {			 
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * days is parsed as decimal text and multiplied in int arithmetic, so it must stay within
	 * about ±24,855 days; milliseconds are dropped. Any failure, including a null date from
	 * parseDateTime, yields "". Example: ("2013-11-12 17:28:21", "3") gives "2013-11-15 17:28:21".
	 */
	public static String addDaysToDateTime(String dateTime, String days) {
		String pattern = "yyyy-MM-dd HH:mm:ss";
		String normalized = "";
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			Date date = parseDateTime(dateTime);
			long secs = date.getTime() / 1000;
			secs += Integer.parseInt(days) * 24 * 60 * 60;
			date.setTime(secs * 1000);
			normalized = df.format(date);
		} catch (Exception e) {
			normalized = "";
		}

		return normalized;
	}
	/**
	 * Same second-based arithmetic on a date without time, with the same int limit on days.
	 */
	public static String addDaysToDate(String date, int days) {
		String pattern = "yyyy-MM-dd";
		String normalized = "";
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			Date parseDate = df.parse(date);
			long secs = parseDate.getTime() / 1000;
			secs += days * 24 * 60 * 60;
			parseDate.setTime(secs * 1000);
			normalized = df.format(parseDate);
		} catch (Exception e) {
			normalized = "";
		}

		return normalized;
	}	

	public static String compactToMinute(String dateString) {
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String minute = "";
		try {
			Date date = sdf.parse(dateString);
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			minute = sdf.format(date);
		} catch (Exception e) {
			minute = "";
			e.printStackTrace();
		}

		return minute;

	}

	public static String compactToTime(String dateString) {
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String time = "";
		try {
			Date date = sdf.parse(dateString);
			sdf = new SimpleDateFormat("HH:mm");
			time = sdf.format(date);
		} catch (Exception e) {
			time = "";
			e.printStackTrace();
		}

		return time;

	}

	/**
	 * Expects minute precision, e.g. "2013-11-12 17:28" gives "2013-11-12"; parse ignores any text
	 * after the minutes.
	 */
	public static String dateTimeToDate(String dateString) {
		String pattern = "yyyy-MM-dd HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String date = "";
		try {
			Date d = sdf.parse(dateString);
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			date = sdf.format(d);
		} catch (Exception e) {
			date = "";
			e.printStackTrace();
		}

		return date;

	}

	/**
	 * Returns 0 for null or unparseable input, which callers cannot tell apart from the epoch.
	 */
	public static long compactToMillis(String dateString) {
		long millis = 0;

		if (dateString != null) {
			String pattern = "yyyyMMddHHmmss";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);

			Date date;
			try {
				date = sdf.parse(dateString);
				millis = date.getTime();
			} catch (Exception e) {
				millis = 0;
				e.printStackTrace();
			}

		}

		return millis;

	}

	public static long dateToMillis(String dateString) {
		long millis = 0;

		if (dateString != null) {
			String pattern = "yyyy-MM-dd";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);

			Date date;
			try {
				date = sdf.parse(dateString);
				millis = date.getTime();
			} catch (Exception e) {
				millis = 0;
				e.printStackTrace();
			}

		}

		return millis;

	}

	/**
	 * Calendar.add rolls month and year as needed, so adding 1 to December 31 gives the next
	 * year's 0101.
	 */
	public static String compactDateAfterDays(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		Date dd = c.getTime();
		String pattern = "yyyyMMdd";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		return sdf.format(dd);
	}

	public static String todayCompact() {
		String pattern = "yyyyMMdd";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		return sdf.format(new Date());
	}

	/**
	 * Result is now minus expire in whole days, positive when now is later: expire 20131110 and
	 * now 20131112 give 2; the division truncates toward zero.
	 */
	public static long daysBetween(String expire, String now)
			throws ParseException {
		String pattern = "yyyyMMdd";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		Date expi = sdf.parse(expire);
		Date n = sdf.parse(now);
		long diff = (n.getTime() - expi.getTime()) / (1000 * 24 * 60 * 60);

		return diff;
	}

	public static int currentHourValue() {
		return Integer.parseInt(formatNow("HH"));
	}

	public static int currentMinute() {
		return Integer.parseInt(formatNow("mm"));
	}

	public static int currentSecond() {
		return Integer.parseInt(formatNow("ss"));
	}

	public static String stripIsoTimestamp(String isoTime) {
		// "2013-11-12T17:28:21.000" becomes "2013-11-12 17:28:21"; every T is replaced and
		// everything from the first dot on is dropped.
		return isoTime.replace("T", " ").split("\\.")[0];
	}

	/**
	 * Local midnight of the current day in milliseconds; startOfTodayCalendar returns the same
	 * moment as a Calendar.
	 */
	public static long startOfTodayMillis(){
		Calendar todayCal = Calendar.getInstance();
		todayCal.set(Calendar.DAY_OF_YEAR, todayCal.get(Calendar.DAY_OF_YEAR));
		todayCal.set(Calendar.HOUR_OF_DAY, 0);
		todayCal.set(Calendar.MINUTE, 0);
		todayCal.set(Calendar.SECOND, 0);
		todayCal.set(Calendar.MILLISECOND, 0); 
		return todayCal.getTimeInMillis();
	}
	public static Calendar startOfTodayCalendar(){
		Calendar todayCal = Calendar.getInstance();
		todayCal.set(Calendar.DAY_OF_YEAR, todayCal.get(Calendar.DAY_OF_YEAR));
		todayCal.set(Calendar.HOUR_OF_DAY, 0);
		todayCal.set(Calendar.MINUTE, 0);
		todayCal.set(Calendar.SECOND, 0);
		todayCal.set(Calendar.MILLISECOND, 0);
		return todayCal;
	}

	 
}
