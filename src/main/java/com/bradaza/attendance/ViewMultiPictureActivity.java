/*
 * Swipeable gallery over an array of image URLs whose title shows the position, such as 3/5, with
 * a title button labelled for download. urls and selected_index come from the launching intent,
 * and onPageSelected keeps currentIndex and the title in step with the pager. showDownloadConfirm
 * picks a target file and asks for confirmation; downloadCurrentImage then fetches
 * urls[currentIndex] into that same file, so it must run after showDownloadConfirm has set
 * pictureFile.
 */
package com.bradaza.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.mm.utils.FileUtil;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.R;
import com.bradaza.XApp;
import com.bradaza.realtime.base.BaseActivity;

import java.io.File;

public class ViewMultiPictureActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private static final String TAG = ViewMultiPictureActivity.class.getSimpleName();
	private int total = 0;
	private int selectedIndex = 0;
	private ViewPager viewPager;
	private TextView titleView;
	private PagerAdapter pagerAdapter = new ViewMultiPicturePagerAdapter(this);
	private int currentIndex = 0;
	String[] urls;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader = ImageLoader.getInstance();
	Dialog progressDialog;
	private File pictureFile;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(0)
				.showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setContentView(R.layout.mm_activity_view_picture);
		XApp.getInstance().addActivity(this);
		Intent intent = getIntent();
		urls = intent.getStringArrayExtra("urls");
		selectedIndex = intent.getIntExtra("selected_index", 0);
		// urls must be present in the intent; its length is the denominator shown in the title.
		total = urls.length;
		initTitleBar();
		initViewPager();
	}
	private void initTitleBar() {
		titleView = (TextView)findViewById(R.id.title_tv);
		// Positions are zero-based, so selected_index 2 with 5 urls shows 3/5.
		titleView.setText(new StringBuilder().append((selectedIndex + 1)).append("/").append(total).toString());
		Button backButton = (Button)findViewById(R.id.right_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText("下载");
		backButton.setOnClickListener(new ViewMultiPictureBackListener(this));
	}
	private void initViewPager() {
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);
		// The listener is set before setCurrentItem, so opening at a nonzero index fires
		// onPageSelected and updates currentIndex.
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(selectedIndex);
		// Keeps up to two pages on each side of the current one alive in the pager.
		viewPager.setOffscreenPageLimit(2);
	}
	public void onBackButtonClick(View view) {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		titleView.setText(new StringBuilder().append(position + 1).append("/").append(total).toString());
	}
	
	final void showDownloadConfirm() {
		// The file name uses the current time in milliseconds, so each confirmation picks a new
		// file in My_Picture.
		pictureFile = FileUtil.getFile(this, "My_Picture/" + System.currentTimeMillis() + ".png");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要下载吗？\n保存地址：" + pictureFile.getAbsolutePath());
        builder.setPositiveButton(android.R.string.ok, new ViewMultiPictureDialogListener(this));
        builder.setNegativeButton(android.R.string.cancel, new ViewMultiPictureDismissListener(this));
        builder.create();
        builder.show();
    }
	
	final void downloadCurrentImage() {
		// The image downloaded is the page currently shown, saved to the file picked by the last
		// showDownloadConfirm.
		String url = urls[currentIndex];
        HttpUtils http = new HttpUtils();
        http.download(url, pictureFile.getAbsolutePath(), true, true, new ViewMultiPictureDownloadCallBack(this));
	}
	
	final void dismissProgressDialog() {
		// Does nothing when no progress dialog was created or it is already hidden.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
