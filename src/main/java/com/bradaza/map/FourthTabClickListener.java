/*
 * Handles a press on the fourth footer item of TabGpsActivity. It switches the tab host to the tab
 * tagged "second", then restyles the footer so only the fourth item has the label background and
 * red text. The other three items have their backgrounds cleared with resource 0 and their text
 * turned grey.
 */
package com.bradaza.map;

import android.view.View;
import android.view.View.OnClickListener;

import com.bradaza.R;

class FourthTabClickListener implements OnClickListener {

	final TabGpsActivity activity;
	
	FourthTabClickListener(TabGpsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("second");
		
		activity.picLayout.setBackgroundResource(0);
		activity.voiceLayout.setBackgroundResource(0);
		activity.thirdLayout.setBackgroundResource(0);
		activity.fourthLayout.setBackgroundResource(R.drawable.labelbg);
		activity.picText.setTextColor(activity.getResources().getColor(R.color.grey));
		activity.voiceText.setTextColor(activity.getResources().getColor(R.color.grey));
		activity.thirdText.setTextColor(activity.getResources().getColor(R.color.grey));
		activity.fourthText.setTextColor(activity.getResources().getColor(R.color.red));
	}

}
