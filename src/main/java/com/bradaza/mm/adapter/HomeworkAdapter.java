/*
 * Binds HomeworkMessage items to HomeworkItemView rows inflated from mm_item_homework. Every row
 * shares one image loader and one set of options that cache in memory and on disk. Each row is
 * placed by its message's direction and handed the message, along with whether it is the first
 * item.
 */
package com.bradaza.mm.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.R;
import com.bradaza.mm.entity.HomeworkMessage;
import com.bradaza.mm.view.HomeworkItemView;

import java.util.List;

/**
 * Rows of a homework message thread: the sender's own messages (RTL) on the right, the others on
 * the left.
 */
public class HomeworkAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HomeworkMessage> messages;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

	public HomeworkAdapter(Context context, List<HomeworkMessage> messages) {
		this.inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeworkItemView view = (HomeworkItemView) convertView;
		if (view == null) {
			view = (HomeworkItemView) inflater.inflate(R.layout.mm_item_homework, parent, false);
			// Loader and options are given only when the row is created, because a recycled row
			// keeps the ones it already has.
			view.setImageLoader(imageLoader);
			view.setDisplayImageOptions(options);
		}
		HomeworkMessage message = messages.get(position);
		// Set on every call, since a recycled row may come from a message going the other way.
		view.setGravity(message.direction == HomeworkMessage.RTL ? Gravity.RIGHT : Gravity.LEFT);
		view.bind(message, position == 0);
		return view;
	}
}
