/*
 * Moves a PagerSlidingTabStrip's pager to a fixed page index when the view this listener is
 * attached to is tapped.
 */
package com.bradaza.mm.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	private final int position;

	TabClickListener(PagerSlidingTabStrip strip, final int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		strip.pager.setCurrentItem(position);
	}
}
