/*
 * Screen for editing the current user's avatar, nickname, sex, grade and school. Edits live only
 * in the views until saving: labels hold the shown text, and the sex and grade view tags hold the
 * codes that saveProfile reads back and sends to the server. The avatar uses one timestamped temp
 * PNG for the whole visit: the camera or album picture is cropped to a 500x500 square in that file
 * and shown in the avatar view, and uploadAvatar uploads it to OSS. The three dialog fragments
 * report back through the listener interfaces this activity implements.
 */
package com.bradaza.homeworkhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.bradaza.mm.utils.FileUtil;
import com.bradaza.tool.PictureHelper;
import com.common.utils.Util;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.homeworkhelper.base.HBaseFragmentActivity;
import com.bradaza.homeworkhelper.entity.Grade;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.fragment.DialogInputFragment;
import com.bradaza.homeworkhelper.fragment.DialogSelectGradeFragment;
import com.bradaza.homeworkhelper.fragment.DialogSelectSexFragment;
import com.bradaza.homeworkhelper.oss.OssManager;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;
import com.bradaza.mm.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;

public class UserProfileActivity extends HBaseFragmentActivity implements DialogInputFragment.OnInputListener, DialogSelectGradeFragment.OnGradeSelectedListener, 
DialogSelectSexFragment.OnSexSelectedListener{
	final static String TAG = UserProfileActivity.class.getSimpleName();
	/**
	 * Passed to DialogInputFragment as "which" and compared in onInputCommitted to tell nickname
	 * input from school input, so the two values must stay different.
	 */
	private static int nicknameRequestCode = 100;
	private static int schoolRequestCode = 101;
	private CircleImageView avatarView;
	private TextView nicknameView, sexView, gradeView, schoolView;
	ToastHelper messageHelper;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * onBackPressed reports RESULT_OK when this is true and RESULT_CANCELED otherwise.
	 */
	boolean submitted = false;

	private CharSequence[] pictureSourceItems;
	/**
	 * Package-visible temp target for camera and crop output; launchPictureSource checks it for
	 * null before starting any intent.
	 */
	Uri tempPictureUri = null;
	private OssManager ossManager;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_profile);

		// Each placeholder is the default avatar, and nothing is cached, so a portrait changed at
		// the same URL is downloaded again.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.helper_default_avatar) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.helper_default_avatar)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.helper_default_avatar) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(false)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		messageHelper = new ToastHelper(this);

		pictureSourceItems = getResources().getStringArray(R.array.item_select_picture);

		// Prepare temp picture uri
		final String tempFile = "temp_picture/" + System.currentTimeMillis() + ".png"; 

		// The millisecond timestamp gives each opening of the screen its own file name, so no
		// picture from an earlier visit is reused.
		File localFile = FileUtil.getFile(this, tempFile);

		tempPictureUri = Uri.fromFile(localFile);

		ossManager = new OssManager();

		initTitleBar();

		loadUserInfo();
	}

	private void initTitleBar() {
		((TextView)findViewById(R.id.tv_title)).setText(R.string.user_profile);

		Button backButton = (Button) findViewById(R.id.btn_title_left);

		backButton.setOnClickListener(new UserProfileBackClickListener(this));

		// The right title button is turned into a visible save button here.
		Button saveButton = (Button)findViewById(R.id.btn_title_right);		

		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(R.string.save);		
		saveButton.setOnClickListener(new UserProfileSaveClickListener (this));
	}

	@Override
	public void onBackPressed() {
		setResult(submitted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);

		finish();
	}

	/**
	 * Sex and grade show labels as text but keep their codes in the view tags; saveProfile sends
	 * the tags, not the text.
	 */
	private void loadUserInfo() {
		HUser user = HUser.getCurrentUser(this);

		avatarView = (CircleImageView)findViewById(R.id.iv_avatar);
		avatarView.setBorderColor(getResources().getColor(R.color.default_avatar_border));
		imageLoader.displayImage(user.portraitUrl, avatarView, displayOptions, null, null);

		nicknameView = (TextView)findViewById(R.id.tv_nickname);
		sexView = (TextView)findViewById(R.id.tv_sex);

		TextView roleView = (TextView)findViewById(R.id.tv_identity);
		gradeView = (TextView)findViewById(R.id.tv_grade);
		schoolView = (TextView)findViewById(R.id.tv_school);

		nicknameView.setText(user.getNicknameOrFakePhone());
		sexView.setText(HUser.getSexLabel(this, user.sex));
		// Holds the raw sex code, which selectSex passes to the dialog as the starting choice and
		// saveProfile sends.
		sexView.setTag(user.sex);
		roleView.setText(user.getRoleLabel(this));
		gradeView.setText(Grade.findGradeNameByCode(user.gradeCode));
		gradeView.setTag(user.gradeCode);
		schoolView.setText(user.schoolName);
	}

	public void selectGrade(View view) {
		// The chosen grade comes back through onGradeSelected.
		new DialogSelectGradeFragment().show(getSupportFragmentManager(), getString(R.string.please_select_grade));
	}

	@Override
	public void onGradeSelected(Grade grade) {
		messageHelper.showToast(grade.name);
		gradeView.setText(grade.name);
		// The tag holds the code that saveProfile sends; the name is only for display.
		gradeView.setTag(grade.code);
	}
	public void selectSex(View view) {
		Object tag = sexView.getTag();
		// A view with no tag falls back to "U", the same default that saveProfile uses, and the
		// dialog opens on that value.
		String defaultSex = tag == null ? "U" : (String)tag;
		
		DialogSelectSexFragment dialog = new DialogSelectSexFragment();
		Bundle args = new Bundle();
		args.putString("sex", defaultSex);
		dialog.setArguments(args);
		dialog.show(getSupportFragmentManager(), getString(R.string.sex));
	}
	@Override
	public void onSexSelected(String sex) {
		sexView.setText(HUser.getSexLabel(this, sex));		
		sexView.setTag(sex);
	}

