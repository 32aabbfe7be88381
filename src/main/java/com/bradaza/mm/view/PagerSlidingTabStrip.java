/*
 * Builds one equal-width text tab per adapter page when setViewPager is called, each with a
 * TabClickListener holding its index. A page-change listener keeps the highlight in step with the
 * pager. select gives the tab at the position the selected state and blue text, and every other
 * tab grey.
 */
package com.bradaza.mm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab a page of the pager, titled with the page's title; a tap shows that page and the tab of
 * the page shown is selected.
 */
public class PagerSlidingTabStrip extends LinearLayout {

	ViewPager pager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Clearing first means a second call rebuilds the tabs instead of appending to the old
		// ones.
		removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			tab.setOnClickListener(new TabClickListener(this, i));
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Highlights the starting page, since the listener only reports later changes.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? 0xff1e88e5 : 0xff666666);
		}
	}
}
