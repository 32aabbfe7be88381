/*
 * Grid adapter for one page of expression icons. A page covers up to pageSize consecutive entries
 * of expressionIds, starting at page * pageSize, and getView maps each grid position into that
 * slice.
 */
package com.bradaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ExpressionGridAdapter extends BaseAdapter {
	private int pageSize;
	private int page;
	private LayoutInflater inflater;
	private int[] expressionIds;

	public ExpressionGridAdapter(int page, int pageSize,
			int[] expressionIds, LayoutInflater inflater) {
		this.page = page;
		this.pageSize = pageSize;
		this.expressionIds = expressionIds;
		this.inflater = inflater;
	}

	/**
	 * Counts the ids left from the page start, capped at pageSize. With 23 ids and pageSize 10,
	 * page 2 yields 3, and a page past the end yields 0.
	 */
	@Override
	public int getCount() {

		int i = 0;
		for (int m = page * pageSize; m < this.expressionIds.length; m++) {
			if (i == pageSize) {
				break;
			}
			i++;
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		return this.expressionIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New views are inflated and tagged with a holder; recycled views reuse the ImageView held
		// in their tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.express_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_expre_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int i = 0;
		// With pageSize 10, position 4 on page 1 shows expressionIds[14].
		i = this.page * this.pageSize + position;

		holder.icon.setImageResource(this.expressionIds[i]);

		return convertView;
	}

	private final class ViewHolder {
		ImageView icon;
	}

}
