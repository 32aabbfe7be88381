/*
 * Opens the message list for the tapped class. It passes the class's school, grade and class
 * codes, and the logged-in account from the login preferences as teacherCode.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSClassData;

class OfflineMsgClassClickListener implements AdapterView.OnItemClickListener {
	final OfflineMsg offlineMsg;
	OfflineMsgClassClickListener(OfflineMsg paramoffLineMsg) {
		offlineMsg = paramoffLineMsg;
	}
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The clicked position is reduced by one before the lookup, so row 1 reads adapter index
		// 0.
		HSClassData classData = offlineMsg.classAdapter.getClassAt(paramInt - 1);
		Intent localIntent = new Intent(offlineMsg, OfflineMsgList.class);
		Bundle localBundle = new Bundle();
		localBundle.putString("schoolCode", classData.getSchoolCode());
		localBundle.putString("gradeID", classData.getGradeCode());
		localBundle.putString("classID", classData.getClassCode());
		// If no account is stored, the teacher code is passed as an empty string.
		localBundle.putString("teacherCode", offlineMsg.loginPrefs.getString("Account", ""));
		localIntent.putExtras(localBundle);
		offlineMsg.startActivity(localIntent);
	}
	
		
}
