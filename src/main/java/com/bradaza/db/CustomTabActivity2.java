/*
 * Builds a tabbed screen: onCreate loads the layout, sets a fixed title and a back button that
 * finishes the activity, adds five tabs that all show CurrentGPSActivity, then hands radio-button
 * changes to RadioGroupListener. initTabs must run before initRadioGroupListener, since initTabs
 * is where radioGroup is looked up.
 */
package com.bradaza.db;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.map.CurrentGPSActivity;

/**
 * Tab主页面
 */
public class CustomTabActivity2 extends TabActivity {
	
	private RadioGroup radioGroup ;
	
	/**
	 * Package-private because RadioGroupListener reads it to switch tabs by tag.
	 */
	TabHost tabHost ;
	   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_layout2);
        
        initTitleBar();
        initTabs();
        initRadioGroupListener();
        
    }

    /**
     * 初始化标题栏并设置监听器
     */
    private void initTitleBar() {
    	((TextView)findViewById(R.id.tv_title)).setText("实时追踪");
		((Button)findViewById(R.id.btn_title_left)).setOnClickListener(new BackButtonListener(this));

	}
    
	/**
	 * 初始化Tab栏标题并关联Tab内容
	 */
	private void initTabs() {

		tabHost = getTabHost();  // The activity TabHost
		
		// 所有Tab共用同一个内容Intent
		Intent intent = new Intent().setClass(this, CurrentGPSActivity.class);
		// Each tag equals its indicator text; RadioGroupListener selects tabs by these exact tags,
		// so renaming one here must be matched there.
		TabHost.TabSpec spec = tabHost.newTabSpec("当前位置").setIndicator("当前位置").setContent(intent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("轨迹查询").setIndicator("轨迹查询").setContent(intent);
		tabHost.addTab(spec);
		
		spec = tabHost.newTabSpec("设置围栏").setIndicator("设置围栏").setContent(intent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("终端设置").setIndicator("终端设置").setContent(intent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("信息中心").setIndicator("信息中心").setContent(intent);
		tabHost.addTab(spec);

		// Starts on the first tab, tagged 当前位置, which no radio button case selects.
		tabHost.setCurrentTab(0);
		
		radioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);// 初始化radioGroup实例
		
	}

	// 设置RadioGroup的选中监听
	private void initRadioGroupListener() {
		radioGroup.setOnCheckedChangeListener(new RadioGroupListener(this));// 对RadioGroup实行监听
	}

}
