/*
 * Shows the people in one record's answer list, each marked with a red or blue icon, and lets the
 * user step a shared date or pick one from SelectCalendar. onCreate reads the school, grade, class
 * and record codes from the launching intent and wires a ReplyAdapter to the list. It then calls
 * loadAnswers, which clears the answers list and sends a "getMAnswerDataListFromClass" request
 * whose result goes to a ReplyListCallback holding this activity. ReplyAdapter renders straight
 * from the answers field. The date buttons and the calendar result change only currentDate and the
 * title; they do not call loadAnswers.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradaza.entity.HSRecordAnswerData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生回复情况页面.
 */
public class StuReply extends Activity implements View.OnClickListener {
	private TextView titleText;// 页面标题文本
	private Button settingButton;
	private Button dayAfterButton;/** 后一天 */
	private Button dayBeforeButton;
	private Button calendarButton;
	private MyListView listView;
	private RelativeLayout conditionLayout;
	ReplyAdapter adapter = null;
	private List<HSRecordAnswerData> answers = new ArrayList<HSRecordAnswerData>();
	private SharedPreferences prefs = null;
	private String personType = "1";
	private final int startValue = 1;
	/**
	 * Static and set once when the class loads, so the chosen date is shared by every instance of
	 * this activity and kept after it closes.
	 */
	private static String currentDate = GetDateTime
			.getCurrentDate("yyyy-MM-dd");// 当前日期
	int requestIndex;
	private String gradeCode = "";
	private String classCode = "";
	private String schoolCode = "";
	private String recordId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offlinemsg);
		SysApplication.getInstance().addActivity(this);

		// The extras must hold gradeCode, classCode, schoolCode and recordid (lower-case id); a
		// missing key gives null, which is passed on to loadAnswers as is.
		Bundle bundle = StuReply.this.getIntent().getExtras();
		gradeCode = bundle.getString("gradeCode");
		classCode = bundle.getString("classCode");
		schoolCode = bundle.getString("schoolCode");
		recordId = bundle.getString("recordid");

		initViews();
		listView = (MyListView) this.findViewById(R.id.listView1);
		conditionLayout.setVisibility(View.GONE);
		adapter = new ReplyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReplyItemClickListener(
				StuReply.this));
		
		requestIndex = 0;// 初始化请求序列号
		loadAnswers(schoolCode, gradeCode, classCode, recordId);
	}

	/**
	 * 初始化页面控件.
	 */
	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("学生回复情况");
		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(View.GONE);
		conditionLayout = (RelativeLayout) findViewById(R.id.tiaojian);
		dayAfterButton =(Button)findViewById(R.id.The_day_after_Btn);
		dayAfterButton.setOnClickListener(this);
		dayBeforeButton =(Button)findViewById(R.id.The_day_before_Btn);
		dayBeforeButton.setOnClickListener(this);
		calendarButton =(Button)findViewById(R.id.calendar_icon_Btn);
		calendarButton.setOnClickListener(this);
		
	}
	/**
	 * 当点击日历图标，“前一天”，“后一天”时触发.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.The_day_before_Btn:
			// Moves currentDate one day back, then labels the title by comparing strings with
			// getDateByOffset for offsets 0, -1, -2, 1 and 2 (today, yesterday, the day before,
			// tomorrow, the day after); any other date shows as the currentDate text.
			currentDate = GetDateTime.addDays(currentDate, -1);
			if (GetDateTime.getDateByOffset(0).equals(currentDate)) {
				titleText.setText("今天");
			} else if (GetDateTime.getDateByOffset(-1).equals(currentDate)) {
				titleText.setText("昨天");
			} else if (GetDateTime.getDateByOffset(-2).equals(currentDate)) {
				titleText.setText("前天");
			} else if (GetDateTime.getDateByOffset(1).equals(currentDate)) {
				titleText.setText("明天");
			} else if (GetDateTime.getDateByOffset(2).equals(currentDate)) {
				titleText.setText("后天");
			} else {
				titleText.setText(currentDate);
			}
			break;
		case R.id.The_day_after_Btn:
			// Same labelling as above, after moving one day forward.
			currentDate = GetDateTime.addDays(currentDate, 1);
			if (GetDateTime.getDateByOffset(0).equals(currentDate)) {
				titleText.setText("今天");
			} else if (GetDateTime.getDateByOffset(-1).equals(currentDate)) {
				titleText.setText("昨天");
			} else if (GetDateTime.getDateByOffset(-2).equals(currentDate)) {
				titleText.setText("前天");
			} else if (GetDateTime.getDateByOffset(1).equals(currentDate)) {
				titleText.setText("明天");
			} else if (GetDateTime.getDateByOffset(2).equals(currentDate)) {
				titleText.setText("后天");
			} else {
				titleText.setText(currentDate);
			}
			break;
		case R.id.calendar_icon_Btn:
			Intent intent=new Intent(StuReply.this,SelectCalendar.class);
			// The chosen date comes back through onActivityResult below.
			startActivityForResult(intent,startValue);
			
			break;
		}
	}
	 /**
	  * 在选择日历的页面返回时触发.
	 */
	 @Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent 
			data) { 
	     super.onActivityResult(requestCode,resultCode, data); 
	     // Neither requestCode nor resultCode is checked, so any returned intent with extras is
	     // read as a chosen date.
	     if(data != null)
	     {
	     Bundle bundle=data.getExtras(); 
	     if(bundle!=null){
	    	 String day=bundle.getString("day");
	    	 String year=bundle.getString("year");
	    	 String month=bundle.getString("month");
	    	 // Parsing with "yyyy-M-d" accepts one- or two-digit fields and formatting with
	    	 // "yyyy-MM-dd" pads them; e.g. month "5" and day "9" become "05" and "09", the form
	    	 // currentDate starts in.
	    	 String date=new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString();
	    	 SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-M-d");
	         SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
	        
	         try {
				Date date1=sdf1.parse(date);
				currentDate=sdf2.format(date1);
			} catch (ParseException e) {
				// On a parse failure currentDate keeps its previous value, yet the title below is
				// still updated.
				WriteToFile.write("-----"+e.getMessage());
			}
			if (GetDateTime.getDateByOffset(0).equals(currentDate)) {
				titleText.setText("今天");
			} else if (GetDateTime.getDateByOffset(-1).equals(currentDate)) {
				titleText.setText("昨天");
			} else if (GetDateTime.getDateByOffset(-2).equals(currentDate)) {
				titleText.setText("前天");
			} else if (GetDateTime.getDateByOffset(1).equals(currentDate)) {
				titleText.setText("明天");
			} else if (GetDateTime.getDateByOffset(2).equals(currentDate)) {
				titleText.setText("后天");
			} else {
				// The fallback label joins the returned year, month and day strings as given with
				// 年, 月 and 日, rather than showing currentDate.
				titleText.setText(year+"年"+month+"月"+day+"日");
			}
		} 
	     }
	 }

	/**
	 * ReplyAdapter为用于填充ListView的适配类.
	 */
	class ReplyAdapter extends BaseAdapter {
		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public int getCount() {
			return answers.size();
		}

		public Object getItem(int position) {
			return answers.get(position);
		}

		public HSRecordAnswerData getAnswer(int position) {
			return answers.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public void addAnswer(HSRecordAnswerData answer) {
			// Inserts at position 0, so the most recently added answer is listed first.
			answers.add(0, answer);

		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ReplyHolder holder;
			// Inflates a row only when no recycled view is offered, and caches its icon and text
			// views in a ReplyHolder tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.offlinemsg_item, null);
				holder = new ReplyHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.msg_img);
				holder.content = (TextView) convertView
						.findViewById(R.id.msg_content);
				convertView.setTag(holder);
			} else {
				holder = (ReplyHolder) convertView.getTag();
			}
			// An rAID of exactly "0" gets the red icon and any other value the blue one; the
			// person's name is shown either way.
			if (answers.get(position).getrAID().equals("0")) {
				holder.icon.setImageResource(R.drawable.item_red);
				holder.content.setText(answers.get(position).getPersonName());
			} else {
				holder.icon.setImageResource(R.drawable.item_blue);
				holder.content.setText(answers.get(position).getPersonName());
			}
			return convertView;
		}
	}

	static class ReplyHolder {
		ImageView icon;
		TextView content;
	}

	/**
	 * 学生回复列表请求入口.
	 */
	public void loadAnswers(String schoolCode, String gradeCode,
			String classCode, String recordId) {
		// Cleared before the request so that earlier rows are not kept; the adapter is not
		// notified here.
		answers.clear();
		try {
			JSONObject classRecordParams = RequestParams2.getInstance()
					.buildClassRecordParams(schoolCode, gradeCode, classCode,
							recordId);
			JsonRequestTask task2 = new JsonRequestTask(
					2,
					"getMAnswerDataListFromClass", new ReplyListCallback(
							StuReply.this));
			task2.execute(classRecordParams);
		} catch (JSONException e) {
			// If building the parameters throws, the message is written through WriteToFile and no
			// request is sent.
			WriteToFile.write("-----"+e.getMessage());
		}
	}
}
