/*
 * Image-loader listener that puts a fixed fallback bitmap into the fragment's avatar view whenever
 * loading fails or is cancelled; successful loads keep the superclass's default handling.
 */
package com.bradaza.mm.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadingListener extends SimpleImageLoadingListener {

	private final Bitmap bitmap;

	final MineFragment fragment;

	AvatarLoadingListener(MineFragment fragment, Bitmap defaultBitmap) {
		super();
		this.fragment = fragment;
		this.bitmap = defaultBitmap;
	}

	/**
	 * The fallback goes into the fragment's avatarView, not the view passed in.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
		fragment.avatarView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		fragment.avatarView.setImageBitmap(bitmap);
	}
}
