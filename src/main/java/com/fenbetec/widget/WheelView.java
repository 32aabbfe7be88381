/*
 * Vertical wheel that shows three rows: the item before the current one, the current item and the
 * one after. buildItems rebuilds all rows from viewAdapter each time the adapter, the cyclic flag
 * or the current item changes. Taps on the top or bottom third step the current item through
 * setCurrentItem, which wraps or ignores out-of-range indexes and then tells the changing
 * listeners. onDraw frames the middle row.
 */
package com.fenbetec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetec.widget.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel of items showing the current one between its neighbours. Touching the upper row turns
 * it back one item, the lower row forward one; a cyclic wheel wraps around its ends.
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE_ITEMS = 3;
	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	/**
	 * Index of the top row, currentItem - 1. It is kept so the next rebuild knows which indexes
	 * the old rows held.
	 */
	private int firstItem = 0;
	private final ViewRecycler recycler = new ViewRecycler(this);
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final Paint framePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// A LinearLayout skips onDraw unless this is cleared, and the middle-row frame would not
		// appear.
		setWillNotDraw(false);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(0xFF1565C0);
		framePaint.setStrokeWidth(2);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		buildItems();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		buildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise; a change is told to
	 * the changing listeners.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
			return;
		int count = viewAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic)
				return;
			// Wraps into 0..count-1. For count 12, -1 gives (-1 + 12) % 12 = 11 and 12 gives 0.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Rows are rebuilt before listeners are told, so a listener already sees the new rows.
			buildItems();
			for (OnWheelChangedListener listener : changingListeners)
				listener.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** Puts the rows current - 1 .. current + 1 in place, reusing the old rows' views. */
	private void buildItems() {
		// An empty ItemsRange contains no index, so none of the old rows are marked as kept.
		recycler.recycleViews(this, firstItem, new ItemsRange());
		if (viewAdapter == null)
			return;
		int count = viewAdapter.getItemsCount();
		// For currentItem 0, the rows are -1, 0 and 1.
		firstItem = currentItem - VISIBLE_ITEMS / 2;
		for (int i = firstItem; i < firstItem + VISIBLE_ITEMS; i++) {
			View view;
			// The count > 0 test guards the modulo against division by zero. On a cyclic wheel
			// with 10 items, row -1 shows item 9.
			if (count > 0 && (isCyclic || (i >= 0 && i < count))) {
				view = viewAdapter.getItem((i % count + count) % count, recycler.getCachedView(), this);
			} else {
				// Positions outside a non-cyclic wheel get a blank TextView, so the current item
				// stays in the middle row.
				view = recycler.getTrashView();
				if (view == null)
					view = new TextView(getContext());
				if (view instanceof TextView)
					((TextView) view).setText("");
			}
			// Height 0 with weight 1 gives each of the three rows an equal third of the height.
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release in the top third steps back, in the bottom third steps forward, and in the
			// middle does nothing.
			if (event.getY() < getHeight() / VISIBLE_ITEMS)
				setCurrentItem(currentItem - 1, true);
			else if (event.getY() > getHeight() - getHeight() / VISIBLE_ITEMS)
				setCurrentItem(currentItem + 1, true);
		}
		// Always true, so the wheel keeps receiving the gesture through to ACTION_UP.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int row = getHeight() / VISIBLE_ITEMS;
		// The one-pixel inset keeps the two-pixel stroke inside the view's edges.
		canvas.drawRect(1, row, getWidth() - 1, getHeight() - row, framePaint);
	}
}
