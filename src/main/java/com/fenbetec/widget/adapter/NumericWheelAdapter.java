package com.fenbetec.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items minValue..maxValue, one number each; item index i shows minValue + i.
 */
public class NumericWheelAdapter implements WheelViewAdapter {
	private final Context context;
	private final int minValue;
	private final int maxValue;
	private int textSize = 24;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(String.valueOf(minValue + index));
		configureTextView(view);
		return view;
	}

	/**
	 * Styles an item view; recycled views come here again, so every look is set each time.
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(0xFF212121);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
	}
}
