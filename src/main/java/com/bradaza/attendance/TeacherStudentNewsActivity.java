/*
 * Hosts news tabs backed by TeacherStudentNewsFragment in a ViewPager, with the teacher_news extra
 * choosing the layout. When teacher_news is true there is a single tab using fragment argument 0
 * and the tab strip is hidden. Otherwise there are two tabs using arguments 1 and 2. The release
 * button is shown to everyone except students viewing teacher news. A RESULT_OK return for request
 * code 100 posts a REFRESH event on the default EventBus for the fragments.
 */
package com.bradaza.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.realtime.base.BaseFragmentActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.fragment.TeacherStudentNewsFragment;
import com.bradaza.mm.view.PagerSlidingTabStrip;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.ToastHelper;

import de.greenrobot.event.EventBus;

public class TeacherStudentNewsActivity extends BaseFragmentActivity {
	private TabPagerAdapter pagerAdapter;
	private String title;
	private final static String TAG = TeacherStudentNewsActivity.class.getSimpleName();
	private ToastHelper toaster;
	boolean teacherNews = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_teacher_student_news);
		toaster = new ToastHelper(this);

		teacherNews = getIntent().getBooleanExtra("teacher_news",false);
		initTitleBar();
		initPager();
	}

	private void initTitleBar() {
		XUser user = XUser.getCurrentUser();
		title = getIntent().getStringExtra("title");
		LogUtils.d(TAG, "title=" + title);
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText(title);

		Button btn_back = (Button) findViewById(R.id.btn_title_left);
		btn_back.setOnClickListener(new TeacherStudentNewsBackListener(this));

		Button btn_title_right = (Button) findViewById(R.id.btn_title_right);
		LogUtils.d(TAG, "user.isStudent()=" + user.isStudent() + " mTeacherNews=" + teacherNews);
		// A student with teacher_news true gets no release button. A student without it, and any
		// non-student, gets one.
		if (user.isStudent()) {
			if (!teacherNews) {
				btn_title_right.setVisibility(View.VISIBLE);
			} else {
				btn_title_right.setVisibility(View.GONE);
			}
		} else {
			btn_title_right.setVisibility(View.VISIBLE);
		}
		btn_title_right.setText(R.string.release);
		btn_title_right.setOnClickListener(new TeacherStudentNewsReleaseListener(this));
	}

	private void initPager() {
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		ViewPager mViewPager = (ViewPager) this.findViewById(R.id.view_pager_detail);
		mViewPager.setAdapter(pagerAdapter);
		final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(mViewPager);
		tabs.setVisibility(teacherNews ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 returning RESULT_OK triggers the refresh.
		if (resultCode == RESULT_OK && requestCode == 100) {
			EventBus.getDefault().post(TeacherStudentNewsFragment.NewsEvent.REFRESH);
		}
	}

	private class TabPagerAdapter extends FragmentPagerAdapter {

		private String[] pageTitles;

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			// The title array's length is the tab count, so getItem receives position 1 only when
			// teacherNews is false.
			if (teacherNews) {
				pageTitles = new String[] {
						getString(R.string.all_news)
				};
			} else {
				pageTitles = new String[] {
						getString(R.string.all_news),
						getString(R.string.class_news)
				};
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				// Page 0 uses fragment argument 0 for teacher news and 1 otherwise; page 1 uses 2.
				fragment = teacherNews ? TeacherStudentNewsFragment
						.newInstance(0) : TeacherStudentNewsFragment
						.newInstance(1);
				break;
			case 1:
				fragment = TeacherStudentNewsFragment.newInstance(2);
				break;
			default:
				throw new IllegalArgumentException("Wrong page given " + position);
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public int getCount() {
			return pageTitles.length;
		}
	}
}
