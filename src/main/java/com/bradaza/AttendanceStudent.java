/*
 * Shows one class's attendance records for a single day and lets the user step that day back or
 * forward, or pick it on a calendar screen. Each date change, from the arrow buttons or from the
 * calendar result, updates the static currentDate, relabels the title and calls loadAttendance.
 * loadAttendance empties attendanceList, sends an asynchronous getMAttenceList request and, while
 * loadingFlag is 0, opens the Loading screen. The request's callback is built with this activity,
 * and the inner adapter reads attendanceList directly, so that list is the state shared by the
 * loader, the adapter and the callback.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.entity.HSAttenceData;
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
 * <br>功能简述： 查看学生考勤
 */
public class AttendanceStudent extends Activity implements OnClickListener {

    private static final String TAG = AttendanceStudent.class.getSimpleName();
    private TextView titleTextView; //标题TextView
    private Button queryButton; //查询Button
    private Button dayAfterButton; //明天Button
    private Button dayBeforeButton; //昨天Button
    private Button calendarButton;//日历按钮
    /**
     * Static, so the chosen day outlives this activity instance; a later instance in the same
     * process opens on that day rather than on the current date, which is read only once, when the
     * class is initialised.
     */
    static String currentDate = GetDateTime.getCurrentDate("yyyy-MM-dd");
    String gradeCode;
    String classId;
    private String teacherCode; //老师唯一号
    AttendanceAdapter adapter;
    /**
     * At its default of 0 it makes loadAttendance open the Loading screen; every date change sets
     * it back to 0 before loading.
     */
    int loadingFlag;
    private final int loadMode = 1;
    /**
     * Backing list for the adapter: loadAttendance clears it and AttendanceAdapter.addItem appends
     * to it.
     */
    private List<HSAttenceData> attendanceList = new ArrayList<HSAttenceData>();

