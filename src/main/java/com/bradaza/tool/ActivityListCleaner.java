package com.bradaza.tool;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

/**
 * Takes a destroyed activity off the application's list of open activities, so the list does not
 * keep it and its views.
 */
public class ActivityListCleaner implements Application.ActivityLifecycleCallbacks {

	private final List<Activity> activityList;

	public ActivityListCleaner(List<Activity> activityList) {
		this.activityList = activityList;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activityList.remove(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
