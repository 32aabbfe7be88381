/*
 * Shows one day's homework in a list and lets the user step a day back or forward, or pick a date
 * on a calendar screen. Users whose saved PersonType is "2" also get a popup to publish homework
 * or to select rows and delete them. onCreate takes the account, grade, class and school either
 * from the launching intent (type "3") or from the "LoginInfo" preferences, then loadForDate sends
 * a JsonRequestTask while a Loading screen is shown; callback objects built with this activity
 * handle the reply. mmJobs and selectedFlags are parallel lists shared by both adapters, the
 * loaders and the delete step.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradaza.entity.Job;
import com.bradaza.entity.MMJob;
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

public class HomeWork extends Activity implements OnClickListener {
	private Button prevDayButton, nextDayButton, calendarButton, backButton,
			settingButton;

	private Button sureDelButton;// 确认删除按钮

	private ListView listView;
	private TextView titleText;
	private View popupView;
	private PopupWindow popupWindow;
	/**
	 * When true, every row shows its checkbox and the operate bar is visible; the popup's delete
	 * option sets it, and cancel or confirm clears it.
	 */
	private boolean deleteMode = false;
	private RelativeLayout operateLayout;
	CheckBox selectAllBox;

	private List<Job> jobs = new ArrayList<Job>();
	/**
	 * Row data for both adapters; entry i pairs with selectedFlags entry i, and the delete step
	 * relies on that pairing to turn checked positions into job IDs.
	 */
	private List<MMJob> mmJobs = new ArrayList<MMJob>();
	/**
	 * Must stay as long as mmJobs, because getView reads selectedFlags.get(index) for every row it
	 * binds.
	 */
	List<Boolean> selectedFlags = new ArrayList<Boolean>(); // 作业列表选择状态:true被选定，false未选定

	private JobAdapter jobAdapter = null;
	JobListAdapter listAdapter = null;

	private SharedPreferences prefs = null;
	private String userAccount; // 帐号
	/**
	 * Kept in yyyy-MM-dd form and shared by every instance; the day buttons and the calendar
	 * result move it, and onCreate resets it to today.
	 */
	static String currentDate = GetDateTime.getCurrentDate("yyyy-MM-dd"); // 当前日期
	private final int mode = 1;
	private String gradeCode;
	private String classId;
	private String schoolCode;
	String personType;
	/**
	 * Overwritten in onCreate from the intent's "type" extra, which must be present, since equals
	 * is called on it directly.
	 */
	private String userType = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework);
		SysApplication.getInstance().addActivity(this);

		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		personType = prefs.getString("PersonType", "1");
		Bundle extras = getIntent().getExtras();
		userType = extras.getString("type");
		// Type "3" takes the identity from the intent extras; any other type uses the values saved
		// at login, with empty strings when they are missing.
		if (userType.equals("3")) {
			userAccount = extras.getString("teacherCode");
			gradeCode = extras.getString("gradeCode");
			classId = extras.getString("classID");
			schoolCode = extras.getString("schoolCode");
		} else {
			userAccount = prefs.getString("Account", "");
			gradeCode = prefs.getString("GradeCode", "");
			classId = prefs.getString("ClassCode", "");
			schoolCode = prefs.getString("SchoolCode", "");
		}

		initViews();
		// Each opening starts on today, as the title says; currentDate is static.
		loadForDate(currentDate = GetDateTime.getCurrentDate("yyyy-MM-dd"));
	}

	/**
	 * Type "2" ignores the date and asks for the teacher's classes; every other type loads the
	 * homework for the given date.
	 */
	private void loadForDate(String date) {
		if (userType.equals("2"))
			loadClasses();
		else
			loadHomeWork(date);
	}

	/**
	 * Runs after onCreate, so listAdapter is still null during the first load, which is why both
	 * loaders check it. A fresh adapter sees the current mmJobs, because both adapters read the
	 * activity's lists rather than copies.
	 */
	protected void onResume() {
		super.onResume();
		// 初始化adapter 和 listView
		jobAdapter = new JobAdapter();
		listAdapter = new JobListAdapter();
		listView.setAdapter(listAdapter);
	}	

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		// After the shift, the title shows a relative word when the date is within two days of
		// today and the raw yyyy-MM-dd string otherwise. For example, if currentDate becomes today
		// minus one, the getDateByOffset(-1) branch matches and the title reads 昨天.
		case R.id.The_day_before_Btn:
			// 用户点击前一天的按钮时，读取前一天的数据
			currentDate = GetDateTime.addDays(currentDate, -1);
			if (GetDateTime.getDateByOffset(0).equals(currentDate))
				titleText.setText("今天");
			else if (GetDateTime.getDateByOffset(-1).equals(currentDate))
				titleText.setText("昨天");
			else if (GetDateTime.getDateByOffset(-2).equals(currentDate))
				titleText.setText("前天");
			else if (GetDateTime.getDateByOffset(1).equals(currentDate))
				titleText.setText("明天");
			else if (GetDateTime.getDateByOffset(2).equals(currentDate))
				titleText.setText("后天");
			else
				titleText.setText(currentDate);

			loadForDate(currentDate);
			break;
		// Same labelling ladder as the previous-day case, applied after moving one day forward.
		case R.id.The_day_after_Btn:
			// 用户点击后一天的按钮时
			currentDate = GetDateTime.addDays(currentDate, 1);
			if (GetDateTime.getDateByOffset(0).equals(currentDate))
				titleText.setText("今天");
			else if (GetDateTime.getDateByOffset(-1).equals(currentDate))
				titleText.setText("昨天");
			else if (GetDateTime.getDateByOffset(-2).equals(currentDate))
				titleText.setText("前天");
			else if (GetDateTime.getDateByOffset(1).equals(currentDate))
				titleText.setText("明天");
			else if (GetDateTime.getDateByOffset(2).equals(currentDate))
				titleText.setText("后天");
			else
				titleText.setText(currentDate);
			loadForDate(currentDate);
			break;
		// Request code 1 comes back to onActivityResult; there the date branch runs, because the
		// result code is not 2.
		case R.id.calendar_icon_Btn:
			// 用户点击日历时，进入日历设置界面
			intent = new Intent(HomeWork.this, SelectCalendar.class);
			startActivityForResult(intent, 1);
			break;
		// Leaves delete mode, but selectedFlags keep their values until the next load clears them.
		case R.id.back_Btn:
			// 取消删除
			operateLayout.setVisibility(View.GONE);
			deleteMode = false;
			listAdapter.notifyDataSetChanged();
			break;
		// Collects the job ID of every checked row in list order. An empty selection still builds
		// and sends a request.
		case R.id.sureDel_Btn:
			List<String> jobIdList = new ArrayList<String>();
			for (int i = 0; i < selectedFlags.size(); i++) {
				if (selectedFlags.get(i))
					jobIdList.add(mmJobs.get(i).getJobID());
			}
			
			// The request runs asynchronously; the list is not changed here, and the reply goes to
			// HomeWorkRequestCallback.
			try {
				JSONObject jsonObj = RequestParams2.getInstance()
						.buildJobIdListParams(jobIdList);
				new JsonRequestTask(2, "delHomeWork",
						new HomeWorkRequestCallback(HomeWork.this))
						.execute(jsonObj);
				intent = new Intent(HomeWork.this, Loading.class);
				intent.putExtra("Prompt", "正在删除...");
				startActivity(intent);
			} catch (JSONException e) {
				WriteToFile.writeLog("-----" + e.getMessage());
			}
				
			// Delete mode ends at once, even if building the request failed and nothing was sent.
			operateLayout.setVisibility(View.GONE);
			deleteMode = false;
			listAdapter.notifyDataSetChanged();
			break;
		case R.id.title_setting_Btn:
			// 用户点击操作按钮时
			if (prefs.getString("PersonType", "").equals("2"))
				showPopup();

			break;
		default:
			break;
		}
	}

	/**
	 * The popup is built on first use and then reused. A background drawable together with
	 * focusable lets a touch outside the popup dismiss it.
	 */
	public void showPopup() {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}

		popupWindow.showAsDropDown(settingButton, 5, 0);
	}

	/**
	 * The title starts at 今天 to match onCreate, which resets currentDate to today before the first
	 * load.
	 */
	public void initViews() {
		LayoutInflater inflater = getLayoutInflater();
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("今天");

		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		settingButton.setText("操作");
		settingButton.setVisibility(View.GONE);
		// Inflated once here, because showPopup wraps this same view on first use.
		popupView = inflater.inflate(R.layout.popu_option, null);

		nextDayButton = (Button) findViewById(R.id.The_day_after_Btn);
		nextDayButton.setOnClickListener(this);

		prevDayButton = (Button) findViewById(R.id.The_day_before_Btn);
		prevDayButton.setOnClickListener(this);

		calendarButton = (Button) findViewById(R.id.calendar_icon_Btn);
		calendarButton.setOnClickListener(this);

		settingButton.setOnClickListener(this);

		operateLayout = (RelativeLayout) findViewById(R.id.opreate_RL);
		backButton = (Button) findViewById(R.id.back_Btn);
		backButton.setOnClickListener(this);

		sureDelButton = (Button) findViewById(R.id.sureDel_Btn);
		sureDelButton.setOnClickListener(this);

		selectAllBox = (CheckBox) findViewById(R.id.Select_all_CB);
		selectAllBox.setOnClickListener(new SelectAllClickListener(this));

		listView = (ListView) findViewById(R.id.HomeWork_LV);
		listView.setOnItemClickListener(new HomeWorkItemClickListener(this));
		
		

	}

	/**
	 * Handles the two popup options. Both call popupWindow.dismiss, so showPopup must already have
	 * created the popup. Release opens the publishing screen in "add" mode; Delete shows the
	 * checkboxes.
	 */
	public void ReleaseOrDelete(View view) {

		Intent intent;
		switch (view.getId()) {

		case R.id.Release_TV:
			// 发布
			popupWindow.dismiss();
			intent = new Intent(HomeWork.this, Release_HomeWork.class);
			intent.putExtra("type", "add");
			intent.putExtra("PersonType", personType);
			startActivity(intent);

			break;

		case R.id.Delete_TV:
			// 删除
			popupWindow.dismiss();
			operateLayout.setVisibility(View.VISIBLE);
			deleteMode = true;
			listAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * A result code of 2 treats the request code as a row position and copies the returned
	 * "content" into that row's job comment. Any other result carrying extras is read as a
	 * calendar pick.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			Bundle extras = data.getExtras();

			if (resultCode == 2) {// 更新对应position的作业
				listAdapter.getJob(requestCode).setJobCommon(
						extras.getString("content"));

				
				listAdapter.notifyDataSetChanged();

			} else if (extras != null) {
				// 获取日期对象
				String day = extras.getString("day");
				String year = extras.getString("year");
				String month = extras.getString("month");
				// The parts may lack leading zeros. For example, month "3" and day "5" parse under
				// yyyy-M-d and are reformatted as "03" and "05", matching the yyyy-MM-dd form that
				// GetDateTime compares against.
				String dateStr = year + "-" + month + "-" + day;
				SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
						"yyyy-M-d");
				SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
						"yyyy-MM-dd");
				try {
					currentDate = simpleDateFormat2.format(simpleDateFormat1
							.parse(dateStr));
				} catch (ParseException e) {
					WriteToFile.writeLog("-----" + e.getMessage());
				}

				
				
				if (GetDateTime.getDateByOffset(0).equals(currentDate))
					titleText.setText("今天");
				else if (GetDateTime.getDateByOffset(-1).equals(currentDate))
					titleText.setText("昨天");
				else if (GetDateTime.getDateByOffset(-2).equals(currentDate))
					titleText.setText("前天");
				else if (GetDateTime.getDateByOffset(1).equals(currentDate))
					titleText.setText("明天");
				else if (GetDateTime.getDateByOffset(2).equals(currentDate))
					titleText.setText("后天");
				else
					titleText.setText(year + "年" + month + "月" + day + "日");

				loadForDate(currentDate);
			}
		}
	}

	/**
	 * Clears rows and flags together and refreshes first, so the list shows empty while the
	 * request for the given date is in flight; the reply goes to HomeWorkDataCallback.
	 */
	public void loadHomeWork(String date) {
		mmJobs.clear();
		selectedFlags.clear();
		if (listAdapter != null)
			listAdapter.notifyDataSetChanged();

		try {
			JSONObject jsonObj = RequestParams2.getInstance()
					.buildAttendanceParams(userAccount, date, schoolCode, gradeCode,
							classId);
			new JsonRequestTask(2, "getHomeWork", new HomeWorkDataCallback(
					HomeWork.this)).execute(jsonObj);

			Intent intent = new Intent(this, Loading.class);
			intent.putExtra("Prompt", "正在加载，请稍候");
			startActivity(intent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/**
	 * Same clearing as loadHomeWork, but the request carries only the account and the reply goes
	 * to HomeWorkListCallback.
	 */
	public void loadClasses() {
		mmJobs.clear();
		selectedFlags.clear();
		if (listAdapter != null)
			listAdapter.notifyDataSetChanged();

		try {
			JSONObject jsonObj = RequestParams2.getInstance()
					.buildPersonParams(userAccount);
			new JsonRequestTask(2, "getClassesByTeacher",
					new HomeWorkListCallback(HomeWork.this))
					.execute(jsonObj);

			Intent intent = new Intent(this, Loading.class);
			intent.putExtra("Prompt", "正在加载，请稍候");
			startActivity(intent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/**
	 * Renders the same rows as JobListAdapter, using its own holder type and
	 * HomeWorkAdapterCheckListener; onResume builds it but does not attach it to the list.
	 */
	class JobAdapter extends BaseAdapter {
		final HomeWork homeWork = HomeWork.this;
		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public JobAdapter() {
		}

		@Override
		public int getCount() {
			return mmJobs.size();
		}

		@Override
		public Object getItem(int index) {
			return mmJobs.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			JobRowHolder holder;
			// A row view is inflated only when none is recycled; its child views are cached in the
			// tag so later binds skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.homework_item, null);
				holder = new JobRowHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.Course_Icon_IV);
				holder.title = (TextView) convertView
						.findViewById(R.id.HomeWork_Title_TV);
				holder.type = (TextView) convertView
						.findViewById(R.id.Course_Type_TV);
				holder.state = (ImageView) convertView
						.findViewById(R.id.Finish_State_IV);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.select_job_CB);
				convertView.setTag(holder);
			} else {
				holder = (JobRowHolder) convertView.getTag();
			}
			// Set again on every bind because a recycled row may now stand for a different index.
			holder.checkBox
					.setOnClickListener(new HomeWorkAdapterCheckListener(
							this, index));

			// getScoreID must be a decimal integer string; parseInt throws otherwise, even when
			// the comment is empty and the number goes unused.
			int jobType = Integer.parseInt(mmJobs.get(index).getScoreID());
			// PersonType "1" shows score name and teacher name; any other type shows class name
			// and score name.
			if (prefs.getString("PersonType", "").equals("1")) {
				holder.title
						.setText(mmJobs.get(index).getScoreName().toString());
				holder.type.setText(mmJobs.get(index).getTeacherName());
			} else {
				holder.title.setText(mmJobs.get(index).getClassName());
				holder.type.setText(mmJobs.get(index).getScoreName().toString());
			}

			// An empty job comment always gives red. Otherwise types 1 to 9 pick a color (1 and 9
			// share light blue) and anything else is gray; for example, score ID "4" with a
			// comment gives green.
			if (mmJobs.get(index).getJobCommon().equals("")) {
				holder.icon.setBackgroundResource(R.drawable.item_red);
			} else {
				switch (jobType) {
				case 1:
					holder.icon.setBackgroundResource(R.drawable.item_lightblue);
					break;
				case 2:
					holder.icon.setBackgroundResource(R.drawable.item_yellow);
					break;
				case 3:
					holder.icon.setBackgroundResource(R.drawable.item_blue);
					break;
				case 4:
					holder.icon.setBackgroundResource(R.drawable.item_green);
					break;
				case 5:
					holder.icon.setBackgroundResource(R.drawable.item_purple);
					break;
				case 6:
					holder.icon.setBackgroundResource(R.drawable.item_blackish);
					break;
				case 7:
					holder.icon.setBackgroundResource(R.drawable.item_orange);
					break;
				case 8:
					holder.icon.setBackgroundResource(R.drawable.item_darkblue);
					break;
				case 9:
					holder.icon.setBackgroundResource(R.drawable.item_lightblue);
					break;
				default:
					holder.icon.setBackgroundResource(R.drawable.item_gray);
					break;
				}
			}

			// Restores the checked state from selectedFlags, because a recycled view may still
			// show another row's state.
			holder.checkBox.setChecked(selectedFlags.get(index));

			CheckBox checkBox = (CheckBox) convertView
					.findViewById(R.id.select_job_CB);
			// INVISIBLE rather than GONE keeps the checkbox's space, so rows line up the same way
			// in both modes.
			if (deleteMode)
				checkBox.setVisibility(View.VISIBLE);
			else
				checkBox.setVisibility(View.INVISIBLE);
			return convertView;
		}
	}

	/**
	 * The adapter that onResume attaches to the list. It renders rows like JobAdapter, also treats
	 * a null comment as empty, and adds accessors used by onActivityResult.
	 */
	class JobListAdapter extends BaseAdapter {
		final HomeWork homeWork = HomeWork.this;
		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public JobListAdapter() {
		}

		@Override
		public int getCount() {
			return mmJobs.size();
		}

		@Override
		public Object getItem(int index) {
			return mmJobs.get(index);
		}

		public MMJob getJob(int index) {
			return mmJobs.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inserts at the top of both lists so that each row stays paired with its flag; a new row
		 * starts unchecked.
		 */
		public void addJob(MMJob job) {
			mmJobs.add(0, job);
			selectedFlags.add(0, false);
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			JobViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.homework_item, null);
				holder = new JobViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.Course_Icon_IV);
				holder.title = (TextView) convertView
						.findViewById(R.id.HomeWork_Title_TV);
				holder.type = (TextView) convertView
						.findViewById(R.id.Course_Type_TV);
				holder.state = (ImageView) convertView
						.findViewById(R.id.Finish_State_IV);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.select_job_CB);
				convertView.setTag(holder);
			} else {
				holder = (JobViewHolder) convertView.getTag();
			}
			holder.checkBox
					.setOnClickListener(new HomeWorkCheckBoxListener(this,
							index));

			int jobType = Integer.parseInt(mmJobs.get(index).getScoreID());

			if (prefs.getString("PersonType", "").equals("1")) {
				holder.title
						.setText(mmJobs.get(index).getScoreName().toString());
				holder.type.setText(mmJobs.get(index).getTeacherName());
			} else {
				holder.title.setText(mmJobs.get(index).getClassName());
				holder.type.setText(mmJobs.get(index).getScoreName().toString());
			}

			String comments = mmJobs.get(index).getJobCommon();

			// A null comment is treated like an empty one here, so such rows are red instead of
			// throwing.
			if (null == comments || comments.equals("")) {

				holder.icon.setBackgroundResource(R.drawable.item_red);
			} else {
				switch (jobType) {
				case 1:

					holder.icon.setBackgroundResource(R.drawable.item_lightblue);
					break;
				case 2:
					holder.icon.setBackgroundResource(R.drawable.item_yellow);
					break;
				case 3:
					holder.icon.setBackgroundResource(R.drawable.item_blue);
					break;
				case 4:
					holder.icon.setBackgroundResource(R.drawable.item_green);
					break;
				case 5:
					holder.icon.setBackgroundResource(R.drawable.item_purple);
					break;
				case 6:
					holder.icon.setBackgroundResource(R.drawable.item_blackish);
					break;
				case 7:
					holder.icon.setBackgroundResource(R.drawable.item_orange);
					break;
				case 8:
					holder.icon.setBackgroundResource(R.drawable.item_darkblue);
					break;
				case 9:
					holder.icon.setBackgroundResource(R.drawable.item_lightblue);
					break;
				default:
					holder.icon.setBackgroundResource(R.drawable.item_gray);
					break;
				}
			}

			holder.checkBox.setChecked(selectedFlags.get(index));

			CheckBox checkBox = (CheckBox) convertView
					.findViewById(R.id.select_job_CB);
			if (deleteMode)
				checkBox.setVisibility(View.VISIBLE);
			else
				checkBox.setVisibility(View.INVISIBLE);

			return convertView;
		}
	}

	/**
	 * Caches the child views of one row for JobListAdapter.
	 */
	static class JobViewHolder {
		ImageView icon;
		TextView title;
		TextView type;
		ImageView state;
		CheckBox checkBox;
	}
	
	/**
	 * Same cached views as JobViewHolder, used by JobAdapter.
	 */
	static class JobRowHolder {
		ImageView icon;
		TextView title;
		TextView type;
		ImageView state;
		CheckBox checkBox;
		
	}
}
