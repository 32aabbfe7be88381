/*
 * Opens the job-release screen for the tapped job in add mode. It passes the job's fields, the
 * viewer's person type and the shared current date as extras.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.MMJob;

class HomeWorkItemClickListener implements AdapterView.OnItemClickListener {
	final HomeWork homeWork;
	HomeWorkItemClickListener(HomeWork paramHomeWork) {
		homeWork = paramHomeWork;
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		// The row position is used directly as the adapter index.
		MMJob localMMJob = homeWork.listAdapter.getJob(paramInt);
		Intent localIntent = new Intent(homeWork,Release_HomeWork_New.class);
		Bundle localBundle = new Bundle();
		localBundle.putString("jobId", localMMJob.getJobID());
		localBundle.putString("content", localMMJob.getJobCommon());
		localBundle.putString("PersonType", homeWork.personType);
		localBundle.putString("date_count", HomeWork.currentDate);
		localBundle.putString("tsid", localMMJob.getTSID());
		localBundle.putString("ClassCode", localMMJob.getClassCode());
		localBundle.putString("ClassName", localMMJob.getClassName());
		localBundle.putString("ScoreID", localMMJob.getScoreID());
		localBundle.putString("ScoreName", localMMJob.getScoreName());
		localIntent.putExtras(localBundle);
		// "type" is set on the intent outside the bundle, but it ends up in the same extras.
		localIntent.putExtra("type", "add");
	
		// The row position is also the request code, so the result that comes back carries the
		// position of the tapped job.
		homeWork.startActivityForResult(localIntent, paramInt);
	}
}