    /**
     * 重写初始化函数
     */
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.attendance);
	SysApplication.getInstance().addActivity(this);
	// The launching intent must carry extras; teacherCode, gradeCode and classID are kept here and
	// reused for every later load.
	Bundle bundle = this.getIntent().getExtras();
	teacherCode = bundle.getString("teacherCode");
	gradeCode = bundle.getString("gradeCode");
	classId = bundle.getString("classID");
	// Runs before initViews, so adapter is still null at this point; loadAttendance checks for
	// that before notifying.
	loadAttendance(teacherCode, currentDate, gradeCode, classId);
	initViews();
    }

    /**
     * 获取实例对象
     */
    public void initViews() {
	// 标题栏TextView
	titleTextView = (TextView) findViewById(R.id.title_Text_TV);
	// Shows "今天" only when the stored date is today; any other day, including one kept from an
	// earlier instance, appears as the raw date string.
	titleTextView.setText(GetDateTime.getDateFromToday(0).equals(currentDate) ? "今天" : currentDate);
	queryButton = (Button) findViewById(R.id.title_setting_Btn);
	queryButton.setText("查询");
	// The query button is hidden but still given this listener; onClick has no case for its id, so
	// a click on it does nothing.
	queryButton.setVisibility(View.GONE);
	// 第二天Button
	dayAfterButton = (Button) findViewById(R.id.The_day_after_Btn);
	dayAfterButton.setOnClickListener(this);
	// 前一天Button
	dayBeforeButton = (Button) findViewById(R.id.The_day_before_Btn);
	dayBeforeButton.setOnClickListener(this);
	// 日历的按钮
	calendarButton = (Button) findViewById(R.id.calendar_icon_Btn);
	calendarButton.setOnClickListener(this);
	queryButton.setOnClickListener(this);
	// 考勤的ListView
	ListView listView = (ListView) findViewById(R.id.attendance_listView);
	adapter = new AttendanceAdapter();
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new AttendanceStudentItemClickListener(this));
    }

    /**
     * 按钮监听
     */
    public void onClick(View v) {
	switch (v.getId()) {
	// 设置选择昨天
	case R.id.The_day_before_Btn:
	    // Moves the stored date one day back; the chain below names it relative to today within
	    // two days either side, and otherwise shows the date string itself.
	    currentDate = GetDateTime.addDays(currentDate, -1);
	    if (GetDateTime.getDateFromToday(0).equals(currentDate))
		titleTextView.setText("今天");
	    else if (GetDateTime.getDateFromToday(-1).equals(currentDate))
		titleTextView.setText("昨天");
	    else if (GetDateTime.getDateFromToday(-2).equals(currentDate))
		titleTextView.setText("前天");
	    else if (GetDateTime.getDateFromToday(1).equals(currentDate))
		titleTextView.setText("明天");
	    else if (GetDateTime.getDateFromToday(2).equals(currentDate))
		titleTextView.setText("后天");
	    else
		titleTextView.setText(currentDate);
	    // Resetting the flag makes this load show the Loading screen again.
	    loadingFlag = 0;
	    loadAttendance(teacherCode, currentDate, gradeCode, classId);
	    break;
	// 设置选择明天
	case R.id.The_day_after_Btn:
	    // Same steps as the previous-day branch, one day forward.
	    currentDate = GetDateTime.addDays(currentDate, 1);
	    if (GetDateTime.getDateFromToday(0).equals(currentDate))
		titleTextView.setText("今天");
	    else if (GetDateTime.getDateFromToday(-1).equals(currentDate))
		titleTextView.setText("昨天");
	    else if (GetDateTime.getDateFromToday(-2).equals(currentDate))
		titleTextView.setText("前天");
	    else if (GetDateTime.getDateFromToday(1).equals(currentDate))
		titleTextView.setText("明天");
	    else if (GetDateTime.getDateFromToday(2).equals(currentDate))
		titleTextView.setText("后天");
	    else
		titleTextView.setText(currentDate);
	    loadingFlag = 0;
	    loadAttendance(teacherCode, currentDate, gradeCode, classId);
	    break;
	case R.id.calendar_icon_Btn:
	    Intent intent = new Intent(AttendanceStudent.this,
		    SelectCalendar.class);
	    // Uses request code 1; onActivityResult checks neither it nor the result code, only
	    // whether extras came back.
	    startActivityForResult(intent, 1);
	    break;
	}
    }

    /**
     * 选择的日期
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (data != null) {
	    Bundle bundle = data.getExtras();
	    if (bundle != null) {
		String day = bundle.getString("day");
		String year = bundle.getString("year");
		String month = bundle.getString("month");
		// Month and day may lack leading zeros, so the string is parsed with yyyy-M-d and
		// reformatted: year Y, month 3, day 7 gives Y-3-7, stored as Y-03-07, the yyyy-MM-dd form
		// currentDate starts in.
		String date = year + "-" + month + "-" + day;
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-d");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		Date datetime = null;
		try {
		    datetime = sdf1.parse(date);
		    currentDate = sdf2.format(datetime);
		} catch (ParseException e) {
		    // On a parse failure currentDate keeps its previous value, so the load below asks for
		    // the earlier day.
		    WriteToFile.write("-----" + e.getMessage());
		}
		if (GetDateTime.getDateFromToday(0).equals(currentDate))
		    titleTextView.setText("今天");
		else if (GetDateTime.getDateFromToday(-1).equals(currentDate))
		    titleTextView.setText("昨天");
		else if (GetDateTime.getDateFromToday(-2).equals(currentDate))
		    titleTextView.setText("前天");
		else if (GetDateTime.getDateFromToday(1).equals(currentDate))
		    titleTextView.setText("明天");
		else if (GetDateTime.getDateFromToday(2).equals(currentDate))
		    titleTextView.setText("后天");
		else {
		    // Beyond two days either side, the title uses the calendar's own year, month and day
		    // strings rather than the reformatted date.
		    titleTextView.setText(year + "年" + month + "月" + day + "日");
		}
		loadingFlag = 0;
		loadAttendance(teacherCode, currentDate, gradeCode,classId);
	    }
	}
    }

    /**
     * <br>功能简述：加载考勤的方法
     * @param teacherCode
     * @param currendate
     * @param gradeCode
     * @param classid
     */
    public void loadAttendance(String teacherCode, String currendate,
	    String gradeCode, String classid) {
	// The list is emptied and the adapter notified at once, so the old day's rows disappear before
	// the request returns.
	attendanceList.clear();
	if (adapter != null)
	    adapter.notifyDataSetChanged();
	try {
	    // Builds the request body from the four identifiers; a JSONException here skips both the
	    // request and the Loading screen and is only written to the log file.
	    JSONObject params = RequestParams2.getInstance().buildPagedGradeClassParams(teacherCode,currendate, gradeCode,classid);
	    // The request runs asynchronously under the method name getMAttenceList, and its result
	    // goes to the callback built with this activity.
	    new JsonRequestTask(2, "getMAttenceList", new AttendanceListCallback(
		    this)).execute(params);
	    if (loadingFlag == 0) {
		Intent intent = new Intent(AttendanceStudent.this, Loading.class);
		intent.putExtra("Prompt", "正在加载，请稍候");
		startActivity(intent);
	    }
	} catch (JSONException e) {
	    WriteToFile.write("-----" + e.getMessage());
	}
    }

    /**
     * <br>功能简述：ListView 的Adapter
     */
    class AttendanceAdapter extends BaseAdapter {
	LayoutInflater inflater;

	public AttendanceAdapter() {
	    inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
	    return attendanceList.size();
	}

	public Object getItem(int i) {
	    return attendanceList.get(i);
	}

	/**
	 * Same element as getItem, returned with its concrete type.
	 */
	public HSAttenceData getAttendance(int i) {
	    return (HSAttenceData) attendanceList.get(i);
	}

	public long getItemId(int i) {
	    // The row position doubles as its id.
	    return i;
	}

	public void addItem(HSAttenceData data) {
	    attendanceList.add(data);
	}

	public View getView(int i, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    // Child views are looked up only for new rows; recycled rows reuse the ViewHolder kept in
	    // their tag.
	    if (convertView == null) {
		convertView = inflater.inflate(R.layout.attendance_item, null);
		holder = new ViewHolder();
		holder.statusIcon = (ImageView) convertView
			.findViewById(R.id.att_Icon_IV);
		holder.nameText = (TextView) convertView
			.findViewById(R.id.stu_name);
		holder.timeText = (TextView) convertView
			.findViewById(R.id.stu_time);
		holder.stateText = (TextView) convertView
			.findViewById(R.id.stu_state);
		convertView.setTag(holder);
	    } else {
		holder = (ViewHolder) convertView.getTag();
	    }
	    // Defaults are set first because a recycled row still holds the previous row's values, and
	    // the switches below overwrite them only for known codes.
	    holder.statusIcon.setImageResource(R.drawable.item_blue);
	    holder.stateText.setText("旷课");
	    String comestr = attendanceList.get(i).getComeStatus();
	    // An empty come status counts as 2 and is shown as absent; a value that is not an integer
	    // makes parseInt throw NumberFormatException.
	    if (comestr.equals(""))
		comestr = "2";
	    // Codes 0 to 3 map to entered school, left school, absent and make-up attendance; any
	    // other number keeps the absent default.
	    switch (Integer.parseInt(comestr)) {
	    case 0:
		holder.stateText.setText("进校");
		break;
	    case 1:
		holder.stateText.setText("出校");
		break;
	    case 2:
		holder.stateText.setText("旷课");
		break;
	    case 3:
		holder.stateText.setText("补考勤");
		break;
	    }

	    String gostr = attendanceList.get(i).getGoStatus();
	    if (gostr.equals(""))
		gostr = "2";
	    // The go status changes only the icon: 0 gives green, 1 red, and anything else, including
	    // an empty value taken as 2, keeps blue.
	    switch (Integer.parseInt(gostr)) {
	    case 0:
		holder.statusIcon.setImageResource(R.drawable.item_green);
		break;
	    case 1:
		holder.statusIcon.setImageResource(R.drawable.item_red);
		break;
	    }
	    holder.nameText.setText(attendanceList.get(i).getPersonName());
	    // The time column always shows the arrival time, whatever the go status.
	    holder.timeText.setText(attendanceList.get(i).getComeTime());
	    return convertView;
	}
    }

    /**
     * <br>功能简述：重复利用View
     */
    static class ViewHolder {
	ImageView statusIcon;
	TextView nameText;
	TextView timeText;
	TextView stateText;
    }

}
