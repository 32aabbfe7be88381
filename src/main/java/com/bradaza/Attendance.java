/*
 * Shows the signed-in user's daily attendance screen, in one of two modes read from the
 * "LoginInfo" preferences: a student attendance list for one day, or a list of the teacher's
 * classes. onCreate picks the mode, fires the first network load, then builds the views. The
 * previous-day, next-day and calendar controls change the shared currentDate, relabel the title
 * and reload. Each load clears the backing list, sends an asynchronous JsonRequestTask with a
 * callback that receives this activity, and opens a Loading screen. The two inner adapters read
 * the activity's lists directly, so the lists and adapters share state.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradaza.entity.HSAttenceData;
import com.bradaza.entity.HSClassData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Attendance extends Activity implements OnClickListener  {
	private TextView titleText;
	private Button settingButton,nextDayButton,prevDayButton,calendarButton;//设置按钮.
	/**
	 * Student rows for the shown day; StudentAdapter reads this list directly, and loadAttendance
	 * empties it before each request.
	 */
	private List<HSAttenceData> attendanceList = new ArrayList<HSAttenceData>();
	/**
	 * Class rows for the teacher; ClassAdapter reads this list directly, and loadClassList empties
	 * it before each request.
	 */
	private List<HSClassData> classList = new ArrayList<HSClassData>();
	private RelativeLayout conditionLayout;
	SharedPreferences loginPrefs = null;
	/**
	 * "1" selects student attendance mode; onCreate and initViews treat any other value as class
	 * list mode, and the preference read falls back to "1" when PersonType is absent.
	 */
	private String personType="1";
	/**
	 * Static, so it is set to today only when the class is first loaded; the chosen day then
	 * outlives this activity, and a new instance in the same process opens on the last viewed day.
	 */
	private static String currentDate = GetDateTime.formatNow("yyyy-MM-dd");
	private final int initialValue=1;
	/**
	 * When 0, each load also starts the Loading screen; the shown code only ever sets it to 0.
	 */
	int loadingMode;                      //加载模式 0：显示加载提示
	StudentAdapter studentAdapter;
	ClassAdapter classAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance);
		SysApplication.getInstance().addActivity(this);
		loginPrefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		personType=loginPrefs.getString("PersonType", "1");
		loadingMode=0;
		// The first load runs before initViews, so the adapters are still null here;
		// loadAttendance checks studentAdapter for null for this reason.
		if(personType.equals("1")){
			loadAttendance(currentDate);
		}else{
			loadClassList();
		}
		initViews();
	}

	public void initViews(){
		titleText=(TextView)findViewById(R.id.title_Text_TV);
		if(personType.equals("1")){
			// The title shows the word for "today" when currentDate equals today's date, otherwise
			// the yyyy-MM-dd string itself.
			titleText.setText("学生考勤列表："+(GetDateTime.getDateFromToday(0).equals(currentDate)?"今天":currentDate));
		}else{
			titleText.setText("班级列表");
		}
		settingButton=(Button)findViewById(R.id.title_setting_Btn);
		settingButton.setText("查询");
		settingButton.setVisibility(View.GONE);
		nextDayButton=(Button)findViewById(R.id.The_day_after_Btn);
		nextDayButton.setOnClickListener(this);
		prevDayButton=(Button)findViewById(R.id.The_day_before_Btn);
		prevDayButton.setOnClickListener(this);
		calendarButton=(Button)findViewById(R.id.calendar_icon_Btn);
		calendarButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		conditionLayout=(RelativeLayout)findViewById(R.id.tiaojian);
		ListView attendanceListView = (ListView)findViewById(R.id.attendance_listView);
		if(personType.equals("1")){
			studentAdapter = new StudentAdapter();
			attendanceListView.setAdapter(studentAdapter);
		}else{
			// Class mode hides the condition bar and makes rows clickable, handing this activity
			// to AttendanceItemClickListener.
			conditionLayout.setVisibility(View.GONE);
			classAdapter = new ClassAdapter();
			attendanceListView.setAdapter(classAdapter);
			attendanceListView.setOnItemClickListener(new AttendanceItemClickListener(this));
		}
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.The_day_before_Btn:
				// Step back one day, then pick a relative label by comparing with today offset by
				// 0, -1, -2, 1 and 2; for example, if today minus one day equals the new date the
				// title reads "yesterday", and any date outside that five-day window shows as
				// plain yyyy-MM-dd.
				currentDate=GetDateTime.addDays(currentDate, -1);
				if(GetDateTime.getDateFromToday(0).equals(currentDate)){
					titleText.setText("今天");
				}else if(GetDateTime.getDateFromToday(-1).equals(currentDate)){
					titleText.setText("昨天");
				}else if(GetDateTime.getDateFromToday(-2).equals(currentDate)){
					titleText.setText("前天");
				}else if(GetDateTime.getDateFromToday(1).equals(currentDate)){
					titleText.setText("明天");
				}else if(GetDateTime.getDateFromToday(2).equals(currentDate)){
					titleText.setText("后天");
				}else{
					titleText.setText(currentDate);
				}
				loadingMode=0;
				// Type "2" reloads the class list, which takes no date; every other type reloads
				// attendance for the new day.
				if(personType.equals("2")){
					loadClassList();
				}else{
					loadAttendance(currentDate);
				}
			
			break;
		case R.id.The_day_after_Btn:
				// Same as the previous-day case, one day forward.
				currentDate=GetDateTime.addDays(currentDate, 1);
				if(GetDateTime.getDateFromToday(0).equals(currentDate)){
					titleText.setText("今天");
				}else if(GetDateTime.getDateFromToday(-1).equals(currentDate)){
					titleText.setText("昨天");
				}else if(GetDateTime.getDateFromToday(-2).equals(currentDate)){
					titleText.setText("前天");
				}else if(GetDateTime.getDateFromToday(1).equals(currentDate)){
					titleText.setText("明天");
				}else if(GetDateTime.getDateFromToday(2).equals(currentDate)){
					titleText.setText("后天");
				}else{
					titleText.setText(currentDate);
				}
				loadingMode=0;
				if(personType.equals("2")){
					loadClassList();
				}else{
					loadAttendance(currentDate);
				}
			break;
		case R.id.calendar_icon_Btn:
				Intent intent=new Intent(this,SelectCalendar.class);
				// Request code 1; onActivityResult does not compare request or result codes, so
				// any returned Intent with extras is handled as a picked date.
				startActivityForResult(intent, 1);
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        Bundle bundle;
        if(data!=null){
        	bundle = data.getExtras();  
        	if(bundle!=null){
        		String day=bundle.getString("day");
            	String year=bundle.getString("year");
            	String month=bundle.getString("month");
            	// The calendar returns year, month and day as separate strings that may be
            	// unpadded; parsing with yyyy-M-d and formatting with yyyy-MM-dd turns a month of
            	// 3 and a day of 7 into 03 and 07, the form the GetDateTime comparisons use.
            	String strDate=year+"-"+month+"-"+day;
        		SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-M-d");
        		SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
        		try {
        			currentDate=sdf2.format(sdf1.parse(strDate));
        		} catch (ParseException e) {
        			WriteToFile.write("-----"+e.getMessage());
        		}
        		if(GetDateTime.getDateFromToday(0).equals(currentDate)){
					titleText.setText("今天");
				}else if(GetDateTime.getDateFromToday(-1).equals(currentDate)){
					titleText.setText("昨天");
				}else if(GetDateTime.getDateFromToday(-2).equals(currentDate)){
					titleText.setText("前天");
				}else if(GetDateTime.getDateFromToday(1).equals(currentDate)){
					titleText.setText("明天");
				}else if(GetDateTime.getDateFromToday(2).equals(currentDate)){
					titleText.setText("后天");
				}else{
					// Outside the five-day window the title is built from the raw picker parts as
					// year, month and day with Chinese unit marks, not from currentDate.
					titleText.setText(year+"年"+month+"月"+day+"日");
				}
				loadingMode=0;
				if(personType.equals("2")){
					loadClassList();
				}else{
					loadAttendance(currentDate);
				}
        	}
        }
	}
	
	
	//获取考勤
	public void loadAttendance(String date){
		// Clearing and notifying first empties the visible list while the request is in flight, so
		// rows from the previous day never linger.
		attendanceList.clear();
		if(studentAdapter!=null){
			studentAdapter.notifyDataSetChanged();
		}
		JSONObject requestParams;
		try {
			requestParams = RequestParams2.getInstance().buildPagedDateParams(loginPrefs.getString("Account", ""),date);
			// The request runs asynchronously under the method name "getMAttenceList";
			// AttendanceLoader receives this activity to deliver the result.
			new JsonRequestTask(2, "getMAttenceList", new AttendanceLoader(this)).execute(requestParams);
			if(loadingMode==0){
				Intent startLoading=new Intent(this,Loading.class);
				startLoading.putExtra("Prompt", "正在加载，请稍候");
				startActivity(startLoading);
			}
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}
	
	
	public void loadClassList(){
		// Unlike loadAttendance, this clears the list without notifying classAdapter, and onCreate
		// calls it before that adapter exists.
		classList.clear();
		JSONObject requestParams;
		try {
			// Parameters are the stored account plus the fixed module code "6".
			requestParams = RequestParams2.getInstance().buildModuleParams(loginPrefs.getString("Account", ""),"6");
			new JsonRequestTask(2, "getMClassListByTeacherCode", new AttendanceClassCallback(this)).execute(requestParams);
			if(loadingMode==0){
				Intent startLoading=new Intent(this,Loading.class);
				startLoading.putExtra("Prompt", "正在加载，请稍候");
				startActivity(startLoading);
			}
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}

	
	class StudentAdapter extends BaseAdapter{
		/**
		 * The inflater comes from the enclosing activity when the adapter is constructed.
		 */
		private LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		public StudentAdapter(){
			super();
		}
		@Override
		public int getCount() {
			return attendanceList.size();
		}

		@Override
		public Object getItem(int item) {
			return attendanceList.get(item);
		}

		@Override
		public long getItemId(int id) {
			// The row position doubles as the id.
			return id;
		}

        //数据集新增的数据项
		public void addItem(HSAttenceData msg) {
			attendanceList.add(msg);
		}
        //自定获取控件
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			StudentViewHolder holder;
			if(view ==null){
				view = inflater.inflate(R.layout.attendance_item, null);
				holder = new StudentViewHolder();
				holder.icon=(ImageView)view.findViewById(R.id.att_Icon_IV);
				holder.nameView = (TextView)view.findViewById(R.id.stu_name);
				holder.timeView = (TextView)view.findViewById(R.id.stu_time);
				holder.stateView = (TextView)view.findViewById(R.id.stu_state);
				view.setTag(holder);
			}else{
				holder=(StudentViewHolder)view.getTag();
			}
			// Defaults are reset on every bind because recycled rows keep the icon and text of the
			// row they last showed.
			holder.icon.setImageResource(R.drawable.item_blue);
			holder.stateView.setText("旷课");
			String status=attendanceList.get(position).getComeStatus();
			// An empty status is treated as "2"; ComeStatus 0 shows "entered school", 1 shows
			// "left school", and anything else keeps the "absent" text. A non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			status=status.equals("")?"2":status;
			switch(Integer.parseInt(status)){
			case 0:
				holder.stateView.setText("进校");
				break;
			case 1:
				holder.stateView.setText("出校");
				break;
			}
			status=attendanceList.get(position).getGoStatus();
			// GoStatus only picks the icon color: 0 is green, 1 is red, and 2 (including empty) or
			// any other number leaves the blue default.
			status=status.equals("")?"2":status;
			switch(Integer.parseInt(status)){
			case 0:
				holder.icon.setImageResource(R.drawable.item_green);
				break;
			case 1:
				holder.icon.setImageResource(R.drawable.item_red);
				break;
			case 2:
				break;
			}
			holder.nameView.setText(attendanceList.get(position).getPersonName());
			holder.timeView.setText(attendanceList.get(position).getComeTime());
			return view;
		}
	}
	
	
class ClassAdapter extends BaseAdapter{
	private LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	public ClassAdapter(){
			super();
		}
		@Override
		public int getCount() {
			return classList.size();
		}

		@Override
		public Object getItem(int item) {
			return classList.get(item);
		}
		
		/**
		 * Typed form of getItem, so callers need no cast to HSClassData.
		 */
		public HSClassData getClassItem(int item) {
			return classList.get(item);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

        //数据集新增的数据项
		public void addItem(HSClassData msg) {
			classList.add(msg);
		}
        //自定获取控件
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ClassViewHolder holder;
			if(view ==null){
				view = inflater.inflate(R.layout.attendance_item, null);
				holder = new ClassViewHolder();
				holder.icon=(ImageView)view.findViewById(R.id.att_Icon_IV);
				holder.nameView = (TextView)view.findViewById(R.id.stu_name);
				holder.timeView = (TextView)view.findViewById(R.id.stu_time);
				holder.stateView = (TextView)view.findViewById(R.id.stu_state);
				view.setTag(holder);
			}else{
				holder=(ClassViewHolder)view.getTag();
			}
			holder.nameView.setText(classList.get(position).getClassName());
			// Reuses the attendance row layout but shows only the class name, hiding the time and
			// state fields.
			holder.timeView.setVisibility(View.GONE);
			holder.stateView.setVisibility(View.GONE);
			return view;
		}
	}

	/**
	 * Caches the row's child views in the view tag so findViewById runs only when a row is first
	 * inflated.
	 */
	static class StudentViewHolder {
		ImageView icon;
		TextView nameView;
		TextView timeView;
		TextView stateView;
	}
	
	static class ClassViewHolder {
		ImageView icon;
		TextView nameView;
		TextView timeView;
		TextView stateView;
	}
}
