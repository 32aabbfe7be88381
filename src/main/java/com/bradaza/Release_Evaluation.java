/*
 * Shows one review passed as the serializable extra pingyu, with its teacher name and text. Only
 * PersonType "2" or "3" in the LoginInfo preferences gets an editable field and visible buttons.
 * Any other value, including the default "1" for a missing key, gets a read-only view.
 * submitReview sends the field's text as an updateMReviewData request with the intent's teacher
 * and person codes and the date captured at creation, and hands the response to
 * EvaluationSubmitCallback.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.entity.HSReviewData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

public class Release_Evaluation extends Activity {
	private TextView titleText;
	private Button settingButton;
	private Button publishButton;
	private String teacherCode;
	private String personCode;
	private String gradeId;
	private String classId;
	HSReviewData reviewData;

	private TextView teacherNameView;
	EditText contentEdit;

	private String personType = "1";
	private String currentDate = "";
	private SharedPreferences loginPrefs = null;
	/**
	 * Read from adapterItemId only for editing users; it stays 0 otherwise.
	 */
	int itemId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_evalucation);
		SysApplication.getInstance().addActivity(this);
		reviewData = (HSReviewData) getIntent().getSerializableExtra("pingyu");
		Bundle bundle = this.getIntent().getExtras();
		teacherCode = bundle.getString("teachercode");
		personCode = bundle.getString("personcode");
		this.gradeId = bundle.getString("gradeId");
		this.classId = bundle.getString("classId");
		bundle.getString("flag");
		// Captured once at creation, so a review submitted after midnight still carries the day
		// the screen opened.
		this.currentDate = GetDateTime.formatNow("yyyy-MM-dd");
		loginPrefs = Release_Evaluation.this.getSharedPreferences("LoginInfo",Context.MODE_PRIVATE);
		this.personType = loginPrefs.getString("PersonType", "1");

		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("详细评语");
		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		settingButton.setText("发布");
		publishButton = (Button) findViewById(R.id.release_Btn);
		teacherNameView = (TextView) findViewById(R.id.TitleText);
		teacherNameView.setText(reviewData.getTeacherName());
		contentEdit = (EditText) findViewById(R.id.release_ET);
		contentEdit.setText(reviewData.getReviewCommon());
		// Type "1", and any type other than "2" or "3", end in the same read-only state. For
		// editors the codes are read again with the same keys as above.
		if(this.personType.equals("1")) {
			settingButton.setVisibility(View.GONE);
			contentEdit.setFocusable(false);
				publishButton.setVisibility(View.GONE);
		} else {
			// Login keeps the type in "LoginInfo": "3" admin, "2" teacher.
			if(!this.personType.equals("3") && !this.personType.equals("2")) {
				settingButton.setVisibility(View.GONE);
				contentEdit.setFocusable(false);
				publishButton.setVisibility(View.GONE);
			} else {
				teacherCode = bundle.getString("teachercode");
				personCode = bundle.getString("personcode");
				settingButton.setVisibility(View.VISIBLE);
				contentEdit.setFocusable(true);
				publishButton.setVisibility(View.VISIBLE);
				this.itemId = bundle.getInt("adapterItemId");
			}
		}

		// Listeners are attached in every case. For read-only users both buttons are already gone
		// and cannot be pressed.
		publishButton.setOnClickListener(new ClearEvaluationTextListener(this));

		settingButton.setOnClickListener(new EvaluationSubmitListener(this));

	}

	public void submitReview() {
		try {
			// The request carries the teacher code, the person code, the opening date and the
			// field's current text. If building it throws JSONException, the error is logged and
			// nothing is sent.
			JSONObject params = RequestParams2.getInstance().buildTeacherReviewParams(teacherCode,personCode,currentDate,contentEdit.getText().toString());
			JsonRequestTask task = new JsonRequestTask(1, "updateMReviewData", new EvaluationSubmitCallback(this));
			task.execute(params);
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}
}
