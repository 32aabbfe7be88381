/*
 * Shows the signed-in user's profile page (avatar, name, code, school, class, two counters and an
 * editable card-number field) and handles every action on it. onCreate prepares the image options
 * and the temporary avatar Uri, onCreateView wires the click listeners and fills the views from
 * XUser.getCurrentUser(), and onResume posts a person-info request every time the page comes back.
 * Changing the avatar is a chain of activity results: chooser dialog, then camera or gallery, then
 * a crop into the temporary file, then a background OSS upload whose callback receives this
 * fragment. Editing the card number toggles between edit and save states, and save posts the new
 * value to the server.
 */
package com.bradaza.mm.fragment;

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
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenletro.scan.MipcaActivityCapture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bradaza.R;
import com.bradaza.entity.XVersion;
import com.bradaza.attendance.LoginActivity;
import com.bradaza.attendance.ModifyPassword;
import com.bradaza.attendance.PayListActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.oss.OssManager;
import com.bradaza.mm.utils.FileUtil;
import com.bradaza.mm.utils.Utils;
import com.bradaza.mm.view.CircleImageView;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.PictureHelper;
import com.bradaza.tool.ToastHelper;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class MineFragment extends Fragment implements View.OnClickListener {

	static final String TAG = MineFragment.class.getSimpleName();

	/**
	 * Captured once when the fragment is constructed; bindUserInfo and uploadAvatar read this
	 * field, while saveAvatarUrl, updatePartCode and loadPersonInfo call XUser.getCurrentUser()
	 * again each time.
	 */
	private XUser currentUser = XUser.getCurrentUser();
	/**
	 * Package-visible like dousView, cardIdEdit, toaster and dialog, so other classes in this
	 * package can reach them.
	 */
	CircleImageView avatarView;
	private ImageView avatarBgView;
	private TextView nameView, numberView, schoolNameView, gradeClassView;

	TextView dousView;
	private TextView pointsView;

	/** 学生证编号 */
	EditText cardIdEdit;

	private Button editButton,saveButton;
	private ImageView cameraView;
	private OssManager ossManager;
	ToastHelper toaster;
	Dialog dialog;

	/**
	 * Built in onCreate; used for the network avatar only.
	 */
	private DisplayImageOptions displayOptions;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private CharSequence[] pictureOptions;

	/**
	 * One file serves as the camera's output, the crop's output and the upload source, so every
	 * step of the avatar chain reads and writes this same location.
	 */
	private Uri tempAvatarUri = null;

	public static MineFragment newInstance() {
		MineFragment fragment = new MineFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Memory and disk caching are off, so each bind fetches the avatar again; the default
		// avatar shows while loading, for an empty URL and on failure.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mm_default_avatar)
				.showImageForEmptyUri(R.drawable.mm_default_avatar)
				.showImageOnFail(R.drawable.mm_default_avatar)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		toaster = new ToastHelper(getActivity());
		ossManager = new OssManager();
		pictureOptions = getResources().getStringArray(R.array.item_select_picture);
		tempAvatarUri = Uri.fromFile(XUser.getLocalTempAvatarFile(getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.mm_fragment_mine, container, false);

		// initViews must run first because bindUserInfo writes into the view fields it assigns.
		initViews(view);

		bindUserInfo();

		return view;
	}

	private void initViews(View rootView) {
		avatarView = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
		avatarBgView = (ImageView) rootView.findViewById(R.id.iv_avatar_bg);

		nameView = (TextView) rootView.findViewById(R.id.tv_name);
		numberView = (TextView) rootView.findViewById(R.id.tv_number);
		schoolNameView = (TextView) rootView.findViewById(R.id.tv_school_name);
		gradeClassView = (TextView) rootView.findViewById(R.id.tv_grade_and_class);

		dousView = (TextView) rootView.findViewById(R.id.tv_dous);
		pointsView = (TextView) rootView.findViewById(R.id.tv_points);

		cardIdEdit = (EditText) rootView.findViewById(R.id.et_card_id);
		editButton = (Button) rootView.findViewById(R.id.btn_edit);
		saveButton = (Button) rootView.findViewById(R.id.btn_save);
		cameraView = (ImageView) rootView.findViewById(R.id.iv_camera);
		editButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cameraView.setOnClickListener(this);

		rootView.findViewById(R.id.iv_camera).setOnClickListener(this);
		rootView.findViewById(R.id.tv_change_pwd).setOnClickListener(this);
		rootView.findViewById(R.id.tv_check_version).setOnClickListener(this);
		rootView.findViewById(R.id.btn_exit).setOnClickListener(this);
		rootView.findViewById(R.id.iv_avatar).setOnClickListener(this);
		rootView.findViewById(R.id.btn_buy).setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the password, payment, scanner and crop
		// screens started here.
		loadPersonInfo();
	}

	/**
	 * 显示账户信息
	 */
	private void bindUserInfo() {
		
		int borderWidth = getResources().getDimensionPixelOffset(R.dimen.mine_avatar_border_width);
		avatarView.setBorderColor(0xffE5E5E5);
		avatarView.setBorderWidth(borderWidth);
		// 显示本地头像
		Bitmap localBmp = BitmapFactory.decodeFile(XUser.getLocalAvatarFile(getActivity()).getAbsolutePath());
		avatarView.setImageBitmap(localBmp);
		// 显示网络头像
		imageLoader.displayImage(currentUser.getAvatarUrl(), avatarView, displayOptions,
				new AvatarLoadingListener(this, localBmp), null);
		nameView.setText(currentUser.personName);
		numberView.setText("ID:" + currentUser.personCode);
		schoolNameView.setText(currentUser.schoolName);
		gradeClassView.setText(currentUser.className);
		dousView.setText(currentUser.dous);
		pointsView.setText(currentUser.jifen);

		String partCode = currentUser.partCode;
		// An empty partCode leaves the field's layout text untouched instead of blanking it.
		if (!TextUtils.isEmpty(partCode)) {
			cardIdEdit.setText(partCode);
		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avatar:
			showAvatarChooser();
			break;
		case R.id.tv_change_pwd:
			getActivity().startActivity(
					new Intent(getActivity(), ModifyPassword.class));
			break;
		case R.id.tv_check_version:
			new XVersion(getActivity()).check(true);
			break;
		case R.id.btn_exit:
			// Logout clears all three user stores, logs out of RongIM only when it has an
			// instance, then opens the login screen with CLEAR_TOP and finishes this activity.
			XUser.clear();
			RUser.clear(getActivity());
			HUser.clear(getActivity());
			RongIM rongIM = RongIM.getInstance();
			if (rongIM != null) {
				rongIM.logout();
			}
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.btn_buy:
		case R.id.layout_buy:
			// Started through the fragment so the result comes back to this fragment's
			// onActivityResult under REQUEST_PAY, where it is only logged.
			startActivityForResult(new Intent(getActivity(), PayListActivity.class),
					REQUEST_PAY);
			break;
		case R.id.iv_camera:
			// 扫描二维码
			Intent openCameraIntent = new Intent();
			openCameraIntent.setClass(getActivity(), MipcaActivityCapture.class);
			openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The scanner's result returns under SCANNIN_GREQUEST_CODE, and its "result" extra is
			// written into the card field.
			startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.btn_edit:
			// Edit mode shows the scan and save buttons, hides edit and unlocks the field; the
			// save branch below reverses all four.
			cameraView.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE);
			cardIdEdit.setEnabled(true);
			break;
		case R.id.btn_save:
			cameraView.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			cardIdEdit.setEnabled(false);
			// The field is locked again whether or not anything is sent; empty text only shows a
			// toast and posts nothing.
			String text = cardIdEdit.getText().toString();
			if (TextUtils.isEmpty(text)) {
				toaster.show(R.string.modify_nothing);
			} else {
				updatePartCode(text);
			}
			break;
		}
	}

	/**
	 * Every request code here and below has a distinct value (115, 120, 103, 101, 105, 102), which
	 * is what lets onActivityResult tell the results apart.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 115;
	private static final int REQUEST_PAY = 120;

	private void showAvatarChooser() {
		// The items come from pictureOptions; the listener is given this fragment, and
		// chooseAvatarSource takes the index as 0 for camera and 1 for gallery.
		new AlertDialog.Builder(getActivity())
			.setTitle(R.string.filter_prompt)
			.setItems(pictureOptions, new MineDialogClickListener(this))
			.show();
	}

	private static final int REQUEST_CAPTURE_PHOTO = 103;
	private static final int REQUEST_SELECT_PHOTO = 101;
	private static final int REQUEST_SELECT_PHOTO_KITKAT = 105;
	private static final int REQUEST_CROP_PHOTO = 102;

	/**
	 * 选择头像来源 Camera/Gallery
	 * 
	 * @param item 0 相机, 1 相册
	 */
	void chooseAvatarSource(int item) {
		// With no temporary Uri there is nowhere for the camera or crop to write, so the user gets
		// a toast and nothing starts.
		if (tempAvatarUri == null) {
			toaster.show(R.string.sdcard_not_exist);
			return;
		}
		switch (item) {
		case 0: // Capture Image by camera
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full picture into the temporary file, which
			// is why the capture result later crops that file onto itself.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempAvatarUri);
			startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
			break;
		case 1: // Select Image from gallery
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			LogUtils.log(TAG, "SDK_INT = " + Build.VERSION.SDK_INT);
			// On API 19 and above a separate request code is used so the result can be turned into
			// a file path through PictureHelper.getPath; below 19 the returned Uri goes to the
			// crop unchanged.
			if (Build.VERSION.SDK_INT >= 19) {
				startActivityForResult(intent, REQUEST_SELECT_PHOTO_KITKAT);
			} else {
				startActivityForResult(intent, REQUEST_SELECT_PHOTO);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		LogUtils.log(TAG, "data=" + data);
		
		// Any result other than RESULT_OK, such as a cancel, is ignored, so no step of the chain
		// moves on.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SELECT_PHOTO) {
				LogUtils.log(TAG, "data.getData() REQUEST_SELECT_PHOTO=" + data.getData());
				cropPicture(tempAvatarUri, data.getData());
			} else if (requestCode == REQUEST_SELECT_PHOTO_KITKAT) {
				LogUtils.log(TAG, "data.getData() REQUEST_SELECT_PHOTO_KITKAT=" + data.getData());
				Uri selectedImage = data.getData();
				LogUtils.log(TAG, "selectedImage.getPath()=" + selectedImage.getPath());
				LogUtils.log(TAG, "selectedImage=" + selectedImage.toString());
				String path = PictureHelper.getPath(getActivity(), selectedImage);
				LogUtils.log(TAG, "image path=" + path);
				cropPicture(tempAvatarUri, Uri.parse("file:///" + path));
			} else if (requestCode == REQUEST_CAPTURE_PHOTO) {
				// The camera already wrote into the temporary file, so source and output are the
				// same Uri.
				cropPicture(tempAvatarUri, tempAvatarUri);
			} else if (requestCode == REQUEST_CROP_PHOTO) {
				LogUtils.log(TAG, "REQUEST_CROP_PHOTO path=" + tempAvatarUri.getPath());
				if (tempAvatarUri != null) {
					// The crop was asked not to return data, so the result is read back from the
					// temporary file's path.
					Bitmap bitmap = BitmapFactory.decodeFile(tempAvatarUri.getPath());
					avatarView.setImageBitmap(bitmap);
					
					File tempAvatarFile = XUser.getLocalTempAvatarFile(getActivity());
					// The bitmap is saved over the same temporary file through FileUtil.saveBitmap
					// before the upload reads it.
					FileUtil.saveBitmap(tempAvatarFile.getAbsolutePath(), bitmap);
					uploadAvatar(tempAvatarFile);
				}
			} else if (requestCode == SCANNIN_GREQUEST_CODE) {
				LogUtils.log(TAG, "SCANNIN_GREQUEST_CODE data=" + data);
				if (data != null) {
					Bundle bundle = data.getExtras();
					LogUtils.log(TAG,
							"SCANNIN_GREQUEST_CODE bundle.getString=" + bundle.getString("result"));
					cardIdEdit.setText(bundle.getString("result"));
				}
			} else if (requestCode == REQUEST_PAY) {
				LogUtils.log(TAG, "REQUEST_PAY");
			}
		}
	}

	/**
	 * Crop Image
	 * 
	 * @param output 裁剪结果保存位置
	 * @param sourceUri 源图片
	 */
	private void cropPicture(Uri output, Uri sourceUri) {
		// Requests a square crop scaled to 500 by 500, written as JPEG to the output Uri rather
		// than returned in the intent; the result arrives under REQUEST_CROP_PHOTO.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(sourceUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 500);
		cropIntent.putExtra("outputY", 500);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		cropIntent.putExtra("noFaceDetection", true);
		startActivityForResult(cropIntent, REQUEST_CROP_PHOTO);
	}

	private void uploadAvatar(File avatarFile) {
		// The object name is the person code, a dash and the current millisecond time plus ".png",
		// e.g. code "S01" at time 123 gives "S01-123.png", so successive uploads get different
		// names.
		OSSFile ossFile = ossManager.getFile(
				currentUser.personCode + "-" + System.currentTimeMillis() + ".png");
		LogUtils.log(TAG, "ossFile.getResourceURL()=" + ossFile.getResourceURL());
		try {
			// A FileNotFoundException is only printed; the MD5 check and the upload below still
			// run.
			ossFile.setUploadFilePath(avatarFile.getAbsolutePath(), "image/png");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		ossFile.enableUploadCheckMd5sum();
		// The upload runs in the background; its callback gets this fragment and the OSSFile.
		ossFile.uploadInBackground(new AvatarUploadCallback(this, ossFile));
	}

	void saveAvatarUrl(String url) {
		LogUtils.log(TAG, "avatar url " + url);
		// The body is one form field, "json", holding a JSON object of personCode and portraitUri;
		// updatePartCode and loadPersonInfo follow the same pattern.
		final Map<String, String> jsonMap = new HashMap<String, String>();
		jsonMap.put("personCode", XUser.getCurrentUser().personCode);
		jsonMap.put("portraitUri", url);

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.toJson(jsonMap));
		HttpUtils httpUtils = new HttpUtils();
		// xUtils sends asynchronously; the response goes to PortraitUploadCallback along with the
		// url.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://school-app.example/School/modifyPerson.action",
				params,
				new PortraitUploadCallback(this, url));
	}

	private void updatePartCode(String code) {
		final Map<String, String> jsonMap = new HashMap<String, String>();
		jsonMap.put("personCode", XUser.getCurrentUser().personCode);
		jsonMap.put("partCode", code);

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.toJson(jsonMap));
		HttpUtils httpUtils = new HttpUtils();
		// The response goes to PartCodeUpdateCallback along with the submitted code.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://school-app.example/School/updatePartCode.action",
				params,
				new PartCodeUpdateCallback(this, code));
	}

	/**
	 * Does nothing when dialog is null or not showing, so a caller may invoke it without checking
	 * first.
	 */
	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void loadPersonInfo() {
		final Map<String, String> jsonMap = new HashMap<String, String>();
		// The key here is "username", but its value is the person code.
		jsonMap.put("username", XUser.getCurrentUser().personCode);

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.toJson(jsonMap));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://school-app.example/School/getPersonInfo.action", params,
				new UserInfoCallback(this));
	}
}
