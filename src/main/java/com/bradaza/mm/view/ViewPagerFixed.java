/*
 * A ViewPager that catches IllegalArgumentException from its touch handling. It prints the stack
 * trace and reports the event as neither handled nor intercepted, so the exception does not reach
 * the caller.
 */
package com.bradaza.mm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {
	
	public ViewPagerFixed(Context context) {
		this(context, null);
	}
	
	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stays false if the superclass throws, so a failed event counts as unhandled.
		boolean result = false;
		try {
			result = super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		try {
			intercept = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return intercept;
	}
}
