/*
 * Shows up to three image thumbnails in a horizontal row and reports taps on them. The constructor
 * builds one set of DisplayImageOptions for all thumbnails: a grey placeholder for loading, empty
 * and failed images, plus memory and disk caching. setUrls rebuilds the row from a URL list and
 * loads each thumbnail through the singleton ImageLoader. Each thumbnail carries its index as a
 * tag, which onClick passes, with the full list, to an optional OnPicClickListener.
 */
package com.bradaza.mm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.mm.utils.DensityUtil;

import java.util.List;

public class MultiImageLayout extends LinearLayout implements View.OnClickListener {
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions;
	
	private List<String> mUrls;
	
	public MultiImageLayout(Context context) {
		this(context, null, 0);
	}
	
	public MultiImageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MultiImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setOrientation(HORIZONTAL);
		
		ColorDrawable drawable = new ColorDrawable(0xffd2d2d2);
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(drawable)
				.showImageForEmptyUri(drawable).showImageOnFail(drawable)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setUrls(List<String> ximgs) {
		// Clearing first keeps repeated calls from stacking thumbnails from an earlier list, and
		// it leaves a null or empty list with an empty row.
		removeAllViews();
		
		this.mUrls = ximgs;
		if (mUrls != null && mUrls.size() > 0) {
			// Caps the row at three, so a list of 5 URLs shows indices 0 to 2 while the listener
			// still receives all 5.
			int showSize = mUrls.size() > 3 ? 3 : mUrls.size();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every thumbnail shares this params object: 70 by 70 with a right margin of 5, each
			// value passed through DensityUtil.dip2px.
			params.width = DensityUtil.dip2px(getContext(), 70.0F);
			params.height = DensityUtil.dip2px(getContext(), 70.0F);
			params.rightMargin = DensityUtil.dip2px(getContext(), 5.0F);
			for (int i = 0; i < showSize; i++) {
				String url = mUrls.get(i);
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setTag(i);
				imageView.setOnClickListener(this);
				addView(imageView, params);
				mImageLoader.displayImage(url, imageView, mOptions, null, null);
			}
		}
	}

	public interface OnPicClickListener {
		void onPicClick(List<String> ximgs, int position);
	}

	private OnPicClickListener mListener;

	@Override
	public void onClick(View v) {
		// The cast depends on the index tag set in setUrls, and the position refers to mUrls as it
		// was last set.
		int position = (Integer) v.getTag();
		if (mListener != null) {
			mListener.onPicClick(mUrls, position);
		}
	}

	public void setOnPicClickListener(OnPicClickListener listener) {
		mListener = listener;
	}
}
