/*
 * Shows two cyclic number wheels for picking an hour (0 to 23) and a minute (0 to 59), both
 * starting at the current time. Cancel and confirm are handled by separate listener classes that
 * receive this activity. Those listeners reach back through the package-visible fields and
 * methods: saveTime copies the wheel positions into hour and minute, and updateTimeText formats
 * those two fields into timeText. initViews must run after setContentView, because every view it
 * binds comes from that layout.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.R;
import com.fenbetec.widget.OnWheelChangedListener;
import com.fenbetec.widget.WheelView;
import com.fenbetec.widget.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class TimeActivity extends Activity{
   TextView timeText;
   Button cancelButton;
   Button submitButton;
   WheelView hourWheel;
   WheelView minuteWheel;
   
   /**
    * Text size that NumberAdapter's constructor applies to every wheel row.
    */
   int textSize = 20;
   int hour = 0;
   int minute = 0;
   
   String clickValue = "";
   private SharedPreferences prefs = null;
   
   /**
    * One listener instance is registered on both wheels, so it receives changes from either of
    * them.
    */
   OnWheelChangedListener changeListener = new TimeWheelListener(this);
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.time_layout);
		prefs = getSharedPreferences("kecheng_log",0);
		// Stays an empty string when no "click" entry has been stored.
		clickValue = prefs.getString("click","");
		initViews();
   }
   
   private void initViews() {
       timeText = (TextView) findViewById(R.id.txt_date);
       // 8 is View.GONE, so the formatted time is kept up to date but not shown.
       timeText.setVisibility(8);
       Calendar calendar = Calendar.getInstance();
   
       hour = calendar.get(Calendar.HOUR_OF_DAY);
       minute = calendar.get(Calendar.MINUTE);
       // timeText was bound just above; calling this any earlier would fail on a null view.
       updateTimeText();
       
       hourWheel = (WheelView)findViewById(R.id.hour);
       minuteWheel = (WheelView)findViewById(R.id.min);
       cancelButton = (Button)findViewById(R.id.cancel);
       submitButton = (Button)findViewById(R.id.submit);
	   
 	   // Read from the same Calendar instance, so this equals hour.
 	   int curHour = calendar.get(Calendar.HOUR_OF_DAY);
 	   // The adapter starts at 0, so a wheel index equals the value it shows, and
 	   // setCurrentItem(curHour) selects that hour directly.
 	   hourWheel.setViewAdapter(new NumberAdapter(this, 0, 23, curHour));
 	   hourWheel.setCurrentItem(curHour);
 	   hourWheel.addChangingListener(changeListener);
 	   // A cyclic wheel wraps around, so scrolling past 23 continues at 0.
 	   hourWheel.setCyclic(true);
	    
 	   int curMinute = calendar.get(Calendar.MINUTE);
 	   minuteWheel.setViewAdapter(new NumberAdapter(this, 0, 59, curMinute));
 	   minuteWheel.setCurrentItem(curMinute);
 	   minuteWheel.addChangingListener(changeListener);
 	   minuteWheel.setCyclic(true);

 	   cancelButton.setOnClickListener(new TimeFinishListener(this));
 	   submitButton.setOnClickListener(new TimeConfirmListener(this));
   }

   void saveTime(WheelView hourWheel, WheelView minuteWheel){
       Calendar calendar = Calendar.getInstance();
       calendar.set(Calendar.HOUR_OF_DAY,hourWheel.getCurrentItem());
       calendar.set(Calendar.MINUTE,minuteWheel.getCurrentItem());
       // Copying indices as values works only because both adapters start at 0; for example, index
       // 9 on the minute wheel is minute 9.
       hour = hourWheel.getCurrentItem();
       minute = minuteWheel.getCurrentItem();
   }
   
   final void updateTimeText(){
	   StringBuffer time=new StringBuffer();
	   // Zero-pads each part to two digits: hour 7 and minute 5 give "07:05", while hour 14 and
	   // minute 30 give "14:30".
	   if (hour<10){
	    	time.append("0"+hour+":");
       }else{
            time.append(hour+":");
       }	       
       if (minute<10){
            time.append("0"+minute);
       }else{	        	
            time.append(minute);
       }
	   timeText.setText(time.toString());
   }
   
   /**
    * Remembers which index is being drawn so that configureTextView can colour the row matching the
    * starting value.
    */
   private class NumberAdapter extends NumericWheelAdapter{
	   /**
	    * Index of the row being built, written by getItem just before the superclass styles it.
	    */
	   int currentItem;
	   /**
	    * Starting value to highlight. It is compared against an index, which matches only because
	    * minValue is 0 in both uses.
	    */
	   int currentValue;

	   public NumberAdapter(Context context,int minValue, int maxValue, int current) {
		   super(context, minValue, maxValue);
	       this.currentValue = current;
	       setTextSize(TimeActivity.this.textSize);
   }
   @Override
   protected void configureTextView(TextView tv) {
      super.configureTextView(tv);
      // highlight the item matching the initial value
      if (currentItem == currentValue)
      {
          tv.setTextColor(0xFF0000F0);
      }
      tv.setTypeface(Typeface.SANS_SERIF);
   }
   @Override
   public View getItem(int index, View convertView, ViewGroup parent) {
      // This must be set before delegating, so any styling done inside super.getItem sees this
      // row's index.
      this.currentItem = index;
      return super.getItem(index, convertView, parent);
   }
   }
}
