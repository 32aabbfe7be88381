/*
 * Shows a day-by-day list of offline messages for one grade, class and teacher code taken from the
 * intent, with the school code read from the LoginInfo preferences. A static date string drives
 * the screen. The previous and next buttons shift it by one day, and the calendar screen can
 * return a picked date. Each change relabels the title and calls loadMessages, which empties
 * msgList and sends a getMRecordDataList request handled by OfflineMsgListCallback. MsgAdapter
 * renders msgList directly, so list changes appear once notifyDataSetChanged runs. A record
 * returned from the add screen is prepended locally without a reload, and a long press opens a
 * delete confirmation dialog.
 */
package com.bradaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradaza.entity.HSRecordData;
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

public class OfflineMsgList extends Activity implements View.OnClickListener {

	/**
	 * Static, so the selected day is shared by every instance of this screen and outlives it while
	 * the process runs. It starts as today in yyyy-MM-dd. The relative-day labels match only if
	 * GetDateTime returns strings in this same form.
	 */
	private static String currentDate = GetDateTime.formatNow("yyyy-MM-dd");
	private final int personType = 1;
	private TextView titleText;
	private Button addButton;
	private Button nextDayButton;
	private Button prevDayButton;
	private Button calendarButton;

	private RelativeLayout conditionLayout;
	private MyListView listView;
	MsgAdapter msgAdapter;
	/**
	 * MsgAdapter holds no copy of its own and reads this field on every call, so the list is
	 * changed in place by clearing or prepending.
	 */
	private List<HSRecordData> msgList = new ArrayList<HSRecordData>();
	private String schoolCode;
	private String gradeId;
	private String classId;
	private String teacherCode;
	private SharedPreferences loginPrefs = null;

