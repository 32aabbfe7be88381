/*
 * Lists the given files by name, one simple_list_item_1 row each, with the File itself as the item
 * and its position as the id.
 */
package com.bradaza.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/** 录音文件列表，每行显示文件名。 */
public class MyAdapter extends BaseAdapter {

	private ArrayList<File> files;
	private Context context;

	public MyAdapter(ArrayList<File> files, Context context) {
		this.files = files;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads the list on each call, so changes appear once the caller notifies the adapter.
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// That built-in row's root is a TextView, so the cast below holds for new and recycled
			// rows alike.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(files.get(position).getName());
		return convertView;
	}
}
