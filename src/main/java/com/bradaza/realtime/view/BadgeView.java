/*
 * A small red text badge. setTargetView wraps another view and this badge in a new FrameLayout
 * placed where the other view stood. setBadgeGravity and setBadgeMargin position the badge inside
 * that frame, and setBadgeCount sets the text and shows the badge only for positive counts.
 */
package com.bradaza.realtime.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count shown over a corner of another view; hidden while the count is 0 or less.
 */
public class BadgeView extends TextView {

	private int badgeCount;

	public BadgeView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setTextSize(10);
		setPadding(6, 0, 6, 0);
		// Starts hidden, so no badge appears before a positive count is set.
		setVisibility(GONE);
	}

	/** A Gravity value, e.g. 53 (TOP | RIGHT). */
	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
		// Margins carry over only when the badge already holds FrameLayout params, for example
		// after setTargetView or an earlier setBadgeGravity.
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams old = (FrameLayout.LayoutParams) getLayoutParams();
			params.setMargins(old.leftMargin, old.topMargin, old.rightMargin, old.bottomMargin);
		}
		setLayoutParams(params);
	}

	/**
	 * Casts the current params, so the badge must already hold FrameLayout params from
	 * setBadgeGravity or setTargetView.
	 */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(left, top, right, bottom);
		setLayoutParams(params);
	}

	/** Puts the target and this badge in one frame where the target stood. */
	public void setTargetView(View target) {
		// The target must already have a ViewGroup parent. Its index and layout params are read
		// before it is removed, so the frame takes its exact slot and size.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// Added after the target so it draws above it; params set earlier through setBadgeGravity
		// are kept.
		frame.addView(this);
		parent.addView(frame, index, targetParams);
	}

	public void setBadgeCount(int count) {
		badgeCount = count;
		setText(String.valueOf(count));
		// The text changes even when the badge is hidden: a count of 0 shows nothing, but
		// getBadgeCount still returns 0.
		setVisibility(count > 0 ? VISIBLE : GONE);
	}

	public int getBadgeCount() {
		return badgeCount;
	}
}
