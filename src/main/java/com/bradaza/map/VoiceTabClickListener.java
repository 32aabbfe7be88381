/*
 * Handles a press on the second footer item of TabGpsActivity. It switches the tab host to the tag
 * "second" and highlights only the second item with the label background and red text, clearing
 * and greying the other three.
 */
package com.bradaza.map;

import android.view.View;
import android.view.View.OnClickListener;

import com.bradaza.R;

class VoiceTabClickListener implements OnClickListener {

	final TabGpsActivity activity;
	
	VoiceTabClickListener(TabGpsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("second");
		
		activity.picLayout.setBackgroundResource(0);
		activity.voiceLayout.setBackgroundResource(R.drawable.labelbg);
		activity.thirdLayout.setBackgroundResource(0);
		activity.fourthLayout.setBackgroundResource(0);
		activity.picText.setTextColor(activity.getResources().getColor(R.color.grey));
		activity.voiceText.setTextColor(activity.getResources().getColor(R.color.red));
		activity.thirdText.setTextColor(activity.getResources().getColor(R.color.grey));
		activity.fourthText.setTextColor(activity.getResources().getColor(R.color.grey));
	}

}
