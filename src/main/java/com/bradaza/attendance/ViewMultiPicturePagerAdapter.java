/*
 * Supplies the pages of the multi-picture viewer, one for each entry in the activity's urls array.
 * Each page is a new PhotoView filled by the activity's imageLoader and returned as its own key.
 * That is why isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.bradaza.attendance;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

class ViewMultiPicturePagerAdapter extends PagerAdapter {

	private final ViewMultiPictureActivity activity;

	ViewMultiPicturePagerAdapter(ViewMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.urls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		String uri = activity.urls[position];
		activity.imageLoader.displayImage(uri, photoView, activity.displayOptions, null, null);
		// The view must be added to the container before it is returned, or the pager would have
		// no child for that page.
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}
}
