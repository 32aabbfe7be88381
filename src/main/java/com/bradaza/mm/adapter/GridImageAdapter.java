/*
 * Shows image URLs as square ImageViews in a grid, each loaded through Universal Image Loader's
 * shared instance. New cells are built in code, not inflated, and reused cells only get a new URL.
 */
package com.bradaza.mm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.mm.utils.DensityUtil;

import java.util.List;

/**
 * The pictures of a post as a grid of thumbnails.
 */
public class GridImageAdapter extends BaseAdapter {

	private Context context;
	private List<String> urls;

	public GridImageAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 80 dp is converted to pixels for this screen's density and used for both width and
			// height, so each cell is square.
			int size = DensityUtil.dip2px(context, 80);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		// Runs for new and reused cells alike, so each cell is given this position's picture.
		ImageLoader.getInstance().displayImage(urls.get(position), imageView);
		return imageView;
	}
}
