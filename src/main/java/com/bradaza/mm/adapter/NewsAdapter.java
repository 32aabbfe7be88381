/*
 * Lists News items in Android's two-line item, title on top and datetime below. It uses the
 * caller's list as it is.
 */
package com.bradaza.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradaza.mm.entity.News;

import java.util.List;

/**
 * School news, one row an item showing its title and time.
 */
public class NewsAdapter extends BaseAdapter {

	private Context context;
	private List<News> news;

	public NewsAdapter(Context context, List<News> news) {
		this.context = context;
		this.news = news;
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it moves when items before it are removed and does not stay
		// with an item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when none is recycled; a reused row just gets both texts
			// overwritten.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		News item = news.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.title);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.datetime);
		return convertView;
	}
}
