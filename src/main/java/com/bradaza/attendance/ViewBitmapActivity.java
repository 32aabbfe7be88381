/*
 * Screen that shows one image, taken from the Uri in the photo extra, in a touch-enabled image
 * view. onCreate builds the image loader options, then sets up the title bar and the image view
 * before calling showImage, which needs the view found by initImageView. The back button and
 * single taps use listener classes that receive this activity.
 */
package com.bradaza.attendance;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.R;
import com.bradaza.tool.LogUtils;
import com.bradaza.view.ImageViewTouch;

public class ViewBitmapActivity extends Activity {
	private static final String TAG = ViewBitmapActivity.class
			.getSimpleName();
	
	private ImageViewTouch imageView;
	
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance(); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_view_bitmap);
		// Placeholder resources are 0, so no loading, empty or error image is set; images are
		// cached in memory and on disk, decoded as RGB_565, with EXIF orientation taken into
		// account.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.showImageForEmptyUri(0)
		.showImageOnFail(0)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		Uri uri = (Uri) getIntent().getParcelableExtra("photo");
		LogUtils.log(TAG, "uri=" + uri.toString());
		initTitleBar();
		initImageView();
		showImage(uri);
	}
	
	private void initTitleBar() {
		TextView titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(null);
		Button backButton = (Button)findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new ViewBitmapCloseListener(this));
	}
	
	private void initImageView() {
		imageView = (ImageViewTouch)findViewById(R.id.image_view);
		imageView.setSingleTapListener(new ViewBitmapTouchListener(this));
	}
	
	private void showImage(Uri uri) {
		imageLoader.displayImage(uri.toString(), imageView, displayOptions,
				null, null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
