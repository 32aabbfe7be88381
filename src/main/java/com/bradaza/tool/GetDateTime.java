/*
 * Formats dates as text: the current moment in a caller-given pattern, a "yyyy-MM-dd" date shifted
 * by some days, and today shifted by some days.
 */
package com.bradaza.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as text: now in a given format, a "yyyy-MM-dd" date plus some days, and today plus some
 * days.
 */
public class GetDateTime {

	public static String formatNow(String format) {
		// A new SimpleDateFormat is built on every call, so callers share no formatter state; the
		// default locale and time zone apply.
		return new SimpleDateFormat(format).format(new Date());
	}

	public static String getCurrentDate(String format) {
		return formatNow(format);
	}

	public static String format(String format) {
		return formatNow(format);
	}

	public static String getNowDate(String format) {
		return formatNow(format);
	}

	public static String getCurrentTime(String format) {
		return formatNow(format);
	}

	public static String getDate(String format) {
		return formatNow(format);
	}

	public static String current(String format) {
		return formatNow(format);
	}

	public static String addDays(String date, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			// parse reads from the start of the text and may ignore anything after the date, so
			// "yyyy-MM-dd HH:mm" text still yields its date part.
			calendar.setTime(sdf.parse(date));
		} catch (ParseException e) {
			// An unreadable date counts from today.
		}
		// Calendar carries any overflow into the next month or year, and a negative days value
		// moves backwards.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return sdf.format(calendar.getTime());
	}

	public static String getDateFromToday(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	public static String getDateByOffset(int days) {
		return getDateFromToday(days);
	}
}
