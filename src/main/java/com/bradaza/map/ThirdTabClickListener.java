/*
 * Handles a press on the third footer item of TabGpsActivity. It switches the tab host to the tag
 * "Third" and highlights only the third item with the label background and red text, clearing and
 * greying the other three.
 */
package com.bradaza.map;

import android.view.View;
import android.view.View.OnClickListener;

import com.bradaza.R;

class ThirdTabClickListener implements OnClickListener {

	final TabGpsActivity activity;
	
	ThirdTabClickListener(TabGpsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("Third");
		
		activity.picLayout.setBackgroundResource(0);
		activity.voiceLayout.setBackgroundResource(0);
		activity.thirdLayout.setBackgroundResource(R.drawable.labelbg);
		activity.fourthLayout.setBackgroundResource(0);
		activity.picText.setTextColor(activity.getResources().getColor(R.color.grey));
		activity.voiceText.setTextColor(activity.getResources().getColor(R.color.grey));
		activity.thirdText.setTextColor(activity.getResources().getColor(R.color.red));
		activity.fourthText.setTextColor(activity.getResources().getColor(R.color.grey));
	}

}
