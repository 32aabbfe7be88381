/*
 * Shows one homework message in an inflated layout. onFinishInflate looks up the child views once,
 * and bind then switches between text, picture and audio content by toggling their visibility.
 * Pictures load through an ImageLoader and DisplayImageOptions that callers pass in through the
 * setters before binding. Until both are set, a picture message shows its image view without
 * loading anything into it. A null message falls back to bindDefault, which shows the default
 * avatar and hides or clears the content.
 */
package com.bradaza.mm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.R;
import com.bradaza.mm.entity.HomeworkMessage;

public class HomeworkItemView extends LinearLayout {
	
	/**
	 * Both stay null until their setters are called, and bind checks both before it loads a
	 * picture.
	 */
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	
	private TextView mTimeTv;
	private ImageView mAvatarIv;
	private TextView mNameTv;
	private TextView mTextContentTv;
	private ImageView mPictureContentIv;	
	private View mAudioContentLayout;
	private TextView mDurationTv;
	private ImageView mAudioHintIv;
	private ImageView mAudioContentIv;
	
	public HomeworkItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HomeworkItemView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// These lookups run only once the XML children exist, so calling bind before inflation
		// finishes would hit null fields.
		mTimeTv = (TextView) findViewById(R.id.tv_time);
		mAvatarIv = (ImageView) findViewById(R.id.iv_avatar);
		mNameTv = (TextView) findViewById(R.id.tv_name);
		mTextContentTv = (TextView) findViewById(R.id.tv_text_content);
		mPictureContentIv = (ImageView) findViewById(R.id.iv_picture_content);
		mAudioContentLayout = findViewById(R.id.layout_audio_content);
		mDurationTv = (TextView) findViewById(R.id.tv_duration);
		mAudioHintIv = (ImageView) findViewById(R.id.iv_audio_hint);
		mAudioContentIv = (ImageView) findViewById(R.id.iv_audio_content);
	}
	
	public void bind(HomeworkMessage data, boolean showDate) {
		if (data == null) {
			bindDefault();
		} else {
			// Name and time are hidden for every non-null message, whichever kind it is.
			mNameTv.setVisibility(View.GONE);
			mTimeTv.setVisibility(View.GONE);
			if (data.isText()) {
				mTextContentTv.setVisibility(View.VISIBLE);
				mTextContentTv.setText(data.content);
				mPictureContentIv.setVisibility(View.GONE);
				mAudioContentLayout.setVisibility(View.GONE);
			} else if (data.isPicture()) {
				mPictureContentIv.setVisibility(View.VISIBLE);
				mTextContentTv.setVisibility(View.GONE);
				mAudioContentLayout.setVisibility(View.GONE);
				
				if (mImageLoader != null && mOptions != null) {
					mImageLoader.displayImage(data.getRealUrl(), mPictureContentIv, mOptions, null, null);
				}
			} else if (data.isAudio()) {
				mTextContentTv.setVisibility(View.GONE);
				mPictureContentIv.setVisibility(View.GONE);
				mAudioContentLayout.setVisibility(View.VISIBLE);
				// Two apostrophes follow the length, so an audioLen of 12 shows as 12''.
				mDurationTv.setText(data.audioLen + "''");
			}
		}
	}
	
	/**
	 * Handles a null message by resetting the avatar to the default drawable, emptying the text
	 * and hiding the picture and audio views.
	 */
	private void bindDefault() {		
		mTimeTv.setVisibility(View.GONE);
		mAvatarIv.setImageResource(R.drawable.default_avatar);
		mNameTv.setVisibility(View.GONE);
		mTextContentTv.setText("");
		mPictureContentIv.setVisibility(View.GONE);
		mAudioContentLayout.setVisibility(View.GONE);
	}

	public void setDisplayImageOptions(DisplayImageOptions options) {
		mOptions = options;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		mImageLoader = imageLoader;
		
	}
}