/**
 * Prefills the dialog with the saved nickname, not the label text, which may be a fake phone or an
 * unsaved edit from this visit.
 */
public void inputNickname(View view) {
	DialogInputFragment dialog = new DialogInputFragment();
	Bundle args = new Bundle();
	args.putInt("which", nicknameRequestCode);
	args.putString("hint", getString(R.string.input_nickname));
	args.putString("text", HUser.getCurrentUser(this).nickName);
	dialog.setArguments(args);
	dialog.show(getSupportFragmentManager(), getString(R.string.nickname));
}

public void inputSchool(View view) {
	DialogInputFragment dialog = new DialogInputFragment();
	Bundle args = new Bundle();
	args.putInt("which", schoolRequestCode);
	args.putString("hint", getString(R.string.input_school));
	args.putString("text", HUser.getCurrentUser(this).schoolName);
	dialog.setArguments(args);
	dialog.show(getSupportFragmentManager(), getString(R.string.school));
}

@Override
public void onInputCommitted(String input, int which) {
	// Empty input is ignored, so the dialog can't clear a field; an unknown which value changes
	// nothing.
	if (!TextUtils.isEmpty(input)) {
		if (which == nicknameRequestCode) {
			nicknameView.setText(input);
		}
		else if (which == schoolRequestCode) {
			schoolView.setText(input);
		}
	}
}

public void selectOrTakePicture(View view) {
	new AlertDialog.Builder(this)
	.setTitle(R.string.filter_prompt)
	.setItems(pictureSourceItems, new UserProfileDialogClickListener(this))
	.show();
}

// which: 0 takes a new photo, 1 picks one from the album
void launchPictureSource(int which) {
	// A null temp URI leaves nowhere to write the picture, so the user only gets the no-SD-card
	// toast.
	if (tempPictureUri == null) {
		messageHelper.showToast(R.string.sdcard_not_exist);
	}
	else {
		switch (which) {
		case 0:
			// The camera writes straight into the temp file; the result comes back as request 103.
			Intent intentTake = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intentTake.putExtra(MediaStore.EXTRA_OUTPUT, tempPictureUri);
			startActivityForResult(intentTake, 103);
			break;
		case 1:
			{
				Intent intentAlbum = new Intent();

				intentAlbum.setAction(Intent.ACTION_GET_CONTENT);
				intentAlbum.addCategory(Intent.CATEGORY_OPENABLE);
				intentAlbum.setType("image/*");
				LogUtils.debug(TAG, "SDK_INT = "+Build.VERSION.SDK_INT);
				// From API 19 the picker result uses request 105, whose URI is turned into a file
				// path before cropping; older versions use 101 and crop the returned URI directly.
				if (Build.VERSION.SDK_INT >= 19)
				{			
					startActivityForResult(intentAlbum,
							105);
				}
				else
				{
					startActivityForResult(intentAlbum,
							101);					
				}
			} 
			break;
		}
	}
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	LogUtils.debug(TAG, "data="+data);
	// Cancelled results are ignored. Each picking result leads to the crop, and the crop result
	// (102) decodes the temp file into the avatar view.
	if (resultCode == Activity.RESULT_OK) {
		if (requestCode == 101) {
			LogUtils.debug(TAG, "data.getData() REQUEST_SELECT_PHOTO="+data.getData());
			cropPicture(tempPictureUri , data.getData());
		}
		else if (requestCode == 105) {
			LogUtils.debug(TAG, "data.getData() REQUEST_SELECT_PHOTO_KITKAT="+data.getData());
			Uri selectedImageUri = data.getData();			
			LogUtils.debug(TAG, "selectedImage.getPath()="+selectedImageUri.getPath());
			LogUtils.debug(TAG, "selectedImage="+selectedImageUri.toString());
			String image_path = PictureHelper.getPath(this, selectedImageUri);
			LogUtils.debug(TAG, "image path="+image_path);
			cropPicture(tempPictureUri , Uri.parse("file:///" + image_path));
		}
		else if (requestCode == 103) {
			cropPicture(tempPictureUri , tempPictureUri);
		}
		else if (requestCode == 102) {
			// Only the avatar view changes here; the cropped file reaches the server only when
			// uploadAvatar is called with it.
			String path = tempPictureUri.getPath();
			LogUtils.debug(TAG, "REQUEST_CROP_PHOTO path="+path);

			if (tempPictureUri != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				avatarView.setImageBitmap(bitmap);
			}
		}
}
}

