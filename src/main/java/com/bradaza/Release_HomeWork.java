/*
 * Shows one homework entry from data that the launching screen passes in its extras: the header
 * text, the class and score names, and the homework text. onCreate fills the views, then uses the
 * person type to decide whether the text can be edited and whether the two buttons are shown. Only
 * type "2" gets both. Button clicks and spinner selections go to listener classes that are given
 * this activity.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradaza.entity.SpinnerItem;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.SysApplication;

import java.util.ArrayList;
import java.util.List;

public class Release_HomeWork extends Activity{

	private TextView titleTextView;
	private TextView titleText;
	private Button settingButton;
	/**
	 * Package-private, unlike most fields, so classes in the same package can read it.
	 */
	EditText contentEdit;
	private Button releaseButton;
	private Spinner classSpinner;
	private Spinner courseSpinner;
	private List<SpinnerItem> classItems;
	private List<SpinnerItem> courseItems;
	private ArrayAdapter<SpinnerItem> classAdapter;
	private ArrayAdapter<SpinnerItem> courseAdapter;
	
	/**
	 * These defaults last only until onCreate, which replaces each one with the matching extra, or
	 * with null if that extra is absent.
	 */
	private String classCode = "";
	private String scoreId = "";
	private String actionType = "add";
	
	private String personType="1";
	private String date="";
	
	String jobId = "";
	
	SharedPreferences loginPrefs = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.release_homework);
		SysApplication.getInstance().addActivity(this);
		date = GetDateTime.format("yyyy-MM-dd");
		loginPrefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);
		personType = loginPrefs.getString("loginInfoSp", "1");
		Intent intent = getIntent();
		// Extras are required, because every later bundle call would throw if the intent carried
		// none.
		Bundle bundle = intent.getExtras();
		
		// The extra replaces the value just read from preferences. PersonType must be present,
		// because the equals checks below call a method on it.
		personType = bundle.getString("PersonType");
		jobId = bundle.getString("jobId");
		classCode = bundle.getString("ClassCode");
		scoreId = bundle.getString("ScoreID");
		actionType = intent.getStringExtra("type");
		
		titleTextView = (TextView) this.findViewById(R.id.title_Text_TV);
		titleTextView.setText(bundle.getString("date_count"));
		settingButton = (Button) this.findViewById(R.id.title_setting_Btn);
		settingButton.setText("发布");
		releaseButton = (Button) this.findViewById(R.id.release_Btn);
		titleText = (TextView) this.findViewById(R.id.TitleText);
		// Java string concatenation turns a missing name into the text "null", so with ClassName
		// absent and ScoreName "Maths" the view shows "nullMaths".
		titleText.setText(bundle.getString("ClassName")+bundle.getString("ScoreName"));
		
		classSpinner = (Spinner) this.findViewById(R.id.select_class_Spi);
		// Both spinners are hidden at once, so the fixed lists built below can't be picked from
		// the screen.
		classSpinner.setVisibility(View.GONE);
		courseSpinner = (Spinner) this.findViewById(R.id.select_course_Spi);
		courseSpinner.setVisibility(View.GONE);
		
		// Two-entry lists built in code rather than loaded, with each SpinnerItem given three
		// strings.
		classItems = new ArrayList<SpinnerItem>();
		SpinnerItem item = new SpinnerItem("1","初二五班","205");
		classItems.add(item);
		SpinnerItem item1 = new SpinnerItem("2","初一三班","103");
		classItems.add(item1);
		
		courseItems = new ArrayList<SpinnerItem>();
		SpinnerItem item2 = new SpinnerItem("1","语文","1");
		courseItems.add(item2);
		SpinnerItem item3 = new SpinnerItem("2","英语","3");
		courseItems.add(item3);
		classAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, classItems);
		courseAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, courseItems);
		classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		classSpinner.setAdapter(classAdapter);
		courseSpinner.setAdapter(courseAdapter);
		
		classSpinner.setOnItemSelectedListener(new HomeWorkItemSelectListener(this));
		courseSpinner.setOnItemSelectedListener(new HomeWorkItemSelectListenerAlt(this));
		
		contentEdit = (EditText) this.findViewById(R.id.release_ET);

		contentEdit.setText(bundle.getString("content"));
		
		// Type "1" and any unrecognised type give the same read-only view: both buttons gone and
		// the text field not focusable.
		if (this.personType.equals("1")) {
			settingButton.setVisibility(View.GONE);
			contentEdit.setFocusable(false);
			releaseButton.setVisibility(View.GONE);
		} else if (this.personType.equals("2")) {
			settingButton.setVisibility(View.VISIBLE);
			contentEdit.setFocusable(true);
			releaseButton.setVisibility(View.VISIBLE);
		} else {
			settingButton.setVisibility(View.GONE);
			contentEdit.setFocusable(false);
			releaseButton.setVisibility(View.GONE);
		}
		releaseButton.setOnClickListener(new ClearHomeWorkTextListener(this));
		settingButton.setOnClickListener(new HomeWorkSubmitListener(this));
	}
}
