package com.bradaza.attendance;

import android.os.Bundle;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.realtime.base.BaseActivity;

/**
 * A class's homework.
 */
public class HomeworkActivity extends BaseActivity {
	static final String TAG = HomeworkActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_homework);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.homework_notify);
		findViewById(R.id.btn_title_left).setOnClickListener(new HomeworkFinishListener(this));
	}
}
