package com.bradaza.calendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * Chinese lunar dates for CalendarView, worked out with the platform's ICU ChineseCalendar.
 */
public class LunarCalendar {
	/** Leap month of the lunar year of the last date asked for, 0 when it has none. */
	public int leapMonth = 0;

	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String[] TENS = { "初", "十", "廿", "三" };
	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };

	/**
	 * The lunar day of a Gregorian date (month 1-12; 0 and 13 reach into the years around it), or the
	 * lunar month's name on its first day unless isday is set.
	 */
	public String getLunarDate(int year, int month, int day, boolean isday) {
		GregorianCalendar solar = new GregorianCalendar(year, month - 1, day);
		ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
		findLeapMonth(lunar.get(ChineseCalendar.EXTENDED_YEAR));
		int lunarMonth = lunar.get(ChineseCalendar.MONTH);
		int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		if (!isday && lunarDay == 1)
			return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[lunarMonth] + "月";
		return dayName(lunarDay);
	}

	private void findLeapMonth(int extendedYear) {
		ChineseCalendar walk = new ChineseCalendar();
		walk.clear();
		walk.set(ChineseCalendar.EXTENDED_YEAR, extendedYear);
		walk.set(ChineseCalendar.MONTH, 0);
		walk.set(ChineseCalendar.IS_LEAP_MONTH, 0);
		walk.set(ChineseCalendar.DAY_OF_MONTH, 1);
		leapMonth = 0;
		while (walk.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear) {
			if (walk.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
				leapMonth = walk.get(ChineseCalendar.MONTH) + 1;
				return;
			}
			walk.add(ChineseCalendar.MONTH, 1);
		}
	}

	private static String dayName(int day) {
		if (day == 10)
			return "初十";
		if (day == 20)
			return "二十";
		if (day == 30)
			return "三十";
		return TENS[day / 10] + DIGITS[(day - 1) % 10];
	}

	public String getZodiac(int year) {
		return ANIMALS[((year - 4) % 12 + 12) % 12];
	}

	/** The year's name in the sixty-year cycle, e.g. 甲辰 for 2024. */
	public String getSolarTerm(int year) {
		return GAN[((year - 4) % 10 + 10) % 10] + ZHI[((year - 4) % 12 + 12) % 12];
	}
}
