/*
 * Lists the user's answers in two tabs of ProblemListFragment under a sliding tab strip; the first
 * page is built with problem_type 5 and the second with 6. The title bar gets its text and a close
 * listener. The post-problem handler opens PostProblemActivity without a request code, so no
 * result comes back here.
 */
package com.bradaza.homeworkhelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.homeworkhelper.base.HBaseFragmentActivity;
import com.bradaza.homeworkhelper.fragment.ProblemListFragment;
import com.bradaza.mm.view.PagerSlidingTabStrip;

/**
 * 
 * 我的回答
 *
 */
public class MyAnswerActivity extends HBaseFragmentActivity {
	private static final String TAG = MyAnswerActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_answer);
		initTitleBar();
		initPager();
	}
	
	private void initTitleBar()
	{
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.my_answer);
		Button btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new MyAnswerCloseClickListener(this));
	}
	
	private void initPager()
	{
		// The adapter is set on the pager before the strip is bound, because setViewPager reads
		// the pager's adapter.
		AnswerPagerAdapter pagerAdapter = new AnswerPagerAdapter(this.getSupportFragmentManager());
		ViewPager pager = (ViewPager) this.findViewById(R.id.view_pager_problems);
		pager.setAdapter(pagerAdapter);

		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
		tabStrip.setViewPager(pager);
	}
	
	/**
	 * 放问题
	 */
	public void postProblem(View target) {
		this.startActivity(new Intent(this, PostProblemActivity.class));
	}

	/**
	 * 我的提问
	 */
	public void myPost(View target) {
		
	}

	/**
	 * 我的回答
	 */
	public void myAnswer(View target) {
		
	}
	class AnswerPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Page count and titles come from this array. getItem throws for any position from 2 up,
		 * so the array must have at most two entries.
		 */
		private String[] titles = MyAnswerActivity.this.getResources().getStringArray(
				R.array.item_my_answer_view_pager);

		public AnswerPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return this.titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Each bundle holds only problem_type, with no grade or subject filter keys, unlike
			// the home screen's lists.
			switch (position) {
			case 0:
				Bundle pendingBundle = new Bundle();
				pendingBundle.putInt("problem_type", 5);
				return ProblemListFragment.newInstance(pendingBundle);
			case 1:
				Bundle resolvedBundle = new Bundle();
				resolvedBundle.putInt("problem_type", 6);
				return ProblemListFragment.newInstance(resolvedBundle);
			default:
				throw new IllegalArgumentException("Wrong page given " + position);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public int getCount() {
			return this.titles.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager build the pages again whenever notifyDataSetChanged is
			// called.
			return PagerAdapter.POSITION_NONE;
		}

	}

}
