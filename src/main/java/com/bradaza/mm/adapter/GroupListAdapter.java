/*
 * Fills a list with MGroup rows, each showing groupName in Android's one-line item. It works on
 * the caller's list rather than a copy and uses the position as the row id.
 */
package com.bradaza.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradaza.mm.entity.MGroup;

import java.util.List;

/**
 * The user's chat groups, one row a group showing its name.
 */
public class GroupListAdapter extends BaseAdapter {

	private Context context;
	private List<MGroup> groups;

	public GroupListAdapter(Context context, List<MGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when none is recycled; either way, its text is set again
			// below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(groups.get(position).groupName);
		return convertView;
	}
}