	Dialog progressDialog;
	/**
	 * Reset to 0 before every load that this class triggers.
	 */
	int pageIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offlinemsg);
		SysApplication.getInstance().addActivity(this);
		conditionLayout = (RelativeLayout) findViewById(R.id.tiaojian);
		conditionLayout.setVisibility(View.GONE);

		// Expects the launching intent to carry extras with gradeID, classID and teacherCode.
		// Every later loadMessages call reuses these three values, and they are also passed on to
		// the add screen.
		Bundle bundle = getIntent().getExtras();
		gradeId = bundle.getString("gradeID");
		classId = bundle.getString("classID");
		teacherCode = bundle.getString("teacherCode");
		
		loginPrefs = OfflineMsgList.this.getSharedPreferences("LoginInfo", MODE_PRIVATE);
		schoolCode = loginPrefs.getString("SchoolCode", "");
		// initViews reads PersonType from loginPrefs, so it must run after the preferences are
		// opened above.
		this.initViews();

		pageIndex = 0;
		// The first request uses the same three codes that every later reload reuses. pageIndex is
		// zeroed first, as on the date-change paths.
		this.loadMessages(teacherCode,gradeId,classId);
	}

	public void initViews() {
		this.titleText = (TextView) findViewById(R.id.title_Text_TV);
		this.titleText.setText("留言列表");

		this.addButton = (Button) findViewById(R.id.title_setting_Btn);

		this.addButton.setText("添加");
		// This local string shadows the int field personType. Only "2" shows the add button; any
		// other value, or a missing key that defaults to "1", hides it.
		String personType = loginPrefs.getString("PersonType", "1");
		if (personType.equals("2")){
			
			this.addButton.setVisibility(View.VISIBLE);
		}else {
			this.addButton.setVisibility(View.GONE);
		}
		
		this.nextDayButton = (Button) findViewById(R.id.The_day_after_Btn);
		this.nextDayButton.setOnClickListener(this);
		this.prevDayButton = (Button) findViewById(R.id.The_day_before_Btn);
		this.prevDayButton.setOnClickListener(this);
		this.calendarButton = (Button) findViewById(R.id.calendar_icon_Btn);
		this.calendarButton.setOnClickListener(this);

		addButton.setOnClickListener(this);

		this.listView = (MyListView) findViewById(R.id.listView1);
		this.msgAdapter = new MsgAdapter();
		this.listView.setAdapter(this.msgAdapter);
		// Taps and long presses go to separate listener objects, and the tap listener is given
		// this activity.
		this.listView.setOnItemClickListener(new OfflineMsgListClickListener(
				this));
		this.listView.setOnItemLongClickListener(new DeleteLongClickListener());
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The two day buttons differ only in the sign passed
		// to addDays.
		switch (v.getId()) {
		case R.id.The_day_before_Btn: {
			// Example: stepping back from today gives yesterday's string, which equals
			// getDateFromToday(-1), so the title shows 昨天 (yesterday). A day outside the window of
			// two days either side shows the raw yyyy-MM-dd string.
			OfflineMsgList.currentDate = GetDateTime.addDays(
					OfflineMsgList.currentDate, -1);
			if (GetDateTime.getDateFromToday(0).equals(OfflineMsgList.currentDate))
				this.titleText.setText("今天");
			else if (GetDateTime.getDateFromToday(-1).equals(OfflineMsgList.currentDate))
				this.titleText.setText("昨天");
			else if (GetDateTime.getDateFromToday(-2).equals(OfflineMsgList.currentDate))
				this.titleText.setText("前天");
			else if (GetDateTime.getDateFromToday(1).equals(OfflineMsgList.currentDate))
				this.titleText.setText("明天");
			else if (GetDateTime.getDateFromToday(2).equals(OfflineMsgList.currentDate))
				this.titleText.setText("后天");
			else
				this.titleText.setText(OfflineMsgList.currentDate);

			// Every date change resets paging and reloads. The title is set before the request is
			// sent.
			pageIndex = 0;
			this.loadMessages(teacherCode,gradeId,classId);

			break;
		}
		case R.id.The_day_after_Btn: {
			OfflineMsgList.currentDate = GetDateTime.addDays(
					OfflineMsgList.currentDate, 1);
			if (GetDateTime.getDateFromToday(0).equals(OfflineMsgList.currentDate))
				this.titleText.setText("今天");
			else if (GetDateTime.getDateFromToday(-1).equals(OfflineMsgList.currentDate))
				this.titleText.setText("昨天");
			else if (GetDateTime.getDateFromToday(-2).equals(OfflineMsgList.currentDate))
				this.titleText.setText("前天");
			else if (GetDateTime.getDateFromToday(1).equals(OfflineMsgList.currentDate))
				this.titleText.setText("明天");
			else if (GetDateTime.getDateFromToday(2).equals(OfflineMsgList.currentDate))
				this.titleText.setText("后天");
			else
				this.titleText.setText(OfflineMsgList.currentDate);

			pageIndex = 0;
			this.loadMessages(teacherCode,gradeId,classId);

			break;
		}
		case R.id.calendar_icon_Btn: {
			Intent intent = new Intent(OfflineMsgList.this, SelectCalendar.class);
			// Request code 1. onActivityResult branches on the result code, not on this request
			// code.
			this.startActivityForResult(intent, 1);
			break;
		}
		case R.id.title_setting_Btn: {
			Intent intent = new Intent(OfflineMsgList.this, Release_OfflineMsg.class);
			Bundle bundle = new Bundle();
			// Values go under the keys flag, schoolCode, gradeCode, classCode, PersonCode and
			// PersonName. flag is the string "1", and PersonName falls back to an empty string
			// when the preferences lack it.
			bundle.putString("flag", "1");
			bundle.putString("schoolCode", schoolCode);
			bundle.putString("gradeCode", this.gradeId);
			bundle.putString("classCode", this.classId);
			bundle.putString("PersonCode", this.teacherCode);
			bundle.putString("PersonName", loginPrefs.getString("PersonName", ""));
			intent.putExtras(bundle);
			// Request code 2. A returned result code of 2 is what onActivityResult treats as a new
			// record.
			this.startActivityForResult(intent, 2);
			break;
		}
		default: {
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing happens when no result intent comes back.
		if (data != null) {
			Bundle bundle = data.getExtras();
			// Only resultCode is checked. A result code of 2 carries a new message record, and any
			// other code with extras is read as a calendar pick of year, month and day strings.
			if (resultCode == 2) {
				HSRecordData recordData = new HSRecordData();
				recordData.setRecordTitle(bundle.getString("title"));
				recordData.setRecordCommon(bundle.getString("content"));
				recordData.setEndDate(bundle.getString("enddate"));
				recordData.setRecordBack(bundle.getString("recordback"));
				recordData.setRecordDate(bundle.getString("recorddate"));
				recordData.setSchoolCode(bundle.getString("schoolcode"));
				recordData.setGradeCode(bundle.getString("gradecode"));
				recordData.setClassCode(bundle.getString("classcode"));
				recordData.setRaid(bundle.getString("raid"));
				recordData.setPersonName(bundle.getString("personname"));
				recordData.setPersonCode(bundle.getString("PersonCode"));
				// addRecord inserts at index 0, so the new record appears at the top without a
				// server reload. notifyDataSetChanged is what makes the list redraw.
				msgAdapter.addRecord(recordData);
				msgAdapter.notifyDataSetChanged();
			} else if (bundle != null) {
				String day = "";
				String month = null;
				String year = "";
				day = bundle.getString("day");
				year = bundle.getString("year");
				month = bundle.getString("month");
				// Built from whatever digits the calendar returns. Parsing with yyyy-M-d accepts
				// one- or two-digit parts, and reformatting pads them, so month 5 and day 7 become
				// 05 and 07 in the yyyy-MM-dd form used elsewhere.
				String Date = year + "-" + month + "-" + day;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// On a parse failure the error is only logged and currentDate keeps its
					// previous value. The labelling and reload below still run.
					OfflineMsgList.currentDate = format.format(sdf.parse(Date));
				} catch (ParseException e) {
					WriteToFile.write("-----" + e.getMessage());
				}
				// Uses the same relative-day labels as the buttons. A day outside the window is
				// shown as year年month月day日, built from the picked strings rather than from the
				// padded date.
				if (GetDateTime.getDateFromToday(0).equals(OfflineMsgList.currentDate))
					this.titleText.setText("今天");
				else if (GetDateTime.getDateFromToday(-1).equals(OfflineMsgList.currentDate))
					this.titleText.setText("昨天");
				else if (GetDateTime.getDateFromToday(-2).equals(OfflineMsgList.currentDate))
					this.titleText.setText("前天");
				else if (GetDateTime.getDateFromToday(1).equals(OfflineMsgList.currentDate))
					this.titleText.setText("明天");
				else if (GetDateTime.getDateFromToday(2).equals(OfflineMsgList.currentDate))
					this.titleText.setText("后天");
				else
					this.titleText.setText(year + "年" + month + "月" + day + "日");

				pageIndex = 0;
				this.loadMessages(teacherCode,gradeId,classId);
			}
		}
	}

	/**
	 * Adapter over the outer msgList: counts and items reflect the list's current contents, and a
	 * row's position doubles as its id.
	 */
	class MsgAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MsgAdapter() {
			this.inflater = (LayoutInflater) OfflineMsgList.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return OfflineMsgList.this.msgList.size();
		}

		@Override
		public Object getItem(int position) {
			return OfflineMsgList.this.msgList.get(position);
		}

		public HSRecordData getRecord(int position) {
			return OfflineMsgList.this.msgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void addRecord(HSRecordData msg) {
			// Prepends, so the newest added record takes position 0 and earlier ones shift down by
			// one.
			OfflineMsgList.this.msgList.add(0, msg);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder viewHolder = null;
			// Row recycling: a row is inflated only when no convertView is offered. Its ViewHolder
			// is kept in the tag so reused rows skip findViewById.
			if (convertView == null) {
				view = inflater.inflate(R.layout.offlinemsg_item, null);
				viewHolder = new ViewHolder();
				viewHolder.msgImage = (ImageView) view.findViewById(R.id.msg_img);
				viewHolder.msgContent = (TextView) view.findViewById(R.id.msg_content);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			// Row text is the title followed by the record date in parentheses; for example, title
			// Notice with date D shows "Notice(D)".
			viewHolder.msgContent.setText((OfflineMsgList.this.msgList.get(position)).getRecordTitle()+"("+OfflineMsgList.this.msgList.get(position).getRecordDate()+")");

			return view;
		}
	}

	/**
	 * Caches a row's child views. Being static, it holds no reference to the activity.
	 */
	static class ViewHolder {
		ImageView msgImage;
		TextView msgContent;
	}

	public void loadMessages(String PersonCode,String gradeCode,String classCode) {
		// Empties the shared list before the request, so it starts empty for this load.
		this.msgList.clear();
		try {
			// The request body carries only person, grade, class and school codes. If building it
			// throws JSONException, the error is logged and no request is sent.
			JSONObject params = RequestParams2.getInstance().buildPersonClassParams(
					PersonCode, gradeCode, classCode, this.schoolCode);
			// The callback is given this activity along with the remote method name
			// getMRecordDataList.
			JsonRequestTask task = new JsonRequestTask(
					2, "getMRecordDataList",
					new OfflineMsgListCallback(this));
			task.execute(params);
		} catch (JSONException e) {
			WriteToFile.write("-----" + e.getMessage());
		}
	}

	final void dismissProgressDialog() {
		// Does nothing when no dialog was created or it is no longer showing.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Sends an updateMRecordData request for one record, then opens the Loading screen with a
	 * "submitting, please wait" prompt. The request starts before the Loading screen does, and if
	 * building the parameters throws, neither happens.
	 */
	public void updateMessage(String schoolcode, String gradecode, String classcode,
			String enddate, String recorddate, String personname,
			String personcode, String title, String recordid) {
		try {
			// The argument order differs from this method's own: person code and name come first,
			// school code near the end, and empty strings fill the fourth and sixth slots.
			JSONObject params = RequestParams2.getInstance().buildRecordParams(
					personcode, personname, recorddate, "", enddate,
					"", classcode, gradecode, schoolcode, title, recordid);
			JsonRequestTask task = new JsonRequestTask(
					1, "updateMRecordData",
					new OfflineMsgDeleteCallback(this));
			task.execute(params);
			Intent intent = new Intent(OfflineMsgList.this, Loading.class);
			intent.putExtra("Prompt", "正在提交，请稍候");
			this.startActivity(intent);
		} catch (JSONException e) {
			WriteToFile.write("-----" + e.getMessage());
		}
	}

	/**
	 * Long-press handler that shows a confirmation dialog. The pressed position goes to
	 * RecordItemClickListener, which serves as the confirm button's listener.
	 */
	class DeleteLongClickListener implements AdapterView.OnItemLongClickListener {
		final OfflineMsgList outer = OfflineMsgList.this;

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			new AlertDialog.Builder(OfflineMsgList.this)
					.setTitle("删除提示")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("您确定要删除此条留言吗")
					.setPositiveButton("确定",
							new RecordItemClickListener(this, position))
					.setNegativeButton("取消", new DialogCancelListener(this))
					.create().show();
			// Returning true consumes the long press, so the item click listener is not also
			// triggered.
			return true;
		}

	}
}
