/*
 * Reacts to selections in the tab screen's radio group. Each of four button ids switches the
 * owning CustomTabActivity2's tab host to a fixed tag, unchecks that same button, and starts a
 * separate activity for that section. Any other id falls to the default case and does nothing.
 */
package com.bradaza.db;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bradaza.R;
import com.bradaza.map.HistoryGPSActivity;
import com.bradaza.set.DeviceSetListActivity;
import com.bradaza.set.InfoActivity;
import com.bradaza.set.WallManagerActivity;

class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {

	/**
	 * The activity whose tabHost and views are driven; its initTabs must already have set tabHost,
	 * or the tab switches below throw NullPointerException.
	 */
	final CustomTabActivity2 activity;
	
	RadioGroupListener(CustomTabActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		switch (checkedId) {
		
// 0 轨迹查询
		case R.id.RadioButton0:// 第一个按钮被选中时
			// The tag must match one added in CustomTabActivity2.initTabs.
			activity.tabHost.setCurrentTabByTag("轨迹查询");// 通过Tag标记定位到具体Activity
			((RadioButton) activity.findViewById(R.id.RadioButton0)).setChecked(false);

			Intent intent = new Intent(activity, HistoryGPSActivity.class);
			activity.startActivity(intent);

			break;
			
// 1 设置围栏
		case R.id.RadioButton1:
			activity.tabHost.setCurrentTabByTag("设置围栏");
			((RadioButton) activity.findViewById(R.id.RadioButton1)).setChecked(false);
			activity.startActivity(new Intent(activity, WallManagerActivity.class));
			
			break;
			
// 2 终端设置
		case R.id.RadioButton2:
			activity.tabHost.setCurrentTabByTag("终端设置");
			((RadioButton) activity.findViewById(R.id.RadioButton2)).setChecked(false);
			activity.startActivity(new Intent(activity, DeviceSetListActivity.class));
			break;
			
// 3 信息中心
		case R.id.RadioButton3:
			activity.tabHost.setCurrentTabByTag("信息中心");
			
			((RadioButton) activity.findViewById(R.id.RadioButton3)).setChecked(false);
			activity.startActivity(new Intent(activity, InfoActivity.class));
			
			break;

		default:
			break;
		}
	}

}
