/*
 * Lists the logged-in teacher's classes and hands a tapped class to ClassChatItemClickListener.
 * onCreate reads PersonType from the "LoginInfo" preferences and calls loadClasses before
 * initViews builds the adapter. loadClasses clears the classes list and sends a
 * "getMClassListByTeacherCode" request keyed by the stored Account, with the result going to a
 * TeaChattingClassListCallback; when loadMode is 0 it also opens the Loading screen. The day
 * buttons and the calendar result move the shared currentDate and relabel the title. They reload
 * the class list only when PersonType is "2".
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradaza.entity.HSClassData;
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
 * 老师聊天.
 */
public class TeaChatting extends Activity implements View.OnClickListener {
	private TextView titleText;// 页面标题文本
	private RelativeLayout conditionLayout;
	private Button queryButton;/** 查询按钮 */
	ClassAdapter adapter;
	/**
	 * loadClasses opens the Loading screen only when this is 0; each caller in this class sets it
	 * to 0 just before loading.
	 */
	int loadMode;
	private final int startValue = 1;
	SharedPreferences prefs = null;// 声明共享存储参数，用于读取登陆参数
	private String personType = "1";
	/**
	 * Static and fixed when the class loads, so the selected date is shared by every instance and
	 * kept after the screen closes; it is separate from the same-named field in StuReply.
	 */
	private static String currentDate = GetDateTime
			.getCurrentDate("yyyy-MM-dd");// 当前日期
	private Button dayAfterButton;/** 后一天 */
	private Button dayBeforeButton;
	private Button calendarButton;
	private List<HSClassData> classes = new ArrayList<HSClassData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance);
		SysApplication.getInstance().addActivity(this);
		prefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);
		// Defaults to "1" when nothing is stored; only "2" makes date changes reload the class
		// list.
		personType = prefs.getString("PersonType", "1");

		loadMode = 0;
		// Runs before initViews, so the request goes out while the adapter and list view are still
		// unset; loadClasses itself touches only classes and prefs.
		loadClasses();
		initViews();
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("班级列表");
		queryButton = (Button) findViewById(R.id.title_setting_Btn);
		queryButton.setText("查询");
		queryButton.setVisibility(View.GONE);
		dayAfterButton = (Button) findViewById(R.id.The_day_after_Btn);
		dayAfterButton.setOnClickListener(this);
		dayBeforeButton = (Button) findViewById(R.id.The_day_before_Btn);
		dayBeforeButton.setOnClickListener(this);
		calendarButton = (Button) findViewById(R.id.calendar_icon_Btn);
		calendarButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		conditionLayout = (RelativeLayout) findViewById(R.id.tiaojian);
		ListView listView = (ListView) findViewById(R.id.attendance_listView);

		conditionLayout.setVisibility(View.GONE);
		adapter = new ClassAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ClassChatItemClickListener(
				TeaChatting.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calendar_icon_Btn:
			Intent intent = new Intent(TeaChatting.this, SelectCalendar.class);
			startActivityForResult(intent, startValue);

			break;
		case R.id.The_day_before_Btn:
			// Moves currentDate one day back and labels the title by string comparison with
			// getDateByOffset for offsets 0, -1, -2, 1 and 2, otherwise showing the date text. It
			// then reloads, with the loading screen, only for PersonType "2".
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
			loadMode = 0;
			if (personType.equals("2")) {
				loadClasses();
			}

			break;
		case R.id.The_day_after_Btn:
			// Same steps, one day forward.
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
			loadMode = 0;
			if (personType.equals("2")) {
				loadClasses();
			}
			break;
		}
	}

	/**
	 * 在选择日历的页面返回时触发.
	 */
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent 
			data){ 
		// requestCode and resultCode are not checked, so any returned intent with extras is read
		// as a chosen date.
		super.onActivityResult(requestCode,resultCode, data); 
		if(data != null)
		{
			Bundle bundle=data.getExtras(); 
			if(bundle!=null){
				String day=bundle.getString("day");
				String year=bundle.getString("year");
				String month=bundle.getString("month");
				// Parsing with "yyyy-M-d" and formatting with "yyyy-MM-dd" pads one-digit fields;
				// e.g. month "5" and day "9" become "05" and "09", keeping currentDate in its
				// two-digit form.
				String date=new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString();
				SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-M-d");
				SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");

				try {
					Date date1=sdf1.parse(date);
					currentDate=sdf2.format(date1);
				} catch (ParseException e) {
					// A parse failure is logged and currentDate keeps its old value, but the title
					// update and the optional reload below still run.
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
					// The fallback label joins the returned strings as given with 年, 月 and 日,
					// rather than showing currentDate.
					titleText.setText(year+"年"+month+"月"+day+"日");
				}
				loadMode = 0;
				if (personType.equals("2")) {
					loadClasses();
				}
			} 
		}
	}

	class ClassAdapter extends BaseAdapter {
		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public int getCount() {
			return classes.size();
		}

		public Object getItem(int position) {
			return classes.get(position);
		}
		public HSClassData getClassAt(int position) {
			return classes.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public void addClass(HSClassData stu) {
			// Appends at the end, so classes keep the order in which they are added.
			classes.add(stu);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ClassHolder holder;
			// Inflates only when no recycled row is offered and caches four child views in a
			// ClassHolder tag; the icon is not set here.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.attendance_item, null);
				holder = new ClassHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.att_Icon_IV);
				holder.name = (TextView) convertView
						.findViewById(R.id.stu_name);
				holder.time = (TextView) convertView
						.findViewById(R.id.stu_time);
				holder.state = (TextView) convertView
						.findViewById(R.id.stu_state);
				convertView.setTag(holder);
			} else {
				holder = (ClassHolder) convertView.getTag();
			}
			holder.name.setText(classes.get(position).getClassName());
			// The time and state views of the row layout are hidden, leaving only the class name.
			holder.time.setVisibility(View.GONE);
			holder.state.setVisibility(View.GONE);
			return convertView;
		}
	}

	static class ClassHolder {
		ImageView icon;
		TextView name;
		TextView time;
		TextView state;
	}

	/**
	 * 教师班级列表请求入口.
	 */
	public void loadClasses() {

		classes.clear();
		try {
			// The account comes from the "LoginInfo" preferences, with "" when absent; the second
			// argument is the constant "1".
			JSONObject moduleParams = RequestParams2.getInstance()
					.buildModuleParams(prefs.getString("Account", ""), "1");// 从共享参数中读取登陆时用户编号

			JsonRequestTask task2 = new JsonRequestTask(
					2,
					"getMClassListByTeacherCode", new TeaChattingClassListCallback(
							TeaChatting.this));
			task2.execute(moduleParams);
			// 加载进度条
			if (loadMode == 0) {
				// Loading is started as a separate activity with the prompt "正在加载，请稍候"; nothing in
				// this method closes it.
				Intent intent = new Intent(this, Loading.class);
				intent.putExtra("Prompt", "正在加载，请稍候");
				startActivity(intent);
			}

		} catch (JSONException e) {
			// When building the parameters throws, the message is logged and the request is never
			// sent; the Loading screen is not opened either, because the exception skips that
			// block.
			WriteToFile.write("-----"+e.getMessage());
		}
	}
}
