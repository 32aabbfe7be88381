/*
 * Shows either one day's list of reviews or the teacher's class list, chosen by the PersonType
 * stored in LoginInfo. Type "1", which is also the default, gets a dated review list: the
 * previous-day, next-day and calendar controls move currentDate, relabel the title relative to
 * today and reload the reviews. Any other type hides the date bar and loads classes by account.
 * Both adapters read the activity's reviews and classes lists directly, and the request callbacks
 * receive the activity so they can fill those lists.
 */
package com.bradaza;

import android.app.Activity;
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

import com.bradaza.entity.HSClassData;
import com.bradaza.entity.HSReviewData;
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

/**
 * @category 互动点评老师
 * */
public class EvaluationTeacher extends Activity implements View.OnClickListener {

	// 变量定义----------------------------- */
	
	private TextView titleText;
	private Button settingButton;
	private Button nextDayButton;
	private Button previousDayButton;
	private Button calendarButton;
	private MyListView listView;
	private RelativeLayout conditionLayout;
	/**
	 * Set only when PersonType is not "1"; otherwise it stays null.
	 */
	ClassAdapter classAdapter; //班级列表的adapter
	/**
	 * Set only for PersonType "1". loadReviews checks for null before notifying.
	 */
	ReviewAdapter reviewAdapter= null; //点评列表的adapter
	/**
	 * Shared with ReviewAdapter, which reads it directly, so clearing or filling it changes what
	 * the list shows once notified.
	 */
	private List<HSReviewData> reviews = new ArrayList<HSReviewData>(); // 所有老师的点评列表数据
	/**
	 * Static; onCreate resets it to today so a new instance matches the 今天 title that initViews
	 * sets.
	 */
	private static String currentDate = GetDateTime.formatNow("yyyy-MM-dd");
	SharedPreferences preferences = null;
	private String personType = "1" ;// 人员类型
	private final int teacherPersonType = 1;
	private List<HSClassData> classes = new ArrayList<HSClassData>();  //用户对应的班级
	/**
	 * Reset to 0 each time a new review or class list is requested.
	 */
	int selectedIndex = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation);
		SysApplication.getInstance().addActivity(this);
		preferences = getSharedPreferences("LoginInfo", 0);
		// Must be read before initViews, which uses it to choose the title.
		personType = preferences.getString("PersonType", "1");

		// initViews has to run before the branch below, because it assigns conditionLayout, which
		// the non-"1" path hides.
		initViews();

		listView = (MyListView) findViewById(R.id.listView1);
		if(personType.equals("1")){
			reviewAdapter = new ReviewAdapter();
			listView.setAdapter(reviewAdapter);
			listView.setOnItemClickListener(new ReviewItemClickListener(this));
		}
		else{
			conditionLayout.setVisibility(View.GONE);
			classAdapter = new ClassAdapter();
			listView.setAdapter(classAdapter);
			listView.setOnItemClickListener(new ClassItemClickListener(this));
		}
		// Only the review path resets the static date to today. That keeps a new screen in step
		// with the 今天 title set in initViews.
		if(personType.equals("1")){
			selectedIndex = 0;
			currentDate = GetDateTime.formatNow("yyyy-MM-dd");
			loadReviews(currentDate);
		}
		else{
			selectedIndex = 0;
			loadClasses();
		}
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		if(personType.equals("1")){
			titleText.setText("今天");
		}
		else{
			titleText.setText("班级列表");
		}

		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(View.GONE);
		
		conditionLayout = (RelativeLayout) findViewById(R.id.tiaojian);

		nextDayButton = (Button) findViewById(R.id.The_day_after_Btn);
		nextDayButton.setOnClickListener(this);
		previousDayButton = (Button) findViewById(R.id.The_day_before_Btn);
		previousDayButton.setOnClickListener(this);
		calendarButton = (Button) findViewById(R.id.calendar_icon_Btn);
		calendarButton.setOnClickListener(this);
	}

	/**
	 * 判断点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.The_day_before_Btn: // 前一天
			// Steps back one day. The title chain below checks today, -1, -2, +1 and +2 days in
			// order and otherwise shows the raw date string. Any change to the labels must be
			// repeated in the next-day branch and in onActivityResult.
			currentDate = GetDateTime.addDays(currentDate, -1);

			// 如果是当前日期
			if (GetDateTime.getDateFromToday(0).equals(currentDate)) {
				titleText.setText("今天");
			}
			// 如果是前一天
			else if (GetDateTime.getDateFromToday(-1).equals(currentDate)) {
				titleText.setText("昨天");
			}
			// 如果是前天
			else if (GetDateTime.getDateFromToday(-2).equals(currentDate)) {
				titleText.setText("前天");
			} else if (GetDateTime.getDateFromToday(1).equals(currentDate)) {
				titleText.setText("明天");
			} else if (GetDateTime.getDateFromToday(2).equals(currentDate)) {
				titleText.setText("后天");
			} else {
				titleText.setText(currentDate);
			}
			
			// Each move resets the selection and reloads, so the list always matches the date in
			// the title.
			selectedIndex = 0;
			loadReviews(currentDate);

			break;

		case R.id.The_day_after_Btn: // 后一天
			// Mirrors the previous-day branch, but steps forward by one day.
			currentDate = GetDateTime.addDays(currentDate, 1);

			// 如果是当前日期
			if (GetDateTime.getDateFromToday(0).equals(currentDate)) {
				titleText.setText("今天");
			}
			// 如果是前一天
			else if (GetDateTime.getDateFromToday(-1).equals(currentDate)) {
				titleText.setText("昨天");
			}
			// 如果是前天
			else if (GetDateTime.getDateFromToday(-2).equals(currentDate)) {
				titleText.setText("前天");
			} else if (GetDateTime.getDateFromToday(1).equals(currentDate)) {
				titleText.setText("明天");
			} else if (GetDateTime.getDateFromToday(2).equals(currentDate)) {
				titleText.setText("后天");
			} else {
				titleText.setText(currentDate);
			}
			
			
			selectedIndex = 0;
			loadReviews(currentDate);
			
			break;
		case R.id.calendar_icon_Btn: // 启动日历界面
			Intent intent = new Intent(this, SelectCalendar.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	/**
	 * Neither requestCode nor resultCode is checked: any returned intent with extras is treated as
	 * a calendar pick.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String day = bundle.getString("day");
				String year = bundle.getString("year");
				String month = bundle.getString("month");
				String input = year + "-" + month + "-" + day;
				// Parsing with the single-letter pattern accepts unpadded parts, and reformatting
				// pads them, so month "3" and day "7" become "03" and "07".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// If parsing fails, currentDate keeps its previous value, and that value is
					// what gets reloaded below.
					currentDate = sdf2.format(sdf.parse(input));
				} catch (ParseException e) {
					WriteToFile.writeLog("-----" + e.getMessage());
				}

				// 如果是当前日期
				if (GetDateTime.getDateFromToday(0).equals(currentDate)) {
					titleText.setText("今天");
				}
				// 如果是前一天
				else if (GetDateTime.getDateFromToday(-1).equals(currentDate)) {
					titleText.setText("昨天");
				}
				// 如果是前天
				else if (GetDateTime.getDateFromToday(-2).equals(currentDate)) {
					titleText.setText("前天");
				} else if (GetDateTime.getDateFromToday(1).equals(currentDate)) {
					titleText.setText("明天");
				} else if (GetDateTime.getDateFromToday(2).equals(currentDate)) {
					titleText.setText("后天");
				} else {
					// Unlike onClick, the fallback title is built from the picked year, month and
					// day text, not from currentDate.
					titleText.setText(year + "年" + month + "月" + day + "日");
				}
				
				
				selectedIndex = 0;
				loadReviews(currentDate);
			}
		}
	}


	/**
	 * 获取老师们的点评信息
	 */
	public void loadReviews(String dateTime) {
		// Clearing and notifying before the request removes the previous day's rows while the new
		// ones load.
		reviews.clear();
		if (reviewAdapter != null) {
			reviewAdapter.notifyDataSetChanged();
		}
		try {
			JSONObject jsonObj = RequestParams2.getInstance()
					.buildPersonDateParams(
							preferences.getString("Account", "").toString(),
							dateTime);
			// The reply goes to ReviewListCallback, which receives this activity to fill reviews.
			new JsonRequestTask(2,
					"getMReviewDataList", new ReviewListCallback(this))
					.execute(jsonObj);

		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}
	
	public void loadClasses(){
		// The class list is cleared without notifying classAdapter. The view updates only once
		// something later notifies it.
		classes.clear();
		try {
			JSONObject jsonObj = RequestParams2.getInstance()
					.buildModuleParams(preferences.getString("Account", ""), "4");
			// Uses the teacher's Account with the module argument "4". The reply goes to
			// ClassListCallback.
			new JsonRequestTask(2,
					"getMClassListByTeacherCode", new ClassListCallback(this))
					.execute(jsonObj);
		}
		catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}


	/**
	 * Has no list of its own: every method reads the activity's reviews field.
	 */
	class ReviewAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public ReviewAdapter() {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return reviews.size();
		}

		public Object getItem(int position) {
			return reviews.get(position);
		}

		// 得到position位置的点评
		public HSReviewData getReviewAt(int position){
			return reviews.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inserts at index 0 without notifying, so the caller must call notifyDataSetChanged
		 * afterwards.
		 */
		public void addReviewAtTop(HSReviewData review) {
			reviews.add(0, review);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ReviewHolder holder;
			// Standard holder reuse: views are looked up once per inflated row and then read back
			// from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.evaluation_item, null);

				holder = new ReviewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.Evaluation_Icon_IV);
				holder.title = (TextView) convertView
						.findViewById(R.id.evalucation_Title_TV);
				holder.type = (TextView) convertView
						.findViewById(R.id.evalucation_Type_TV);
				convertView.setTag(holder);
			} else {

				holder = (ReviewHolder) convertView.getTag();
			}

			// 未点评
			if (reviews.get(position).getReviewCommon().equals("")) {
				// The icon depends only on whether getReviewCommon() equals "": red when it does,
				// blue otherwise.
				holder.icon.setImageResource(R.drawable.item_red);
			} else {
				holder.icon.setImageResource(R.drawable.item_blue);
			}

			// The 已评/未评 label is decided separately, by getReviewState() being "1", so it does not
			// depend on the icon test above.
			if (reviews.get(position).getReviewState().equals("1")) {
				holder.type.setText("已评");
			} else {
				holder.type.setText("未评");
			}

			holder.title.setText(reviews.get(position).getTeacherName());

			return convertView;
		}
	}

	/**
	 * Caches the three row views for ReviewAdapter.getView. Its fields match ClassHolder, but it
	 * is a separate type, so each adapter casts the tag to its own class.
	 */
	static class ReviewHolder {
		ImageView icon;
		TextView title;
		TextView type;
	}
	
	
	/**
	 * Reuses the evaluation_item row layout and reads the activity's classes list directly.
	 */
	class ClassAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public ClassAdapter() {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return classes.size();
		}

		public Object getItem(int position) {
			return classes.get(position);
		}

		// 得到position位置的班级
		public HSClassData getClassAt(int position){
			return classes.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Appends without notifying; the caller must call notifyDataSetChanged.
		 */
		public void addClass(HSClassData clazz) {
			classes.add(clazz);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ClassHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.evaluation_item, null);

				holder = new ClassHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.Evaluation_Icon_IV);
				holder.title = (TextView) convertView
						.findViewById(R.id.evalucation_Title_TV);
				holder.type = (TextView) convertView
						.findViewById(R.id.evalucation_Type_TV);
				convertView.setTag(holder);
			} else {

				holder = (ClassHolder) convertView.getTag();
			}

			// Class rows always show the blue icon and hide the status label.
			holder.icon.setImageResource(R.drawable.item_blue);
			holder.type.setVisibility(View.GONE);

			holder.title.setText(classes.get(position).getClassName());

			return convertView;
		}
	}
	/**
	 * Caches the row views for ClassAdapter.getView, mirroring ReviewHolder.
	 */
	static class ClassHolder {
		ImageView icon;
		TextView title;
		TextView type;
	}
}
