/*
 * Lists the students of one class for selection. onCreate reads the grade, class and school codes
 * from the launching intent and attaches a StudentAdapter that renders directly from the students
 * field. loadStudents then clears that list and sends a "getMPersonListByClassCode" request with a
 * StudentListCallback holding this activity. Taps on rows go to a StudentItemClickListener.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Context;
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

import com.bradaza.entity.HSPersonData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择学生页面.
 */
public class StutentActivity extends Activity {
	private TextView titleText;// 页面标题文本
	private Button settingButton;
	private MyListView listView;
	private RelativeLayout conditionLayout;
	StudentAdapter adapter = null;
	List<HSPersonData> students = new ArrayList<HSPersonData>();
	private SharedPreferences prefs = null;
	int requestIndex;
	private String gradeId = "";
	private String classId = "";
	private String schoolCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offlinemsg);
		SysApplication.getInstance().addActivity(this);
		prefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);
		Bundle bundle = StutentActivity.this.getIntent().getExtras();
		// The keys here are "gradeID" and "classID"; a missing key gives null, which reaches
		// loadStudents unchanged.
		gradeId = bundle.getString("gradeID");
		classId = bundle.getString("classID");
		schoolCode = bundle.getString("schoolCode");
		initViews();
		listView = (MyListView) this.findViewById(R.id.listView1);
		// conditionLayout is assigned in initViews, so that call must come first.
		conditionLayout.setVisibility(View.GONE);
		adapter = new StudentAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StudentItemClickListener(
				StutentActivity.this));
		requestIndex = 0;// 初始化请求序列号
		loadStudents(gradeId, schoolCode, classId);
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("选择学生");
		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(View.GONE);
		conditionLayout = (RelativeLayout) findViewById(R.id.tiaojian);

	}

	class StudentAdapter extends BaseAdapter {
		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public int getCount() {
			return students.size();
		}

		public Object getItem(int position) {
			return students.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public void addStudent(HSPersonData student) {
			// Inserts at the front, so the last student added is listed first.
			students.add(0, student);

		}

		public View getView(int position, View convertView, ViewGroup parent) {
			StudentHolder holder;
			// Inflates only when no recycled row is offered and caches the icon and text views in
			// the tag; every row gets the same blue icon and the student's name.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.offlinemsg_item, null);
				holder = new StudentHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.msg_img);
				holder.content = (TextView) convertView
						.findViewById(R.id.msg_content);
				convertView.setTag(holder);
			} else {
				holder = (StudentHolder) convertView.getTag();
			}
			holder.icon.setImageResource(R.drawable.item_blue);
			holder.content.setText(students.get(position).getPersonName());
			return convertView;
		}
	}

	static class StudentHolder {
		ImageView icon;
		TextView content;
	}

	public void loadStudents(String gradeId, String schoolCode, String classId) {
		// Emptied before the request so stale rows are not kept; the adapter is not notified here.
		students.clear();
		try {
			JSONObject gradeschoolClassParams = RequestParams2.getInstance()
					.buildGradeSchoolClassParams(gradeId, schoolCode, classId);
			JsonRequestTask task2 = new JsonRequestTask(
					2,
					"getMPersonListByClassCode",
					new StudentListCallback(StutentActivity.this));
			task2.execute(gradeschoolClassParams);
		} catch (JSONException e) {
			// A JSONException from building the parameters is printed, and no request is sent.
			e.printStackTrace();
		}
	}

}
