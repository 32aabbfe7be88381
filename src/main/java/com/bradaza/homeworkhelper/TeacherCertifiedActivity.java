/*
 * Screen where a user gives a real name, an identity number and an identity photo to apply for
 * teacher certification. onCreate builds one timestamped temp PNG URI that all picture steps
 * share: the camera writes into it, the crop writes its 500x500 result back into it, and commit
 * uploads it when it is non-empty. commit checks the fields, then either uploads the photo to OSS,
 * handing the next step to CertifiedUploadCallback, or reuses the stored image URL and calls
 * submitCertification directly. The submitted flag picks the result code sent back when the screen
 * closes.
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
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.oss.OssManager;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.CheckIdentity;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;

public class TeacherCertifiedActivity extends HBaseFragmentActivity {
	final static String TAG = TeacherCertifiedActivity.class.getSimpleName();
	private EditText realNameInput, identityInput;
	private ImageView identityImage;
	private TextView statusHint;
	ToastHelper messageHelper;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set once commit passes validation; onBackPressed turns it into RESULT_OK for the launching
	 * activity.
	 */
	private boolean submitted = false;

	private CharSequence[] pictureSourceItems;
	/**
	 * Shared target for camera and crop output; launchPictureSource checks it for null before
	 * starting any intent.
	 */
	private Uri tempPictureUri = null;
	private OssManager ossManager;
	/**
	 * Created by uploadIdentityImage and closed through dismissProgress, which lets the upload and
	 * submit callbacks hide it.
	 */
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_teacher_certified);

		// Resource id 0 means no placeholder is shown while loading, for an empty URI or on
		// failure; downloaded images are kept in the disk cache only.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(0) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(0)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(0) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		messageHelper = new ToastHelper(this);

		pictureSourceItems = getResources().getStringArray(R.array.item_select_picture);

		// Prepare temp picture uri
		final String tempFile = "temp_picture/" + System.currentTimeMillis() + ".png"; 

		// The millisecond timestamp gives each opening of the screen its own file name, so commit
		// never finds a picture left over from an earlier visit.
		File localFile = FileUtil.getFile(this, tempFile);

		tempPictureUri = Uri.fromFile(localFile);

		ossManager = new OssManager();

		initTitleBar();

		// loadUserInfo also binds the input views that commit and submitCertification read, so it
		// has to run before any button can be used.
		loadUserInfo();
	}

	private void initTitleBar() {
		((TextView)findViewById(R.id.tv_title)).setText(R.string.teacher_certified);

		Button backButton = (Button) findViewById(R.id.btn_title_left);

		backButton.setOnClickListener(new TeacherBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// Tells the launching activity whether a certification was submitted during this visit.
		setResult(submitted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);

		finish();
	}

	/**
	 * Binds the form views and fills them from the cached current user. A certified user sees the
	 * status label in the hint and gets no done button, so the form can't be sent again.
	 */
	private void loadUserInfo() {
		realNameInput = (EditText)findViewById(R.id.et_real_name);
		identityInput = (EditText)findViewById(R.id.et_identity);
		identityImage = (ImageView)findViewById(R.id.iv_identity);
		statusHint = (TextView)findViewById(R.id.tv_hint_or_status);
		Button doneButton = (Button)findViewById(R.id.btn_done);

		HUser user = HUser.getCurrentUser(this);

		doneButton.setVisibility(user.isCertified() ? View.GONE : View.VISIBLE);

		if (user.isCertified()) {
			statusHint.setText(user.getCurrentStatusLabel());
		}

		realNameInput.setText(user.name);
		identityInput.setText(user.idCard);
		// Shows the stored identity picture, if there is one; a newly picked photo replaces it
		// only in the view, after cropping.
		imageLoader.displayImage(user.authDataUrl, identityImage, displayOptions, null, null);
	}

	/**
	 * Checks the name, then the identity number, and stops at the first problem with a toast and
	 * focus on the field to fix. A number is rejected when CheckIdentity.validate returns a
	 * non-empty message; a ParseException from it is only printed, and the submit goes on.
	 */
	public void commit(View view) {
		String realName = realNameInput.getText().toString().trim();
		String identityNumber = identityInput.getText().toString().trim();

		if (TextUtils.isEmpty(realName)) {
			messageHelper.showToast(R.string.no_real_name);
			realNameInput.requestFocus();
		}
		else if (TextUtils.isEmpty(identityNumber)) {
			messageHelper.showToast(R.string.no_identity_number);
			identityInput.requestFocus();
		}
		else {
			try {
				String result = CheckIdentity.validate(identityNumber);

				if (!TextUtils.isEmpty(result)) {
					messageHelper.showToast(result);
					identityInput.requestFocus();
					// Puts the cursor at the end of the number so the user can edit it right away.
					identityInput.setSelection(identityInput.length());
					return;
				}
			}
			catch (ParseException e) {
				e.printStackTrace();
			}
			submitted = true;

			HUser user = HUser.getCurrentUser(this);
			
			String path = tempPictureUri == null ? "" : tempPictureUri.getPath();
			File temporaryFile = new File(path);

			// Three outcomes: with no stored image and no new photo, the user is asked for a
			// picture; a new photo is uploaded first and takes the place of any stored one; with a
			// stored image and no new photo, the stored URL is sent again as it is.
			if (TextUtils.isEmpty(user.authDataUrl)) {
				if (temporaryFile.exists() && temporaryFile.length() > 0) {
					uploadIdentityImage(new File(tempPictureUri.getPath()));
				}
				else {
					messageHelper.showToast(R.string.no_identity_image);
					realNameInput.requestFocus();
				}
			}
			else {
				if (temporaryFile.exists() && temporaryFile.length() > 0) {
					uploadIdentityImage(new File(tempPictureUri.getPath()));
				}
				else {
					submitCertification(user.authDataUrl);
				}
			}
		}
	}

	/**
	 * Lists the picture sources from the item_select_picture array; the list listener receives the
	 * chosen index.
	 */
	public void selectOrTakePicture(View view) {
		new AlertDialog.Builder(this)
		.setTitle(R.string.filter_prompt)
		.setItems(pictureSourceItems, new CertifiedDialogClickListener(this))
		.show();
	}

	// which: 0 takes a new photo, 1 picks one from the album
	void launchPictureSource(int which) {
		// A null temp URI leaves nowhere to write the picture, so no intent is started.
		if (tempPictureUri == null) {
			messageHelper.showToast(R.string.sdcard_not_exist);
		}
		else {
			switch (which) {
			case 0:
				// The camera writes the full photo straight into the temp file; its result comes
				// back as request 103.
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
					// From API 19 the picker can return content URIs, so that result uses request
					// 105 and is turned into a file path in onActivityResult. Older versions use
					// request 101 and crop the returned URI directly.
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
		// Cancelled results are ignored. Each picking result starts the crop, and the crop result
		// (102) decodes the temp file into the identity view. Example: a camera shot returns 103,
		// the crop then runs with the temp file as both source and output, and 102 shows that same
		// file.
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
				// The resolved path is turned back into a file URI so the crop activity can open
				// it.
				cropPicture(tempPictureUri , Uri.parse("file:///" + image_path));
			}
			else if (requestCode == 103) {
				cropPicture(tempPictureUri , tempPictureUri);
			}
			else if (requestCode == 102) {
				String path = tempPictureUri.getPath();
				LogUtils.debug(TAG, "REQUEST_CROP_PHOTO path="+path);

				if (tempPictureUri != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					identityImage.setImageBitmap(bitmap);
				}
			}
    }
	}

	/**
	 * Starts the system crop activity on sourceUri and asks for a scaled 500x500 JPEG written to
	 * outputUri rather than returned in the intent; the result comes back as request 102. No
	 * aspect ratio is set here.
	 */
	private void cropPicture(Uri outputUri, Uri sourceUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(sourceUri, "image/*");

		// Turn on crop
		intent.putExtra("crop", "true");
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
	 * Uploads the file to OSS under a key made from the user type and the current millis, so user
	 * type 2 gives "2" followed by the millis and ".png". The resource URL is worked out before
	 * the upload and handed, with the file, to CertifiedUploadCallback. A missing file ends here
	 * with a failure toast.
	 */
	private void uploadIdentityImage(File temporaryFile) {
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
		ossFile.uploadInBackground(new CertifiedUploadCallback(this, temporaryFile, fileUrl));
	}

	/**
	 * Sends the name, identity number and image URL as one JSON string in the "json" parameter,
	 * and passes the same values to CertifiedSubmitCallback. The text is read here without the
	 * trim that commit applies.
	 */
	void submitCertification(String imageUrl) {
		String realName = realNameInput.getText().toString();
		String identity = identityInput.getText().toString();
		String url = "https://www.server.example/boss/apphhs/A6004";
		LogUtils.debug(TAG, "url="+url);
		String json = ApiRequestBuilder.getInstance(this.getApplicationContext()).teacherCertified(realName, identity, imageUrl);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json);
	
		HttpUtils httpUtils = new HttpUtils();
		// An expiry of 0 stops the xUtils HTTP cache from answering this request, so a repeated
		// submit goes to the server.
		httpUtils.configCurrentHttpCacheExpiry(0L);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				url,
				params,
				new CertifiedSubmitCallback(this, realName, identity, imageUrl));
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