/**
 * Same crop request as the certification screen, plus a 1:1 aspect ratio so the 500x500 output
 * fits the round avatar view. The result returns as request 102 and is written to outputUri.
 */
private void cropPicture(Uri outputUri, Uri imageUri) {
	Intent intent = new Intent("com.android.camera.action.CROP");
intent.setDataAndType(imageUri, "image/*");

// Turn on crop
intent.putExtra("crop", "true");
// Aspect ratio
intent.putExtra("aspectX", 1);
intent.putExtra("aspectY", 1);
// Output length and width
intent.putExtra("outputX", 500);
intent.putExtra("outputY", 500);
intent.putExtra("scale", true);
intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
intent.putExtra("return-data", false);
intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
intent.putExtra("noFaceDetection", true);

startActivityForResult(intent, 102);
}

/**
 * Uploads the cropped avatar to OSS under a key made from the user type and the current millis, so
 * user type 1 gives "1" followed by the millis and ".png". The URL is worked out before the upload
 * and passed, with the file, to UserProfileUploadCallback. A missing file ends here with a failure
 * toast and no dialog.
 */
void uploadAvatar(File temporaryFile) {
	HUser user = HUser.getCurrentUser(this);
	final String objectKey = String.valueOf(user.userType) + System.currentTimeMillis() + ".png";
	OSSFile ossFile =  ossManager.getFile(objectKey);
	final String fileUrl = ossFile.getResourceURL();
	LogUtils.debug(TAG, "ossFile.getResourceURL()="+fileUrl);
	try {
		ossFile.setUploadFilePath(temporaryFile.getAbsolutePath(), "image/png");
	} catch (FileNotFoundException e) {
		e.printStackTrace();
		messageHelper.showToast(R.string.post_failed);
		return;
	}

	// Shown only after the upload path is set, so the early return never leaves a dialog open.
	progressDialog = Util.showProgressDialog(this, true);

	ossFile.enableUploadCheckMd5sum();
	ossFile.uploadInBackground(new UserProfileUploadCallback(this, temporaryFile, fileUrl));
}

	/**
	 * Reads every field from the views: nickname and school as shown text, and sex and grade from
	 * the tags. It sends them with portraitUrl as one JSON string in the "json" parameter, and the
	 * same values go to UserProfileUpdateCallback.
	 */
	final void saveProfile(String portraitUrl) {
		String nickName = nicknameView.getText().toString();
		Object tag = sexView.getTag();
		String sex =  tag == null ? "U" : (String)tag;
		
		tag = gradeView.getTag();
		// An untouched grade view with no tag sends "-1", just as a missing sex tag sends "U".
		String gradeCode =  tag == null ? "-1" : (String)tag;
		String schoolName = schoolView.getText().toString();
		String url = "http://www.server.example:80/boss/apphhs/A6020";
		LogUtils.debug(TAG, "url="+url);
		String json = ApiRequestBuilder.getInstance(this.getApplicationContext()).updateProfile(portraitUrl, nickName, sex, gradeCode, schoolName);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json);
	
		HttpUtils httpUtils = new HttpUtils();
		// An expiry of 0 stops the xUtils HTTP cache from answering this request, so each save
		// goes to the server.
		httpUtils.configCurrentHttpCacheExpiry(0L);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				url,
				params,
				new UserProfileUpdateCallback(this, portraitUrl, nickName, sex, gradeCode, schoolName));
	}

	/**
	 * Does nothing when no dialog was created or it is already closed, so callbacks can call it
	 * more than once.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
