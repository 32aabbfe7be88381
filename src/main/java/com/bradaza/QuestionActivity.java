/*
 * Picks a question screen from the PersonType stored in the LoginInfo preferences and starts it,
 * showing no layout of its own. The value "2" starts TeacherAnswerActivity; every other value
 * starts StuQuesttionActivity.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bradaza.qa.StuQuesttionActivity;
import com.bradaza.qa.TeacherAnswerActivity;
import com.bradaza.tool.SysApplication;

public class QuestionActivity extends Activity {

	private SharedPreferences loginPrefs = null;
	private String personType = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		loginPrefs = QuestionActivity.this.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		// A missing key defaults to "1", which leads to StuQuesttionActivity.
		personType = loginPrefs.getString("PersonType", "1");
		if (personType.equals("2")) {
			Intent intent = new Intent(this, TeacherAnswerActivity.class);
			startActivity(intent);	
		} else {
			Intent intent = new Intent(this, StuQuesttionActivity.class);
			startActivity(intent);
			
		}
	}
	
}
