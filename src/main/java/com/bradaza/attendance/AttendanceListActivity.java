/*
 * Lists a whole class's attendance for one day, starting from today, and sends taps either to a
 * per-person detail screen or to the status update dialog. onCreate reads the school, teacher,
 * grade and class codes from the extras, then labels the date and posts a class query. The day
 * buttons and calendar results change currentDate and repeat the label-then-load steps. The
 * adapter wraps the activity's attendances list by reference. A RESULT_OK from the update dialog
 * under request code 100 is posted as a status change for currentDate.
 */
package com.bradaza.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.SelectCalendar;
import com.bradaza.entity.HSAttenceData;
import com.bradaza.realtime.base.BaseListActivity;
import com.bradaza.mm.entity.AttendanceStatus;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.ToastUtil;
import com.bradaza.tool.WriteToFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 考勤列表主界面
 * 
 */
public class AttendanceListActivity extends BaseListActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView dateText;

	private Button dayBeforeButton;

	private Button dayAfterButton;

	/**
	 * Nothing in this class overwrites the initial value before the first load, so the list opens
	 * on today.
	 */
	String currentDate = GetDateTime.formatNow("yyyy-MM-dd");

	AttendanceListAdapter adapter;

	List<HSAttenceData> attendances = new ArrayList<HSAttenceData>();

	// 请求Calendar code
	private final int requestCode = 1;

	ToastUtil toastUtil;

	Dialog loadingDialog;

	static final String TAG = AttendanceListActivity.class.getSimpleName();

	String gradeCode;
	String classId;
	String teacherCode;
	private String schoolCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_attendance_list);

		Intent fromIntent = getIntent();
		Bundle extras = fromIntent.getExtras();
		// getExtras is dereferenced directly, so launching without extras fails.
		schoolCode = extras.getString("schoolCode");
		teacherCode = extras.getString("teacherCode");
		gradeCode = extras.getString("gradeCode");
		classId = extras.getString("classID");
		initTitleBar();
		initViews();
		// Must be created before any tap can reach openUpdateDialog, which uses it for the
		// not-today toast.
		toastUtil = new ToastUtil(this);
		updateDateLabel(currentDate);
		loadAttendance(teacherCode, currentDate, gradeCode, classId);
	}

	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.attendance_message);
		Button back = (Button) findViewById(R.id.btn_title_left);
		back.setOnClickListener(new AttendanceListBackListener(this));
	}

	public void initViews() {
		dayAfterButton = (Button) findViewById(R.id.btn_day_after);
		dayAfterButton.setOnClickListener(this);
		dayBeforeButton = (Button) findViewById(R.id.btn_day_before);
		dayBeforeButton.setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.tv_icon_calendar);
		dateText.setOnClickListener(this);
		// The adapter gets the same list object the activity holds.
		adapter = new AttendanceListAdapter(this, attendances);
		this.setListAdapter(adapter);
		this.getListView().setOnItemClickListener(this);
	}

	/**
	 * Sends the signed-in user as modifier, the target person, currentDate and the new come status
	 * as one JSON string in the json form field. AttendanceListOperationCallBack receives the
	 * reply.
	 */
	private void updateAttendanceStatus(String modifiedPersonCode, String status) {
		XUser user = XUser.getCurrentUser();
		String url = "http://attendance-server.example/School/updateAttendance.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("modifierPersonCode", user.personCode);
		map.put("modifiedPersonCode", modifiedPersonCode);
		map.put("date", currentDate);
		map.put("comeStatus", status);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.toJson(map));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new AttendanceListOperationCallBack(this));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_day_before:
			// Each day button moves currentDate by one day through GetDateTime.addDays, then
			// relabels and reloads with the new value.
			currentDate = GetDateTime.addDays(currentDate, -1);
			updateDateLabel(currentDate);
			loadAttendance(teacherCode, currentDate, gradeCode, classId);
			break;
		case R.id.btn_day_after:
			currentDate = GetDateTime.addDays(currentDate, 1);
			updateDateLabel(currentDate);
			loadAttendance(teacherCode, currentDate, gradeCode, classId);
			break;
		case R.id.tv_icon_calendar:

			// The picked date comes back through onActivityResult under request code 1.
			Intent calendar = new Intent(this, SelectCalendar.class);
			startActivityForResult(calendar, requestCode);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a relative word only when the date equals exactly the string getDateFromToday returns
	 * for an offset from -2 to 2. Any other value is shown as-is.
	 */
	private void updateDateLabel(String currentDate) {
		if (GetDateTime.getDateFromToday(0).equals(currentDate))
			dateText.setText(R.string.today);
		else if (GetDateTime.getDateFromToday(-1).equals(currentDate))
			dateText.setText(R.string.yesterday);
		else if (GetDateTime.getDateFromToday(-2).equals(currentDate))
			dateText.setText(R.string.the_day_before_yesterday);
		else if (GetDateTime.getDateFromToday(1).equals(currentDate))
			dateText.setText(R.string.tomorrow);
		else if (GetDateTime.getDateFromToday(2).equals(currentDate))
			dateText.setText(R.string.the_day_after_tomorrow);
		else
			dateText.setText(currentDate);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent == null) {
			return;
		}
		// Request code 100 is the update dialog started in openUpdateDialog.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			AttendanceStatus status = intent.getParcelableExtra("select_status");
			String modifiedPersonCode = intent.getStringExtra("modified_person_code");
			updateAttendanceStatus(modifiedPersonCode, status.code);
		} else {
			// Every other result that has extras, including the calendar's, is read as a picked
			// date.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String day = bundle.getString("day");
				String year = bundle.getString("year");
				String month = bundle.getString("month");
				// Unpadded parts are reparsed with yyyy-M-d. For example, year Y, month 3, day 7
				// becomes Y-3-7, which is stored as Y-03-07.
				String date = year + "-" + month + "-" + day;
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
				SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				try {
					Date pickedDate = format1.parse(date);
					currentDate = format2.format(pickedDate);

				} catch (ParseException e) {
					// On a parse failure the error is logged and currentDate keeps its previous
					// value. The list is still relabelled and reloaded below.
					WriteToFile.write("-----" + e.getMessage());
				}
				updateDateLabel(currentDate);
				loadAttendance(teacherCode, currentDate, gradeCode, classId);
			}
		}

	}

	/**
	 * The body comes from the schoolCode, gradeCode and classId fields plus the date argument. The
	 * code argument, which receives teacherCode, is not sent.
	 */
	public void loadAttendance(String code, String date, String gradeCode, String classId) {

		String url = "http://attendance-server.example/School/getAttenceByClass.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("schoolCode", schoolCode);
		map.put("gradeCode", this.gradeCode);
		map.put("classCode", this.classId);
		map.put("date", date);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.toJson(map));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new AttendanceListLoadCallBack(this));
	}

	/**
	 * Does nothing unless a dialog has been assigned and is still showing.
	 */
	final void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Binds each class member's record to a reused row view. The current user is read once, when
	 * the adapter is created.
	 */
	class AttendanceListAdapter extends BaseAdapter {

		private Context context;
		private List<HSAttenceData> attendances;
		XUser currentUser = XUser.getCurrentUser();
		final AttendanceListActivity activity = AttendanceListActivity.this;

		public AttendanceListAdapter(Context context, List<HSAttenceData> attendances) {
			this.context = context;
			this.attendances = attendances;
		}

		@Override
		public int getCount() {
			return attendances.size();
		}

		@Override
		public Object getItem(int position) {
			return attendances.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AttendanceListViewHolder holder = null;
			// A row view is inflated and its children are cached in the tag only once; recycled
			// views reuse the cached holder.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.mm_item_attendance_list, null);
				holder = new AttendanceListViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.stu_name);
				holder.timeText = (TextView) convertView.findViewById(R.id.stu_time);
				holder.stateText = (TextView) convertView.findViewById(R.id.stu_state);
				holder.modifyButton = (Button) convertView.findViewById(R.id.btn_modify);
				convertView.setTag(holder);
			} else {
				holder = (AttendanceListViewHolder) convertView.getTag();
			}
			// Reset first because the view may be recycled, and a come status outside 0 to 6 keeps
			// this default.
			holder.stateText.setText(R.string.nothing);
			HSAttenceData data = attendances.get(position);

			String comeStatus = data.getComeStatus();
			// A null or empty come status is treated as 2. Any other non-numeric text makes
			// parseInt throw.
			comeStatus = TextUtils.isEmpty(comeStatus) ? "2" : comeStatus;
			int status = Integer.parseInt(comeStatus);
			switch (status) {
			case 0:
				holder.stateText.setText(R.string.in_school);
				break;
			case 1:
				holder.stateText.setText(R.string.out_school);
				break;
			case 2:
				holder.stateText.setText(R.string.nothing);
				break;
			case 3:
				holder.stateText.setText(R.string.for_attendance);
				break;
			case 4:
				holder.stateText.setText(R.string.leave);
				break;
			case 5:
				holder.stateText.setText(R.string.no_class);
				break;
			case 6:
				holder.stateText.setText(R.string.pick_up_children);
				break;
			}
			String goStatus = attendances.get(position).getGoStatus();
			// Only the empty string defaults to 2 here.
			goStatus = goStatus.equals("") ? "2" : goStatus;
			int goStatus1 = Integer.parseInt(goStatus);

			int resId = -1;
			// Go statuses 0 and 1 get their own icons. Every other value, including the defaulted
			// 2, gets the late icon.
			switch (goStatus1) {
			case 0:
				resId = R.drawable.icon_normal;
				break;
			case 1:
				resId = R.drawable.icon_absent;
				break;
			default:
				resId = R.drawable.icon_late;
				break;
			}

			Drawable drawable = getResources().getDrawable(resId);
			holder.nameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

			holder.nameText.setText(data.getPersonName());
			holder.timeText.setText(data.getComeTime());
			// Shading alternates by position: even rows are light grey, odd rows white.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(0xffededed);
			} else {
				convertView.setBackgroundColor(0xffffffff);
			}

			// Every non-student sees the modify button whatever the row's status, unlike the
			// detail screen, which shows it only for status 2.
			if (currentUser.isStudent()) {
				holder.modifyButton.setVisibility(View.GONE);
			} else {
				holder.modifyButton.setVisibility(View.VISIBLE);
			}
			// The listener is replaced on every bind so a recycled button acts on the row's
			// current data.
			holder.modifyButton.setOnClickListener(new AttendanceListItemClickListener(this, data));
			return convertView;
		}

		class AttendanceListViewHolder {
			TextView nameText;
			TextView timeText;
			TextView stateText;
			Button modifyButton;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.log(TAG, "onItemClick");
		HSAttenceData item = (HSAttenceData) parent.getItemAtPosition(position);
		String comeStatus = item.getComeStatus();
		String goStatus = item.getGoStatus();
		// For example, come 2 with go 0 opens the detail screen, an empty come status opens the
		// dialog, and come 3 does nothing. When the come status is empty, the check stops before
		// reading goStatus.
		if (!TextUtils.isEmpty(comeStatus) && !comeStatus.equals("3") && !comeStatus.equals("4")
				&& (!goStatus.equals(""))) {
			Intent intent = new Intent(this, AttendanceDetailActivity.class);
			// These keys match the ones AttendanceDetailActivity.onCreate reads, and date_count
			// carries the date currently shown.
			Bundle bundle = new Bundle();
			bundle.putString("gradeCode", gradeCode);
			bundle.putString("classID", classId);
			bundle.putString("personcode", item.getPersonCode());
			bundle.putString("date_count", currentDate);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// Only rows with an empty come status or 2 reach the dialog. Students open it as type
			// 101, everyone else as type 100.
			if (TextUtils.isEmpty(comeStatus) || comeStatus.equals("2")) {
				if (XUser.getCurrentUser().isStudent()) {
					openUpdateDialog(item.getPersonCode(), 101);
				} else {
					openUpdateDialog(item.getPersonCode(), 100);
				}
			}
		}
	}

	/**
	 * Shows a toast instead of the dialog unless currentDate equals today's yyyy-MM-dd string.
	 * Request code 100 is the value onActivityResult matches.
	 */
	void openUpdateDialog(String personCode, int type) {
		String today = GetDateTime.formatNow("yyyy-MM-dd");
		if (!today.equals(currentDate)) {
			toastUtil.show(R.string.update_attendance_not_today);
			return;
		}
		Intent intent = new Intent(this, UpdateAttendanceDialogActivity.class);
		intent.putExtra("modified_person_code", personCode);
		intent.putExtra("modified_type", type);
		startActivityForResult(intent, 100);
	}
}
