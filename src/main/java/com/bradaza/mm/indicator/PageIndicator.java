/*
 * Draws one circle per pager page in a centred row and fills the circle of the selected page.
 * setViewPager records the current page and listens for page changes, invalidating so onDraw
 * repaints from the stored index.
 */
package com.bradaza.mm.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one a page; the current page's dot is filled.
 */
public class PageIndicator extends View {

	private ViewPager pager;
	private int current;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		current = viewPager.getCurrentItem();
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager or adapter yet the count is 0 and nothing is drawn.
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		float radius = getHeight() / 4f;
		// Centres are one view height apart. For width 300, height 20 and 3 pages: radius 5, step
		// 20, first x = (300 - 40) / 2 = 130, so dots sit at 130, 150 and 170.
		float step = radius * 4;
		float x = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(0xffffffff);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
