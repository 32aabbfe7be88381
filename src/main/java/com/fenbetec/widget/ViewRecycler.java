/*
 * Holds removed wheel item views for reuse. recycleViews drops children outside the range, and
 * each dropped view goes into either a cached list or a trash list. getCachedView and getTrashView
 * hand the views back oldest first.
 */
package com.fenbetec.widget;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {
	private WheelView wheelView;
	private List<View> cachedItems;
	private List<View> trashItems;

	public ViewRecycler(WheelView wheelView) {
		super();
		this.wheelView = wheelView;
	}

	/**
	 * Child positions are walked alongside item numbers starting at firstItem; after a removal the
	 * index stays put because the next child shifts into it. Example: firstItem 3, children for 3,
	 * 4 and 5, and a range holding only 5 to 7. Items 3 and 4 are removed at index 0, so the
	 * method returns 5.
	 */
	public int recycleViews(LinearLayout items, int firstItem, ItemsRange range) {
		int firstVisibleItem = firstItem;
		for (int index = 0; index < items.getChildCount();) {
			if (!range.contains(firstItem)) {
				recycleView(items.getChildAt(index), firstItem);
				items.removeViewAt(index);
				if (index == 0) {
					firstVisibleItem++;
				}
			} else {
				index++;
			}
			firstItem++;
		}
		return firstVisibleItem;
	}

	public View getCachedView() {
		return pollView(cachedItems);
	}

	public View getTrashView() {
		return pollView(trashItems);
	}

	public void clearAll() {
		if (cachedItems != null) {
			cachedItems.clear();
		}
		if (trashItems != null) {
			trashItems.clear();
		}
	}

	/**
	 * The list is created on first use, so callers must store the returned list.
	 */
	private List<View> addToList(View view, List<View> list) {
		if (list == null) {
			list = new LinkedList<View>();
		}
		list.add(view);
		return list;
	}

	private void recycleView(View view, int index) {
		int count = wheelView.getViewAdapter().getItemsCount();
		// On a non-cyclic wheel out-of-range items are trashed; every other view is cached.
		if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
			trashItems = addToList(view, trashItems);
		} else {
			while (index < 0) {
				index = count + index;
			}
			index %= count;
			cachedItems = addToList(view, cachedItems);
		}
	}

	/**
	 * Returns null when the list is absent or empty; otherwise it removes and returns the oldest
	 * view.
	 */
	private View pollView(List<View> list) {
		View view = null;
		if (list != null && list.size() > 0) {
			view = list.get(0);
			list.remove(0);
		}
		return view;
	}
}
