/*
 * Handles taps on the second home menu grid. It hides the tapped item's badge, cancels the
 * notification for that position, marks the item in the second-grid state array and saves both
 * grids' flags. It then opens the screen for that position.
 */
package com.bradaza;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.db.CustomTabActivity2;
import com.bradaza.pay.OfflinePay;

class ToolMenuClickListener implements AdapterView.OnItemClickListener {
	final HomePagerAdapter host;
	ToolMenuClickListener(HomePagerAdapter paramHomePagerAdapter) {
		host = paramHomePagerAdapter;
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView,View paramView, int paramInt, long paramLong) {
		GridItemAdapter.ViewHolder localViewHolder = (GridItemAdapter.ViewHolder) paramView.getTag();
		localViewHolder.badge.hide();
		Home.cancelNotification(paramInt);
		// The flag is set before joining, so the saved string already includes this tap; the first
		// grid's flags are saved unchanged alongside it.
		host.secondGridStates[paramInt] = 1;
		String str = host.joinFlags(host.firstGridStates, host.secondGridStates);
		host.saveNotice(host.clickFlagKey, str);
		
		switch (paramInt) {
		case 0:
			Intent localIntent2 = new Intent(host.context, Attendance.class);
			host.activity.startActivity(localIntent2);
			break;
		case 1:
			// When the user code is "3", the tap is recorded but no screen opens.
			if (!host.userCode.equals("3")) {
				Intent localIntent3 = new Intent(host.context, OfflineMsg.class);
				host.activity.startActivity(localIntent3);
			}
			break;
		case 2:
			Intent localIntent4 = new Intent(host.context, CustomTabActivity2.class);
			host.activity.startActivity(localIntent4);
			break;
		case 3:
			Intent localIntent5 = new Intent(host.context, OfflinePay.class);
			host.activity.startActivity(localIntent5);
			break;
		case 4:
			// Opens a video file with any app that handles VIEW for video/mp4; the new-task flag
			// is added to the intent.
			Intent localIntent6 = new Intent();
            localIntent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent6.setAction("android.intent.action.VIEW");
            // The host comes from the backend.ip system property, with a built-in default, and the
            // port is fixed at 8080.
            localIntent6.setDataAndType(Uri.parse("http://" + System.getProperty("backend.ip", "203.0.113.1") + ":8080/temp/play.mp4"), "video/mp4");  
			host.activity.startActivity(localIntent6);
			break;
		// Positions above 4 only record the click and open nothing.
		default:
			break;
		}
	}
}
