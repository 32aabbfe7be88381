/*
 * When a tab is tapped, selects the pager page at that tab's index through the strip's pager.
 */
package com.bradaza.homeworkhelper.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	/**
	 * PagerSlidingTabStrip reference
	 */
	final PagerSlidingTabStrip strip;

	private final int index;

	TabClickListener(PagerSlidingTabStrip strip, int index) {

		this.strip = strip;

		this.index = index;

	}

	@Override
	public void onClick(View arg0) {

		strip.pager.setCurrentItem(index);

	}

}
