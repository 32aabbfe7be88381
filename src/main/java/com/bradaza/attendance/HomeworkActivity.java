/*
 * Lists homework entries for one date and opens or forwards them. onCreate fixes the person and
 * class codes from the "type" extra. loadJobs then posts them with currentDate and sends the reply
 * to HomeworkListCallback, or to HomeworkRefreshCallback when reloading after the detail screen
 * returns. The day buttons move currentDate and reload. jobs is the list that both JobAdapter and
 * onItemClick index, so it must stay in step with the rows shown. In forwarding mode a click posts
 * homeworkMessage to the chosen entry through HomeworkSubmitCallback.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.mm.entity.HomeworkMessage;
import com.bradaza.mm.entity.MJob;
import com.bradaza.mm.entity.XUser;
import com.bradaza.net.RequestParams2;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业列表：一个班级（type "3" 时由 extras 指定，学生/家长为自己的班级）某一天的作业，
 * 老师（type "2"）为自己所教各班的科目。点一项进入该作业的详情；release_homework 时点一项把
 * homework_message 转发到该作业。
 */
public class HomeworkActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	static final String TAG = HomeworkActivity.class.getSimpleName();
	/**
	 * Marks the detail screen's return so onActivityResult can reload the list for it.
	 */
	private static final int REQUEST_HOMEWORK_DETAIL = 100;

	Dialog loadingDialog;
	List<MJob> jobs = new ArrayList<MJob>();
	BaseAdapter adapter;
	ToastHelper helper;

	private String type;
	private String personCode;
	private String schoolCode;
	private String gradeCode;
	private String classCode;
	private String currentDate;
	private HomeworkMessage homeworkMessage;
	private boolean releaseHomework;
	private TextView dateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_homework);
		helper = new ToastHelper(this);
		XUser user = XUser.getCurrentUser();
		// getExtras() returns null when the intent carries no extras, so callers must put at least
		// "type".
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		// For type "3", the teacherCode extra becomes personCode and the class codes come from
		// extras. For "2", schoolCode, gradeCode and classCode stay null. For any other value, all
		// four come from the current user.
		if ("3".equals(type)) {
			personCode = bundle.getString("teacherCode");
			schoolCode = bundle.getString("schoolCode");
			gradeCode = bundle.getString("gradeCode");
			classCode = bundle.getString("classID");
		} else {
			personCode = user.personCode;
			if (!"2".equals(type)) {
				schoolCode = user.schoolCode;
				gradeCode = user.gradeCode;
				classCode = user.classCode;
			}
		}
		// Read only by submitHomework, so it is needed only when release_homework is true.
		homeworkMessage = getIntent().getParcelableExtra("homework_message");
		releaseHomework = getIntent().getBooleanExtra("release_homework", false);
		// Dates travel as yyyy-MM-dd strings, and updateDateLabel compares them with equals, so
		// every date helper used here must keep that format.
		currentDate = GetDateTime.getCurrentDate("yyyy-MM-dd");

		((TextView) findViewById(R.id.tv_title)).setText(R.string.homework_notify);
		findViewById(R.id.btn_title_left).setOnClickListener(new HomeworkFinishListener(this));
		dateText = (TextView) findViewById(R.id.tv_icon_calendar);
		findViewById(R.id.btn_day_before).setOnClickListener(this);
		findViewById(R.id.btn_day_after).setOnClickListener(this);
		// 转发只能发到今天的作业
		findViewById(R.id.layout_date).setVisibility(releaseHomework ? View.GONE : View.VISIBLE);
		updateDateLabel();

		ListView listView = (ListView) findViewById(R.id.list_view);
		adapter = new JobAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The first load uses the list callback; only a return from the detail screen uses the
		// refresh one.
		loadJobs(false);
	}

	/**
	 * 老师（或转发时）取自己所教的科目，其他人取班级当天的作业。
	 */
	private void loadJobs(boolean refresh) {
		String url = "http://school.example/School/getHomeWork.action";
		// Teachers and forwarding both fetch the teacher's classes, so forwarding lists them even
		// for a student or a type "3" caller.
		if ("2".equals(type) || releaseHomework) {
			url = "http://school.example/School/getClassesByTeacher.action";
		}
		RequestParams params = new RequestParams();
		try {
			// Both actions get the same five values; for type "2" the three class codes are passed
			// as null.
			JSONObject json = RequestParams2.getInstance().buildAttendanceParams(personCode, currentDate, schoolCode, gradeCode, classCode);
			params.addBodyParameter("json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = new HttpUtils();
		// refresh only chooses which callback handles the reply; the request itself is identical.
		if (refresh) {
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new HomeworkRefreshCallback(this, true));
		} else {
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new HomeworkListCallback(this, true));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_day_before:
			currentDate = GetDateTime.addDays(currentDate, -1);
			break;
		case R.id.btn_day_after:
			currentDate = GetDateTime.addDays(currentDate, 1);
			break;
		// Any other view returns before the label update and the reload.
		default:
			return;
		}
		updateDateLabel();
		loadJobs(false);
	}

	private void updateDateLabel() {
		// Today and yesterday get their string resources; any other date, tomorrow included, shows
		// the raw yyyy-MM-dd text.
		if (GetDateTime.getDateFromToday(0).equals(currentDate))
			dateText.setText(R.string.today);
		else if (GetDateTime.getDateFromToday(-1).equals(currentDate))
			dateText.setText(R.string.yesterday);
		else
			dateText.setText(currentDate);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes jobs directly, which holds because JobAdapter's rows are jobs in the
		// same order.
		MJob job = jobs.get(position);
		LogUtils.log(TAG, "job " + job);
		if (releaseHomework) {
			submitHomework(job);
			return;
		}
		Intent intent = new Intent(this, ReleaseHomeworkActivity.class);
		intent.putExtra("date_count", currentDate);
		intent.putExtra("teacherCode", job.getTeacherCode());
		intent.putExtra("tsid", job.getTSID());
		intent.putExtra("title", job.getClassName() + job.getScoreName());
		// Started for a result so that coming back reloads the list through onActivityResult.
		startActivityForResult(intent, REQUEST_HOMEWORK_DETAIL);
	}

	/**
	 * 把 homework_message 发到所选作业。
	 */
	private void submitHomework(MJob job) {
		XUser user = XUser.getCurrentUser();
		RequestParams params = new RequestParams();
		try {
			// homeworkMessage must be non-null here, since its content, file path and audio length
			// are read; the fourth value is sent empty.
			JSONObject json = RequestParams2.getInstance().buildJobAudioParams(user.personCode, homeworkMessage.content,
					job.getTSID(), "", homeworkMessage.filePath, homeworkMessage.audioLen);
			params.addBodyParameter("json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://school.example/School/releaseHomeWork.action", params,
				new HomeworkSubmitCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs for any resultCode, a cancelled return included.
		if (requestCode == REQUEST_HOMEWORK_DETAIL) {
			loadJobs(true);
		}
	}

	/**
	 * Does nothing when no dialog was created or it is already closed.
	 */
	final void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 科目与班级（学生看到科目与老师），下一行是当天作业的文字。
	 */
	private class JobAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return jobs.size();
		}

		@Override
		public Object getItem(int position) {
			return jobs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(HomeworkActivity.this).inflate(R.layout.mm_item_two_lines, parent, false);
			}
			MJob job = jobs.get(position);
			boolean student = XUser.getCurrentUser().isStudent();
			((TextView) convertView.findViewById(R.id.tv_title)).setText(student ? job.getScoreName() + " " + job.getTeacherName()
					: job.getClassName() + " " + job.getScoreName());
			((TextView) convertView.findViewById(R.id.tv_content)).setText(job.getJobCommon());
			return convertView;
		}
	}
}
