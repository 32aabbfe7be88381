/*
 * Shows HSTellData notices in Android's two-line list item, title above date. The adapter keeps
 * the caller's list itself rather than a copy, so removeByTellId changes that list and then
 * refreshes the view.
 */
package com.bradaza.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradaza.entity.HSTellData;

import java.util.List;

/**
 * School notices, one row a notice showing its title and date.
 */
public class BroadcastAdapter extends BaseAdapter {

	private Context context;
	private List<HSTellData> tells;

	public BroadcastAdapter(Context context, List<HSTellData> tells) {
		this.context = context;
		this.tells = tells;
	}

	@Override
	public int getCount() {
		return tells.size();
	}

	@Override
	public Object getItem(int position) {
		return tells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public HSTellData getTellData(int position) {
		return tells.get(position);
	}

	/**
	 * Takes the notice with this id off the list.
	 */
	public void removeByTellId(String tellId) {
		// Removes only the first notice whose id matches. equals is called on tellId, so a null
		// tellId throws, while a null stored id just fails to match.
		for (int i = 0; i < tells.size(); i++) {
			if (tellId.equals(tells.get(i).getTellID())) {
				tells.remove(i);
				break;
			}
		}
		// Refreshes even when nothing matched.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when none is recycled; a reused row just gets both texts
			// overwritten.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		HSTellData tell = tells.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(tell.getTellTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(tell.getTellOptDate());
		return convertView;
	}
}
