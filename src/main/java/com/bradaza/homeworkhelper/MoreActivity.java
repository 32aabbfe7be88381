/*
 * Shows the signed-in user's name, avatar, status label and dous balance from the locally stored
 * HUser, then asks the server for fresh user info through LoadUserProfileCallback. The profile,
 * teacher-certification and recharge screens are opened for results under codes 102, 101 and 100,
 * and RESULT_OK from any of them triggers another fetch. Sign-out clears the stored user, sends an
 * empty push token and opens the login screen of the schoolhelper package in a cleared task.
 */
package com.bradaza.homeworkhelper;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.homeworkhelper.base.HBaseFragmentActivity;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.entity.XVersion;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.mm.view.CircleImageView;

/**
 * 更多页面
 * 
 */
public class MoreActivity extends HBaseFragmentActivity {
	static final String TAG = MoreActivity.class.getSimpleName();
	private TextView dousView;
	Dialog loadingDialog;
	private ImageLoader        imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// The default avatar covers loading, an empty URL and failure. Both caches are off, so a
		// changed portrait is downloaded again, and RGB_565 uses two bytes per pixel instead of
		// ARGB_8888's four.
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.helper_default_avatar)
				.showImageForEmptyUri(R.drawable.helper_default_avatar).showImageOnFail(R.drawable.helper_default_avatar)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		initTitleBar();
		// Binding the stored user first fills the screen at once, while the network fetch runs in
		// the background.
		bindUserInfo();
		//从服务器获取用户信息
		fetchUserInfo();
	}
	private void initTitleBar()
	{
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.more);
		Button btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new MoreCloseClickListener(this));
	}
	final void bindUserInfo() {
		HUser user = HUser.getCurrentUser(this);
		TextView tv_user_name=(TextView)this.findViewById(R.id.tv_user_name);
		TextView tv_cunrrent_status_label=(TextView)this.findViewById(R.id.tv_teacher_certified_status);
		tv_cunrrent_status_label.setText(user.getCurrentStatusLabel());
		// The teacher-certification row is shown only when the user is a teacher.
		this.findViewById(R.id.layout_teacher_certified).setVisibility(user.isTeacher()?View.VISIBLE:View.GONE);
		dousView = (TextView)this.findViewById(R.id.tv_dous);
		CircleImageView iv_roundView = (CircleImageView)this.findViewById(R.id.iv_avatar);
		iv_roundView.setBorderColor(getResources().getColor(R.color.default_avatar_border));
		imageLoader.displayImage(user.portraitUrl, iv_roundView, avatarOptions, null, null);
		tv_user_name.setText(user.getFakeNameIfPossible());
		this.dousView.setText(String.valueOf(user.dous));
	}
	
	public void gotoUserProfile(View view)
	{
		startActivityForResult(new Intent(this, UserProfileActivity.class), 102);
	}
	
	public void teacherCertified(View view)
	{
		startActivityForResult(new Intent(this, TeacherCertifiedActivity.class), 101);
	}
	/**
	 * 充值
	 */
	public void gotoPay(View view)
	{
		startActivityForResult(new Intent(this, RechargeListActivity.class), 100);
	}
	/**
	 * 检 测新版本
	 */
	public void checkVersion(View view)
	{
		new XVersion(this).check(true);
	}
	/**
	 * 重置密码
	 */
	public void resetPassword(View view)
	{
		Intent intent=new Intent();
		// The target activity is named by explicit package and class; startActivity throws
		// ActivityNotFoundException if no such component is installed.
		intent.setComponent(new ComponentName("com.bradaza.schoolhelper",
				"com.bradaza.schoolhelper.ResetPasswordActivity"));
		startActivity(intent);
	}
	/**
	 * 登出
	 */
	public void signOut(View view)
	{
		// The local user is cleared before the push-token request and before the login screen is
		// launched.
		HUser.clear(this);
		
		//Always mask push key when exit
		sendPushToken(this, "");

		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.bradaza.schoolhelper", "com.bradaza.schoolhelper.LoginActivity"));
		// NEW_TASK together with CLEAR_TOP starts login in its own task, clearing activities above
		// it; finish() then removes this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		this.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the three request codes used above trigger a fetch, and only on RESULT_OK.
		if(RESULT_OK==resultCode&&(requestCode == 100||requestCode==101||requestCode==102))
		{
			fetchUserInfo();
		}
	}

	public void fetchUserInfo() {
		HUser user = HUser.getCurrentUser(this);
		// The request body is a single "json" form field built from the user's id and code.
		String json = ApiRequestBuilder.getInstance(this.getApplicationContext()).queryUserInfo(user.userId, user.userCode);
		String url = "https://www.server.example/boss/apphhs/A6019";
		LogUtils.debug(TAG, "url=" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json);
		HttpUtils httpUtils = new HttpUtils();
		
		// Limits how long a cached GET response may be reused, so a fetch after returning from
		// another screen gets current data.
		httpUtils.configCurrentHttpCacheExpiry(1000L);
		// The call is asynchronous, and the result is handled by LoadUserProfileCallback.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new LoadUserProfileCallback(this));
	}

	/**
	 * 发送token到服务器
	 */
	public void sendPushToken(Context ctx, String token) {
		LogUtils.debug(TAG, "send token is " + token);

		String json = ApiRequestBuilder.getInstance(ctx).registerPush(token, 2);

		String url = "http://www.server.example:80/boss/apphhs/A6006";
		LogUtils.debug(TAG, "url=" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new SendTokenCallback(this));

	}
	/**
	 * Dismisses only when a dialog exists and is showing.
	 */
	final void dismissLoadingDialog()
	{
		if(loadingDialog!=null&&loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
	}
}
