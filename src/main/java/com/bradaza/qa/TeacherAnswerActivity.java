/*
 * Hosts the teacher's two question lists as tabs, each one a whole activity: TNotAnswerActivity
 * under the tag "first" and TYetAnswerActivity under "second". Two custom header views with their
 * own click listener classes take the place of tab indicators. The unanswered header is styled as
 * active at start.
 */
package com.bradaza.qa;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.tool.SysApplication;

/**
 * 老师答题：两页，"first" 未答复的问题，"second" 已答复的问题。
 */
@SuppressWarnings("deprecation")
public class TeacherAnswerActivity extends TabActivity {

	TabHost tabHost;
	View notAnswerLayout, yetAnswerLayout;
	TextView notAnswerLabel, yetAnswerLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_answer);
		SysApplication.getInstance().addActivity(this);

		TextView titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("网络答疑");
		findViewById(R.id.title_setting_Btn).setVisibility(View.GONE);

		notAnswerLayout = findViewById(R.id.layout_not_answer);
		yetAnswerLayout = findViewById(R.id.layout_yet_answer);
		notAnswerLabel = (TextView) findViewById(R.id.txt_not_answer);
		yetAnswerLabel = (TextView) findViewById(R.id.txt_yet_answer);
		// The starting header state marks the unanswered tab as selected, with a background and
		// red text, while the answered label is gray.
		notAnswerLayout.setBackgroundResource(R.drawable.labelbg);
		notAnswerLabel.setTextColor(Color.RED);
		yetAnswerLabel.setTextColor(Color.GRAY);
		notAnswerLayout.setOnClickListener(new FirstTabClickListener(this));
		yetAnswerLayout.setOnClickListener(new SecondTabClickListener(this));

		tabHost = getTabHost();
		// The first tab added becomes the current one, which matches the highlighted header.
		tabHost.addTab(tabHost.newTabSpec("first").setIndicator("first")
				.setContent(new Intent(this, TNotAnswerActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("second").setIndicator("second")
				.setContent(new Intent(this, TYetAnswerActivity.class)));
	}
}
