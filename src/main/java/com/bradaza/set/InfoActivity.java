package com.bradaza.set;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.bradaza.R;

/**
 * 信息中心: untreated alerts, processed alerts and sending a message, one tab each, switched by
 * the radio buttons above them.
 */
public class InfoActivity extends TabActivity {
	TabHost tabHost;
	private RadioGroup radioGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_tab);
		tabHost = getTabHost();
		// Tags must match the strings InfoTabCheckListener passes to setCurrentTabByTag.
		tabHost.addTab(tabHost.newTabSpec("未处理").setIndicator("未处理").setContent(new Intent(this, UndisposedActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("已处理").setIndicator("已处理").setContent(new Intent(this, ProcessedActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("发送信息").setIndicator("发送信息").setContent(new Intent(this, SendMsgActivity.class)));
		tabHost.setCurrentTab(0);
		radioGroup = (RadioGroup) findViewById(R.id.info_radiogroup);
		radioGroup.check(R.id.unprocess_btn);
		radioGroup.setOnCheckedChangeListener(new InfoTabCheckListener(this));
	}
}
