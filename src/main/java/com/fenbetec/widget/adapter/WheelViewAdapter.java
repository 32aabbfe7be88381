package com.fenbetec.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items a WheelView shows.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	/**
	 * The view of item index; convertView is a recycled item view or null.
	 */
	View getItem(int index, View convertView, ViewGroup parent);
}
