package com.bradaza.calendar;

import java.util.Calendar;

/**
 * Gregorian helpers for CalendarView: leap years, days of a month, weekday of the first day.
 */
public class SpecialCalendar {

	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * month is 1-12; 0 stands for December of the year before (CalendarView asks for month - 1).
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/**
	 * Weekday of the first day of the month, 0 for Sunday to 6 for Saturday.
	 */
	public int getWeekDayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
