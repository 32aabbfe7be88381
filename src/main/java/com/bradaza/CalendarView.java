/*
 * Feeds a 49-cell month grid: 7 weekday headers followed by 42 day cells, covering the end of the
 * previous month, the whole target month and the start of the next one. The full constructor turns
 * a base year and month plus a month offset into a real year and month, then setMonth asks
 * SpecialCalendar for leap year, month length and first weekday and fillCells writes every cell.
 * Each cell holds "solar.lunar" text built with LunarCalendar, and getView splits it on the dot to
 * draw a bold solar day above a smaller lunar day. Today's cell, marked cells and current-month
 * cells get their own backgrounds, with today applied last.
 */
package com.bradaza;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradaza.calendar.LunarCalendar;
import com.bradaza.calendar.SpecialCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarView extends BaseAdapter {
 
 private boolean leapFlag = false;	//闰年标识
 private int daysInMonth = 0;		//当月的天数
 private int leadingDays = 0;		//当月第一天之前的天数
 private int previousMonthDays = 0;	//前一个月的天数
 /**
  * 7 header cells plus 6 weeks of 7 days; each entry is "day.lunarText", or "weekday. " for the
  * header row.
  */
 private String[] cells = new String[49];	//日期字段字符串数组
 
 private SpecialCalendar specialCalendar = null;	//公历对象
 private LunarCalendar lunarCalendar = null;	//阴历对象
 private Resources resources = null;	//资源对象
 private Drawable drawable = null;
 private Context context;//上下文
 
 private String yearText = "";	//年字符串
 private String monthText = "";	//月字符串
 private String dayText = "";	//日字符串
 private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");	//日期格式
 /**
  * Stays -1 unless fillCells finds today's date in the current month, so no cell gets the today
  * background.
  */
 private int todayIndex = -1;
 /**
  * Positions listed here get the mark background in getView; null or empty means no marks.
  */
 private int[] markedIndexes = null;
 private static String[] weekNames = { "周日", "周一", "周二", "周三","周四", "周五", "周六" };//星期的数据
 
 private String gregorianYear = "";		//公历年
 private String gregorianMonth = "";		//公历月 
 private String zodiac = "";			//生肖
 private String lunarLeapMonth = "";		//农历闰月
 private String solarTerm = "";			//节气计算

 /** 当前日期 */
 private String todayDate="";
 /** 当前年份 */
 private String todayYear="";
 /** 当前月份 */
 private String todayMonth="";
 /** 当前号数 */
 private String todayDay="";
 
 /**
  * Today's parts are kept unpadded, as with "yyyy-M-d", so they match the String.valueOf year,
  * month and day that fillCells compares them with.
  */
 public CalendarView() 
 {
	 todayDate = dateFormat.format(new Date());//当前日期
	 todayYear = todayDate.split("-")[0];
	 todayMonth = todayDate.split("-")[1];
	 todayDay = todayDate.split("-")[2];
 }
 
 public CalendarView(Context context,Resources res, int jumpMonth,int jumpYear, int year_c, int month_c, int day_c) 
 {
	this();
	this.context=context;
	specialCalendar = new SpecialCalendar();
	lunarCalendar = new LunarCalendar();
	resources = res;

	int stepYear = year_c + jumpYear;
	int stepMonth = month_c + jumpMonth;
	int year=0;
	int month=0;
	// Normalizes the summed month: 11 + 1 = 12 hits the %12==0 case and gives month 12 of year_c;
	// 11 + 2 = 13 gives month 1 of year_c + 1.
	if (stepMonth > 0) 
	{
		if (stepMonth % 12 == 0) 
		{
			year = year_c + stepMonth / 12 - 1;
			month = 12;
		} 
		else
		{
			year = year_c + stepMonth / 12;
			month = stepMonth % 12;
		}
	} 
	else 
	{
		// Zero or negative sums roll back: 1 - 1 = 0 gives month 12 of year_c - 1, and 1 - 13 =
		// -12 gives month 12 of year_c - 2.
		year = year_c - 1 + stepMonth / 12;
		month = stepMonth % 12 + 12;
		if (month % 12 == 0) 
		{
		}
	}
	yearText = String.valueOf(year);
	monthText = String.valueOf(month);
	dayText = String.valueOf(day_c);
	setMonth(Integer.parseInt(yearText),Integer.parseInt(monthText));
}
 
 @Override
 public int getCount() 
 {
  		// Always 49, so the grid shows a fixed 7 by 7 layout whatever the month length.
  		return cells.length;
 }
 @Override
 public Object getItem(int position) 
 {
  		return position;
 }

 @Override
 public long getItemId(int position) 
 {
  		return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) 
 {
	//实现控件重用
	if(convertView==null)
	{
		convertView = LayoutInflater.from(context).inflate(R.layout.calendar,null);
	}
	TextView tv=(TextView)convertView.findViewById(R.id.tvtext);
	// split takes a regex, so the dot is escaped; header cells give " " as their lunar part.
	String textDay=cells[position].split("\\.")[0];//阳历号数，例如4
	String textMonth=cells[position].split("\\.")[1];//阴历号数
	//设置阳历和阴历的样式
	SpannableString cellText = new SpannableString(textDay+"\n"+textMonth);
	cellText.setSpan(new StyleSpan(Typeface.BOLD), 0, textDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//阳历号数加粗
	cellText.setSpan(new RelativeSizeSpan(1.2f), 0, textDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//阳历字号*1.2
	if(textMonth!=null || textMonth!="")
	    cellText.setSpan(new RelativeSizeSpan(0.75f), textDay.length()+1, cells[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//阴历字号*0.75
	tv.setText(cellText);
	// Gray and no background are the defaults so a recycled view loses its old styling; the header
	// and current-month checks below override them.
	tv.setTextColor(Color.GRAY);
	tv.setBackgroundDrawable(null);
	if (position < 7) 
	{
		tv.setTextColor(Color.BLACK);// 星期标题行
		drawable = resources.getDrawable(R.drawable.week_top);
		tv.setBackgroundDrawable(drawable);
	}
	// Current-month cells run from leadingDays + 7 up to leadingDays + 7 + daysInMonth - 1.
	if (position < daysInMonth + leadingDays + 7
			&& position >= leadingDays + 7) // 当月
	{
		tv.setTextColor(Color.BLACK);
		drawable = resources.getDrawable(R.drawable.item);
		tv.setBackgroundDrawable(drawable);
	}
	// 标记指定的日期
	if(markedIndexes!=null&&markedIndexes.length>0)
	{
	   for(int i=0;i<markedIndexes.length;i++)
	   {
		   if(markedIndexes[i]==position)
		   {
			   tv.setBackgroundResource(R.drawable.mark);
		   }
	   }
	}
	
	// Checked after the mark loop, so today's background wins on a cell that is also marked.
	if(todayIndex==position)//标记当天
	{
			drawable = resources.getDrawable(R.drawable.current_day_bgc);
			tv.setBackgroundDrawable(drawable);
			tv.setTextColor(Color.WHITE);
	}
	return convertView;
 }

 /** 
  * 按年月计算日历格子的内容
  * @param year
  * @param month
  */
 public void setMonth(int year, int month) 
 {
	// These four fields must be set before fillCells, which reads all of them.
	leapFlag = specialCalendar.isLeapYear(year);								//判断是否为润年
	daysInMonth = specialCalendar.getDaysOfMonth(leapFlag, month);		//返回当月的天数
	leadingDays = specialCalendar.getWeekDayOfMonth(year, month);			//返回当月的第一天是周几
	previousMonthDays = specialCalendar.getDaysOfMonth(leapFlag, month - 1);
	Log.d("DAY", leapFlag + " ======  " + daysInMonth + "  ============  " + leadingDays + "  =========   " + previousMonthDays);
	fillCells(year, month);
}

 /**
  * 填充星期标题及前一个月、当月、下一个月的日期
  * @param year
  * @param month
  */
private void fillCells(int year, int month) 
{
	int nextMonthDay = 1;//下一个月的阳历日期
	for (int i = 0; i < cells.length; i++) 
	{
		if (i < 7) 
		{
			cells[i] = weekNames[i] + "." + " ";
		}
		else if (i < leadingDays + 7) // 前一个月
		{
			// First previous-month date shown: with previousMonthDays 31 and leadingDays 3, day is
			// 29 and cells 7, 8 and 9 get 29, 30 and 31.
			int day = previousMonthDays - leadingDays + 1;
			String day_1 = lunarCalendar.getLunarDate(year, month - 1, day - 7	+ i, false);
			cells[i] = (day + i - 7) + "." + day_1;
		} 
		else if (i < daysInMonth + leadingDays + 7) // 当月
		{
			
			// Solar day for this cell: with leadingDays 3, cell 10 is day 1; the string is
			// compared with todayDay below.
			String day = String.valueOf(i - leadingDays + 1 -7 );
			String day_1 = lunarCalendar.getLunarDate(year, month, i - leadingDays + 1 - 7, false);
			cells[i] = (i - leadingDays + 1-7) + "." + day_1;
			
			//标记当今天
			if(todayYear.equals(String.valueOf(year))&&todayMonth.equals(String.valueOf(month))&&todayDay.equals(day))
			{
				todayIndex=i;
			}
			// These values depend only on year and month, so assigning them on every current-month
			// cell leaves the same result as assigning once.
			setGregorianYear(String.valueOf(year));//年
			setGregorianMonth(String.valueOf(month));//月
			setZodiac(lunarCalendar.getZodiac(year));//生肖
			// A leapMonth of 0 is stored as an empty string.
			setLunarLeapMonth(lunarCalendar.leapMonth==0 ? "" : String.valueOf(lunarCalendar.leapMonth) );//闰月
			setSolarTerm(lunarCalendar.getSolarTerm(year));//节气计算
			
		} 
		else// 下一个月
		{ 
			// Cells after the current month count up from day 1 of the next month.
			String day_1 = lunarCalendar.getLunarDate(year, month + 1, nextMonthDay, false);
			cells[i] = nextMonthDay + "." + day_1;
			nextMonthDay++;
		}
	}
	
	// Joins all cells with ":" for the debug log only; the grid does not use it.
	String temp="";
	for(int k=0;k<cells.length;k++)
	{
	   temp=temp+cells[k]+":";
	}
		Log.d("DAYNUMBER",temp);
	}

	/**
	 * 取得指定位置格子的文字
	 * 
	 * @param position
	 * @return String
	 */
	public String getCellText(int position)
	{
		return cells[position];
	}
	
	/**
	 * 本月第一天所在位置
	 */
	public int getFirstDayPosition()
	{
		// With leadingDays 3 this is cell 10, the first cell after the header row and the three
		// previous-month days.
		return leadingDays + 7;
	}
	
	public int getLastDayPosition()
	{
		// With leadingDays 3 and a 31-day month this is 3 + 31 + 7 - 1 = 40.
		return leadingDays + daysInMonth + 7 - 1;
	}
	
	/**
	 * 获取公历年份
	 * 
	 * @return String
	 */
	public String getGregorianYear()
	{
		// Empty until fillCells has handled at least one current-month cell; the same holds for
		// the other values set there.
		return gregorianYear;
	}
	
	/**
	 * 设置公历年份
	 * 
	 * @param gregorianYear
	 *            年份
	 */
	public void setGregorianYear(String gregorianYear) {
		this.gregorianYear = gregorianYear;
	}

	/**
	 * 获取阳历月份
	 * 
	 * @return String
	 */
	public String getGregorianMonth() {
		return gregorianMonth;
	}

	/**
	 * 设置阳历月份
	 * 
	 * @param gregorianMonth
	 *            月份
	 */
	public void setGregorianMonth(String gregorianMonth) {
		this.gregorianMonth = gregorianMonth;
	}

	/**
	 * 获取生肖
	 * 
	 * @return String
	 */
	public String getZodiac() {
		return zodiac;
	}

	/**
	 * 设置生肖
	 * 
	 * @param zodiac
	 *            生肖
	 * 
	 */
	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}
	
	/**
	 * 获取农历的闰月
	 * 
	 * @return String
	 */
	public String getLunarLeapMonth() {
		return lunarLeapMonth;
	}

	/**
	 * 设置农历的闰月
	 * 
	 * @param lunarLeapMonth
	 *            闰月
	 * 
	 */
	public void setLunarLeapMonth(String lunarLeapMonth) {
		this.lunarLeapMonth = lunarLeapMonth;
	}
	
	/**
	 * 获取节气日期计算
	 * 
	 * @return String
	 */
	public String getSolarTerm() {
		return solarTerm;
	}

	/**
	 * 设置节气日期计算
	 * 
	 * @param solarTerm
	 *            24节气
	 * 
	 */
	public void setSolarTerm(String solarTerm) {
		this.solarTerm = solarTerm;
	}
 
}
