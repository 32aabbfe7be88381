/*
 * Hosts three main tabs, a RadioGroup kept in step with a ViewPager of home, student space and
 * mine fragments. onCreate builds the views and connects the RongIM client when the user has a
 * token. It also starts a group sync and registers for network changes so the sync can run again
 * later. A version check is posted to run after onCreate. A back press within two seconds of the
 * previous one exits the app.
 */
package com.bradaza.attendance;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.bradaza.R;
import com.bradaza.XApp;
import com.bradaza.realtime.base.BaseFragmentActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.fragment.HomePageFragment;
import com.bradaza.mm.fragment.MineFragment;
import com.bradaza.mm.fragment.StudentSpaceFragment;
import com.bradaza.mm.receiver.NetBroadcastReceiver;
import com.bradaza.mm.receiver.NetBroadcastReceiver.NetChangeListener;
import com.bradaza.mm.utils.NetworkUtil;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.ToastHelper;

import io.rong.imkit.RongIM;

public class MainActivity extends BaseFragmentActivity implements OnPageChangeListener, OnCheckedChangeListener, NetChangeListener {
	static final String TAG = MainActivity.class.getSimpleName();
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private MainPagerAdapter pagerAdapter;
	private long lastBackPressTime;
	private ToastHelper toast;
	/**
	 * Runs syncGroups once at start and again on qualifying network changes.
	 */
	private GroupSyncManager netChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_main);
		toast = new ToastHelper(this);
		initViews();
		connectIm();
		netChecker = new GroupSyncManager(this);
		netChecker.syncGroups();
		// This is a static list, so onDestroy must remove this activity or the receiver keeps
		// calling it.
		NetBroadcastReceiver.listeners.add(this);
		// Posted so the check runs on the UI thread after onCreate returns.
		viewPager.post(new VersionCheckRunnable(this));
	}

	private void initViews() {
		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		tabGroup.setOnCheckedChangeListener(this);

		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// The pager does not save or restore its own state, so after recreation it starts from the
		// tab checked in initViews.
		viewPager.setSaveEnabled(false);

		final RadioButton homePageTab = (RadioButton) findViewById(R.id.tab_home_page);
		// The change listener is already set, so this also moves the pager to page 0.
		homePageTab.setChecked(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		NetBroadcastReceiver.listeners.remove(this);
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switches without animation. onPageSelected then rechecks the button that is already
		// checked, which RadioGroup ignores, so the two listeners do not loop.
		switch (checkedId) {
		case R.id.tab_home_page:
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.tab_student_space:
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.tab_mine:
			viewPager.setCurrentItem(2, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		System.out.println("onPageSelected position=" + position);
		// Keeps the tab bar in step when the user swipes between pages.
		switch (position) {
		case 0:
			final RadioButton homePageTab = (RadioButton) findViewById(R.id.tab_home_page);
			homePageTab.setChecked(true);
			break;
		case 1:
			final RadioButton studentSpaceTab = (RadioButton) findViewById(R.id.tab_student_space);
			studentSpaceTab.setChecked(true);
			break;
		case 2:
			final RadioButton mineTab = (RadioButton) findViewById(R.id.tab_mine);
			mineTab.setChecked(true);
			break;
		}
	}

	private void connectIm() {
		final String token = XUser.getCurrentUser().token;
		if (!TextUtils.isEmpty(token)) {
			// The process name is only logged; it is null when the current pid is not listed.
			LogUtils.log(TAG, getCurrentProcessName(this) + "================");
			RongIM.connect(token, new MainImConnectCallback(this, token));
		}
	}

	private String getCurrentProcessName(Context context) {
		int currentPid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == currentPid)
				return processInfo.processName;
		}
		return null;
	}

	private class MainPagerAdapter extends FragmentPagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = HomePageFragment.newInstance();
				break;
			case 1:
				fragment = StudentSpaceFragment.newInstance();
				break;
			case 2:
				fragment = MineFragment.newInstance();
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed whenever
			// notifyDataSetChanged is called, so it recreates the fragments.
			return POSITION_NONE;
		}
	}

	@Override
	public void onNetworkChanged() {
		// Only a network type other than 0 triggers a resync.
		if (NetworkUtil.getNetworkType(this) != 0) {
			LogUtils.log(TAG, "onNetChange");
			netChecker.syncGroups();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, presses 1500 ms apart exit, while presses 2500 ms apart only show the
			// toast again and restart the two-second window. The first press always shows the
			// toast, because lastBackPressTime starts at 0.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				toast.show("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// destroy current application
				XApp.getInstance().exit();
			}
			// Consumes the back key either way, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
