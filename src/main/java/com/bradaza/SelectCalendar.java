/*
 * Shows a month calendar grid inside a ViewFlipper and switches months on a horizontal fling. The
 * constructor captures today's date. onCreate builds the first CalendarView adapter from that date
 * plus the static month offset. Each fling moves the offset, builds a fresh grid and adapter, and
 * animates it in. updateTitle reads the current adapter, so it must run after calendarView is
 * replaced.
 */
package com.bradaza;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bradaza.borderText.BorderText;
import com.bradaza.tool.SysApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectCalendar extends Activity implements GestureDetector.OnGestureListener{
	/**
	 * Static, so the offset outlives this instance: a later instance in the same process opens on
	 * the last month viewed, not the current one.
	 */
	private static int monthOffset=0;
	private static int dayOffset=0;
	
	private ViewFlipper flipper=null;
	
	GestureDetector gestureDetector=null;
	
	CalendarView calendarView=null;
	private GridView gridView=null;
	
	private BorderText topText=null;
	private Drawable topDrawable=null;
	private int year=0;
	private int month=0;
	private int day=0;
	private String dateString="";
	
	/**
	 * Splits today's "yyyy-MM-dd" text on '-' and parses each part; a part such as "03" parses to
	 * 3, so month and day carry no leading zero.
	 */
	public SelectCalendar(){
		Date date=new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		dateString=sdf.format(date);
		year=Integer.parseInt(dateString.split("-")[0]);
		month=Integer.parseInt((dateString.split("-")[1]));
		day=Integer.parseInt((dateString.split("-")[2]));
	}
	
	private final int startValue = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_calendar);
		SysApplication.getInstance().addActivity(this);
		gestureDetector =new GestureDetector(this);
		flipper =(ViewFlipper)findViewById(R.id.flipper);
		// Leaves the flipper with a single grid at index 0, which onFling relies on when it adds
		// at index 1 and then removes index 0.
		flipper.removeAllViews();
		calendarView =new CalendarView(this,this.getResources(),monthOffset,dayOffset,year,month,day);
		setupGrid();
		gridView.setAdapter(calendarView);
		flipper.addView(gridView,0);
		
		topText=(BorderText)findViewById(R.id.toptext);
		updateTitle(topText);
	}
	
	/**
	 * The header is year and month, a tab, a "闰...月" leap-month part only when the adapter reports
	 * a non-empty one, then zodiac and solar term, all read from the current calendarView; the
	 * background drawable is reloaded on every call.
	 */
	public void updateTitle(TextView text){
		StringBuffer sb=new StringBuffer();
		topDrawable=getResources().getDrawable(R.drawable.top_day);
		text.setBackgroundDrawable(topDrawable);
		sb.append(calendarView.getGregorianYear()).append("年").append(calendarView.getGregorianMonth()).append("月")
		.append("\t");
		if(!calendarView.getLunarLeapMonth().equals("")&&calendarView.getLunarLeapMonth()!=null)
			sb.append("闰").append(calendarView.getLunarLeapMonth()).append("月").append("\t");
		sb.append(calendarView.getZodiac()).append("年").append("(").append(calendarView.getSolarTerm()).append("年)");
		text.setText(sb);
		text.setTextColor(Color.BLACK);
		text.setTypeface(Typeface.DEFAULT_BOLD);
	}
	
	/**
	 * Makes a new GridView on every call, so during a fling the old grid can stay in the flipper
	 * for its outgoing animation. Seven columns give one per weekday; the width is 46, or 69 on a
	 * display of exactly 480 by 800.
	 */
	private void setupGrid(){
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		Display display =this.getWindowManager().getDefaultDisplay();
		int width=display.getWidth();
		int height=display.getHeight();
		gridView=new GridView(this);
		gridView.setNumColumns(7);
		gridView.setColumnWidth(46);
		if(width==480&&height==800){
			gridView.setColumnWidth(69);
		}
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setBackgroundResource(R.drawable.gridview_bk);
		gridView.setOnTouchListener(new CalendarTouchListener(this));
		gridView.setLayoutParams(params);
		gridView.setOnItemClickListener(new CalendarItemClickListener(this));
	}   

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int gvFlag=0;
		// A leftward drag of more than 120 pixels means next month; e.g. start x 400 and end x 250
		// give 150. Smaller drags in either direction fall through and return false.
		if (e1.getX()-e2.getX()>120){
			setupGrid();
			monthOffset=monthOffset+1;
			calendarView =new CalendarView(this,this.getResources(),monthOffset,dayOffset,year,month,day);
			gridView.setAdapter(calendarView);
			updateTitle(topText);
			gvFlag= 1;
			// The new grid goes in behind the current one at index 1; after the switch, removing
			// index 0 returns the flipper to a single child.
			flipper.addView(gridView,gvFlag);
			
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			flipper.showNext();
			flipper.removeViewAt(0);
			return true;
		}else if(e1.getX()-e2.getX()<-120){
			setupGrid();
			monthOffset=monthOffset-1;
			calendarView =new CalendarView(this,this.getResources(),monthOffset,dayOffset,year,month,day);
			gridView.setAdapter(calendarView);
			updateTitle(topText);
			gvFlag=1;
			flipper.addView(gridView,gvFlag);
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			// From index 0 with two children, showPrevious wraps round to index 1, so the newly
			// added grid is shown in this direction too.
			flipper.showPrevious();
			flipper.removeViewAt(0);
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Activity-level touches feed the detector, and of its callbacks only onFling acts.
		return gestureDetector.onTouchEvent(event);
	}
}
