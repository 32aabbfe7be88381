/*
 * Handles a press on the first footer item of TabGpsActivity. It switches the tab host to the tag
 * "first" and highlights only this item with the label background and red text while greying the
 * rest. It then opens HistoryGPSActivity as a separate screen on top.
 */
package com.bradaza.map;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bradaza.R;

class PicTabClickListener implements OnClickListener {

	final TabGpsActivity activity;
	
	PicTabClickListener(TabGpsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("first");
		
		activity.picLayout.setBackgroundResource(R.drawable.labelbg);
		activity.voiceLayout.setBackgroundResource(0);
		activity.thirdLayout.setBackgroundResource(0);
		activity.fourthLayout.setBackgroundResource(0);
		activity.picText.setTextColor(activity.getResources().getColor(R.color.red));
		activity.voiceText.setTextColor(activity.getResources().getColor(R.color.grey));
		activity.thirdText.setTextColor(activity.getResources().getColor(R.color.grey));
		activity.fourthText.setTextColor(activity.getResources().getColor(R.color.grey));
		
		activity.startActivity(new Intent(activity, HistoryGPSActivity.class));
	}

}
