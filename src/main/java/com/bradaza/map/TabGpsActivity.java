/*
 * Hosts the position screens in a TabActivity with a custom four-item footer. onCreate registers
 * the activity with SysApplication, opens the LoginInfo preferences and inflates the layout. It
 * then adds one tab tagged "one" that runs CurrentGPSActivity and wires up the footer. The footer
 * layouts and labels are package-visible so each of the four click listeners can switch the tab
 * host and recolour every item.
 */
package com.bradaza.map;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.tool.SysApplication;

public class TabGpsActivity extends TabActivity{
	
	/**
	 * Package-visible so the footer listeners can switch tabs by tag; this class adds only the tag
	 * "one".
	 */
	TabHost tabHost;
	private TextView titleText;
	private Button settingButton;
	
	private RelativeLayout picTab;
	private RelativeLayout voiceTab;
	private RelativeLayout thirdTab;
	private RelativeLayout fourthTab;
	
	/**
	 * Footer item backgrounds: the selected item gets the label background, and the others get
	 * resource 0, which clears it.
	 */
	LinearLayout picLayout;
	LinearLayout voiceLayout;
	LinearLayout thirdLayout;
	LinearLayout fourthLayout;
	
	/**
	 * Footer labels, grey when unselected and red when selected.
	 */
	TextView picText;
	TextView voiceText;
	TextView thirdText;
	TextView fourthText;
	
	private FrameLayout firstFrame;
	private FrameLayout secondFrame;
	
	private SharedPreferences prefs = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	SysApplication.getInstance().addActivity(this);
    	
    	prefs=getSharedPreferences("LoginInfo", MODE_PRIVATE);
    	
    	// Must come before initTabs and initViews, because both look up views, including the tab
    	// host, in this layout.
    	setContentView(R.layout.meunfoot);
    	
    	initTabs();
    	
    	initViews();
    	
    }
    
	private void initViews() {
		
		titleText = (TextView) findViewById(R.id.title_Text_TV);
    	titleText.setText("位置信息");
    	settingButton = (Button) findViewById(R.id.title_setting_Btn);
    	settingButton.setVisibility(Button.GONE);
    	
    	firstFrame = (FrameLayout) findViewById(R.id.frame_3);
    	secondFrame = (FrameLayout) findViewById(R.id.frame_4);
    	firstFrame.setVisibility(View.VISIBLE);
    	secondFrame.setVisibility(View.VISIBLE);
    	
    	picTab = (RelativeLayout) findViewById(R.id.tab_pic);
    	voiceTab = (RelativeLayout) findViewById(R.id.tab_voice);
    	thirdTab = (RelativeLayout) findViewById(R.id.tab_3);
    	fourthTab = (RelativeLayout) findViewById(R.id.tab_4);
    	
    	picText = (TextView) findViewById(R.id.txt_pic);
    	picText.setText("轨迹回放");
    	voiceText = (TextView) findViewById(R.id.txt_voice);
    	voiceText.setText("区域围栏");
    	thirdText = (TextView) findViewById(R.id.txt_3);
    	thirdText.setText("终端设置");
    	fourthText = (TextView) findViewById(R.id.txt_4);
    	fourthText.setText("信息中心");
    	
    	picLayout = (LinearLayout) findViewById(R.id.layout_pic);
    	voiceLayout = (LinearLayout) findViewById(R.id.layout_voice);
    	thirdLayout = (LinearLayout) findViewById(R.id.layout_3);
    	fourthLayout = (LinearLayout) findViewById(R.id.layout_4);
    	
    	// At start no footer item is highlighted: all backgrounds are cleared and all labels are
    	// grey.
    	picLayout.setBackgroundResource(0);
    	voiceLayout.setBackgroundResource(0);
    	thirdLayout.setBackgroundResource(0);
    	fourthLayout.setBackgroundResource(0);
    	
    	picText.setTextColor(getResources().getColor(R.color.grey));
	    voiceText.setTextColor(getResources().getColor(R.color.grey));
	    thirdText.setTextColor(getResources().getColor(R.color.grey));
	    fourthText.setTextColor(getResources().getColor(R.color.grey));
	    
	    // Each listener gets this activity so it can reach the package-visible fields above.
	    picTab.setOnClickListener(new PicTabClickListener(this));
	    voiceTab.setOnClickListener(new VoiceTabClickListener(this));
	    thirdTab.setOnClickListener(new ThirdTabClickListener(this));
	    fourthTab.setOnClickListener(new FourthTabClickListener(this));
	    
	}

	private void initTabs() {
		tabHost = getTabHost();
		
    	// The tab content is an Intent, so CurrentGPSActivity runs embedded in the host as this
    	// tab's view.
    	tabHost.addTab(tabHost.newTabSpec("one").setIndicator("one").setContent(new Intent(this,CurrentGPSActivity.class)));
	}
	

}
