/*
 * Lets the user pick a date and time on five wheels for year, month, day, hour and minute, all
 * starting at the current clock time. initViews reads the clock, binds a numeric adapter to each
 * wheel and registers one shared change listener on all five. updateDays rebuilds the day wheel to
 * fit the chosen year and month and copies every wheel position into the year to minute fields.
 * updateDateText then formats those fields into a text view. The cancel and confirm buttons are
 * handled by separate listener classes.
 */
package com.bradaza.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.R;
import com.fenbetec.widget.OnWheelChangedListener;
import com.fenbetec.widget.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class WheelCalendarActivity extends Activity {

	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;
	
	TextView dateText;
	Button cancelButton;
	Button submitButton;
	
	  /**
	   * Year wheel item i stands for startYear + i, so item 0 is 1970.
	   */
	  int startYear = 1970;
	  /**
	   * Used only as the adapters' text size.
	   */
	  int visibleItems = 20;
	  
	  /**
	   * Selected values; month is 1-based here, while wheel indices and Calendar.MONTH are
	   * 0-based.
	   */
	  int year = 0;
	  int month = 0;
	  int day = 0;
	  int hour = 0;
	  int minute = 0;
	  
	  String dateString = "";
	  
	  int clickCount = 0;
	  
	  private SharedPreferences prefs = null;
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  //去除标题
		  requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		  
		  setContentView(R.layout.date);
		  
		  prefs=getSharedPreferences("LoginInfo", MODE_PRIVATE);
		  
		  clickCount = prefs.getInt("click", 0);
		  
		  initViews();
	  }

	private void initViews() {
		
		dateText = (TextView) findViewById(R.id.txt_date);
		dateText.setVisibility(TextView.GONE);
		
		Calendar calendar = Calendar.getInstance();
	    year = calendar.get(Calendar.YEAR);
	    // Calendar.MONTH is 0-based, hence the +1 for the stored month.
	    month = calendar.get(Calendar.MONTH) + 1;
	    day = calendar.get(Calendar.DAY_OF_MONTH);
	    hour = calendar.get(Calendar.HOUR_OF_DAY);
	    minute = calendar.get(Calendar.MINUTE);
	    
	    monthWheel = (WheelView) findViewById(R.id.month);
	    yearWheel = (WheelView) findViewById(R.id.year);
	    dayWheel = (WheelView) findViewById(R.id.day);
	    hourWheel = (WheelView) findViewById(R.id.hour);
	    minuteWheel = (WheelView) findViewById(R.id.min);
	    
	    cancelButton = (Button) findViewById(R.id.cancel);
	    submitButton = (Button) findViewById(R.id.submit);
	    
	    // Runs before any wheel has an adapter, so it formats the values just read from the clock.
	    updateDateText();
	    
	    // This local month shadows the field and stays 0-based to match wheel indices, where item
	    // 0 shows 1.
	    int month = calendar.get(Calendar.MONTH);
	    // The fourth argument is the index to highlight, here the current month.
	    monthWheel.setViewAdapter(new CalendarWheelAdapter(this, 1, 12, month));
	    monthWheel.setCurrentItem(month);
	    monthWheel.addChangingListener(changeListener);
	    monthWheel.setCyclic(true);
	    
	    int curYear = calendar.get(Calendar.YEAR);
	    // Years 1970 through 2100 give 131 items, and the current year sits at index curYear -
	    // 1970.
	    yearWheel.setViewAdapter(new CalendarWheelAdapter(this, startYear, 2100, curYear - startYear));
	    yearWheel.setCurrentItem(curYear - startYear);
	    yearWheel.addChangingListener(changeListener);
	    yearWheel.setCyclic(true);
	    
	    dayWheel.setCyclic(true);
	    
	    // Must follow the year and month setup, because updateDays reads their positions to size
	    // the day wheel and give it its adapter.
	    updateDays(yearWheel,
	    		   monthWheel,
	               dayWheel,
	               hourWheel,
	               minuteWheel);
	    // Set after updateDays so the day wheel already has an adapter sized for this month; the
	    // index is the day minus 1.
	    dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
	    dayWheel.addChangingListener(changeListener);
	    
	    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
	    hourWheel.setViewAdapter(new CalendarWheelAdapter(this, 0, 23, currentHour));
	    hourWheel.setCurrentItem(currentHour);
	    hourWheel.addChangingListener(changeListener);
	    hourWheel.setCyclic(true);
	    
	    int currentMinute = calendar.get(Calendar.MINUTE);
	    minuteWheel.setViewAdapter(new CalendarWheelAdapter(this, 0, 59, currentMinute));
	    minuteWheel.setCurrentItem(currentMinute);
	    minuteWheel.addChangingListener(changeListener);
	    minuteWheel.setCyclic(true);
	    
	    cancelButton.setOnClickListener(new CloseClickListener(this));
	    submitButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so this listener is non-null when
	 * initViews registers it.
	 */
	OnWheelChangedListener changeListener = new WheelCalendarChangeListener(this);
	
	/**
	 * Rebuilds the day adapter for the selected year and month and clamps the selected day to fit.
	 * For example, with day 31 selected and a 30-day month chosen, maxDays is 30 and the wheel
	 * animates to item 29. It then stores every wheel position in the fields, turning the year and
	 * month indices back into real values.
	 */
	void updateDays(WheelView year, WheelView month, WheelView day, WheelView hour, WheelView minute) {
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.YEAR, startYear + year.getCurrentItem());
	    calendar.set(Calendar.MONTH, month.getCurrentItem());
	    calendar.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
	    calendar.set(Calendar.MINUTE, minute.getCurrentItem());
	
	    // Day 1 of the chosen month is built only to ask how many days that month has; for
	    // example, month index 1 in 2000 gives 29.
	    int maxDays = new GregorianCalendar(startYear + year.getCurrentItem(), month.getCurrentItem(), 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	    // The highlighted index comes from calendar, whose day of month this method has not set at
	    // this point.
	    day.setViewAdapter(new CalendarWheelAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));
	    int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
	    day.setCurrentItem(curDay - 1, true);
	    
	    this.year = startYear + year.getCurrentItem();
	    this.month = month.getCurrentItem() + 1;
	    this.day = curDay;
	    this.hour = hour.getCurrentItem();
	    this.minute = minute.getCurrentItem();
	    
	    calendar.set(Calendar.DAY_OF_MONTH, this.day);
	}
	
	/**
	 * Builds "year-MM-dd HH:mm" from the fields, padding each part below 10 with one zero, so
	 * month 3 becomes "03" and minute 45 stays "45". The year is written unpadded.
	 */
	final void updateDateText(){
		StringBuffer sb = new StringBuffer();
		sb.append(this.year + "-");
		if(this.month < 10){
			sb.append("0" + this.month + "-");
		} else {
			sb.append(this.month + "-");
		}
		
		if(this.day < 10){
			sb.append("0" + this.day + " ");
		}else{
			sb.append(this.day + " ");
		}
		
		if(this.hour < 10){
			sb.append("0" + this.hour + ":");
		}else{
			sb.append(this.hour + ":");
		}
		
		if(this.minute < 10){
			sb.append("0" + this.minute);
		}else{
			sb.append(this.minute + "");
		}
		
		// dateText must already be looked up, so this cannot run before initViews finds it.
		dateText.setText(sb.toString());
	}
	
    /**
     * Calendar wheel adapter
     */
    private class CalendarWheelAdapter extends com.fenbetec.widget.adapter.NumericWheelAdapter {
    	
    	/**
    	 * current is a wheel index, not a displayed value, because configureTextView compares it
    	 * with item indices.
    	 */
    	public CalendarWheelAdapter(Context context, int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
			currentValue = current;
			this.setTextSize(visibleItems);
		}

		/**
		 * Index to highlight, fixed at construction.
		 */
		int currentValue;
    	/**
    	 * Index of the item most recently requested through getItem.
    	 */
    	int currentIndex;

    	// highlights the item at the adapter's current value
    	@Override
    	protected void configureTextView(TextView view) {
    		super.configureTextView(view);
    		if (this.currentIndex == currentValue) {
    			view.setTextColor(0xFF0000F0);
    		}
    		view.setTypeface(Typeface.SANS_SERIF);
    	}

    	@Override
    	public View getItem(int index, View cachedView, ViewGroup parent) {
    		// Stored before super.getItem so that configureTextView, called while the base class
    		// builds the item, sees this index.
    		currentIndex = index;
    		return super.getItem(index, cachedView, parent);
    	}
    }
	
}
