/*
 * Feeds a list with HSClassData rows, each showing the class name in Android's one-line item. It
 * holds the caller's list itself, so changes to that list show after notifyDataSetChanged, and
 * each row's id is its position.
 */
package com.bradaza.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradaza.entity.HSClassData;

import java.util.List;

/**
 * A teacher's classes, one row a class showing its name.
 */
public class ClassListAdapter extends BaseAdapter {

	private Context context;
	private List<HSClassData> classes;

	public ClassListAdapter(Context context, List<HSClassData> classes) {
		this.context = context;
		this.classes = classes;
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when none is recycled; otherwise the old row just gets
			// the new name.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(classes.get(position).getClassName());
		return convertView;
	}
}
