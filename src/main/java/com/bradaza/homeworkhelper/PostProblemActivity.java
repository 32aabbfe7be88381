/*
 * Screen for composing and posting a homework question with text, an optional picture, a grade, a
 * subject and an optional reward. The text is capped at 50 characters as it is typed, and grade,
 * subject and reward arrive through dialog fragment callbacks that fill the selected fields. A
 * picture comes from the camera or the gallery, always passes through a crop step, and ends up in
 * the one temporary file held by pictureUri, which commit later reads. On commit, an existing
 * non-empty picture file is uploaded to OSS first with a progress dialog; otherwise the question
 * is submitted straight away with an empty picture URL.
 */
package com.bradaza.homeworkhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.common.utils.BitmapHelper;
import com.bradaza.mm.utils.DensityUtil;
import com.bradaza.mm.utils.FileUtil;
import com.bradaza.tool.PictureHelper;
import com.common.utils.Util;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.homeworkhelper.base.HBaseFragmentActivity;
import com.bradaza.homeworkhelper.entity.Grade;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.entity.Reward;
import com.bradaza.homeworkhelper.entity.Subject;
import com.bradaza.homeworkhelper.fragment.DialogSelectGradeFragment;
import com.bradaza.homeworkhelper.fragment.DialogSelectRewardFragment;
import com.bradaza.homeworkhelper.fragment.DialogSelectSubjectFragment;
import com.bradaza.homeworkhelper.oss.OssManager;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;

public class PostProblemActivity extends HBaseFragmentActivity implements
		TextWatcher, DialogSelectGradeFragment.OnGradeSelectedListener,
		DialogSelectRewardFragment.OnRewardSelectedListener,
		DialogSelectSubjectFragment.OnSubjectSelectedListener {
	static final String logTag = PostProblemActivity.class
			.getSimpleName();

	/**
	 * Temporary file that camera capture and crop both write to and that commit reads back; when
	 * it is null, launchPictureSource shows the no-storage message instead of opening any picture
	 * source.
	 */
	private Uri pictureUri = null;
	/**
	 * Labels for the picture source dialog, where index 0 means camera and index 1 means gallery,
	 * as launchPictureSource interprets them.
	 */
	private CharSequence[] pictureOptions;

	private ImageView contentImage;
	private EditText contentEdit;
	private TextView gradeText;
	private TextView subjectText;
	private TextView rewardText;

	/**
	 * Set only by the selection callbacks below; grade and subject must be set before commit,
	 * while reward may stay null and is then sent as 0.
	 */
	private Grade selectedGrade;
	private Subject selectedSubject;
	private Reward selectedReward;

	/**
	 * Created in uploadPicture and closed through dismissProgressDialog.
	 */
	Dialog progressDialog;
	ToastHelper messageHelper;
	private OssManager ossManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_problem);
		messageHelper = new ToastHelper(this);
		pictureOptions = getResources().getStringArray(
				R.array.item_select_picture);
		// The millisecond timestamp gives each creation of the screen a new file name, for example
		// temp_picture/1700000000000.png, so an earlier picture is not reused.
		pictureUri = Uri.fromFile(FileUtil.getFile(this,
				"temp_picture/" + System.currentTimeMillis() + ".png"));

		ossManager = new OssManager();
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(R.string.post_question);
		Button closeButton = (Button) findViewById(R.id.btn_title_left);
		closeButton.setOnClickListener(new PostProblemCloseClickListener(this));
	}

	private void initViews() {
		gradeText = (TextView) findViewById(R.id.btn_grade);
		subjectText = (TextView) findViewById(R.id.btn_subject);
		rewardText = (TextView) findViewById(R.id.btn_reward);
		contentEdit = (EditText) findViewById(R.id.et_content);
		contentImage = (ImageView) findViewById(R.id.iv_content);
		// The preview height is fixed at 100dp, converted to pixels for the current screen
		// density.
		ViewGroup.LayoutParams lp = contentImage.getLayoutParams();
		lp.height = DensityUtil.dip2px(this, 100f);
		contentImage.setLayoutParams(lp);
		// Registering the activity as watcher is what makes afterTextChanged enforce the 50
		// character limit.
		contentEdit.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Pasting text that makes 55 characters with the cursor at 55 keeps the first 50 and moves the
	 * cursor to 50, while a cursor at 10 stays at 10; the setText call fires this method again,
	 * but the length is then 50 and nothing more happens.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		Editable editable = contentEdit.getText();
		int len = editable.length();

		if (len > 50) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 新字符串
			String newStr = str.substring(0, 50);
			contentEdit.setText(newStr);
			editable = contentEdit.getText();

			// 新字符串的长度
			int newLen = editable.length();
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
			messageHelper.show(R.string.no_more_than_fifty_char);
		}
	}

	/**
	 * Checks run in a fixed order, so only the first missing item is reported: question content,
	 * then grade, then subject.
	 */
	public void commit(View view) {
		String path = pictureUri == null ? "" : pictureUri.getPath();
		String content = contentEdit.getText().toString();
		File imageFile = new File(path);

		// Content counts as present when either the text is non-empty or the picture file exists
		// and has data.
		if ((imageFile.length() <= 0 || !imageFile.exists())
				&& TextUtils.isEmpty(content)) {
			messageHelper.show(R.string.please_input_question);
			return;
		}

		if (selectedGrade == null) {
			messageHelper.show(R.string.please_select_grade);
			return;
		}

		if (selectedSubject == null) {
			messageHelper.show(R.string.please_select_subject);
			return;
		}

		LogUtils.debug(logTag, "file length is " + imageFile.length());
		// A missing or empty file means no picture was chosen or cropped, so the question is sent
		// without a picture URL.
		if (imageFile.length() <= 0 || !imageFile.exists()) {
			submitProblem("");
		} else {
			uploadPicture(new File(pictureUri.getPath()));
		}
	}

	/**
	 * Receives either an empty string or an uploaded picture URL; grade and subject are read
	 * without null checks, so commit must have validated them first.
	 */
	void submitProblem(String pictureUrl) {
		String questionContent = contentEdit.getText().toString();
		String gradeCode = selectedGrade.code;
		String subjectCode = selectedSubject.code;
		int rewardCode = selectedReward == null ? 0 : selectedReward.code;

		String json = ApiRequestBuilder.getInstance(getApplicationContext()).postProblem(
				pictureUrl, questionContent, gradeCode, subjectCode, rewardCode);

		HttpUtils httpUtils = new HttpUtils();
		String url = "http://api.example:80/boss/apphhs/A6008";
		LogUtils.debug(logTag, "url=" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json);
		// The server response is handled by PostProblemSubmitCallback, which receives this
		// activity.
		PostProblemSubmitCallback callback = new PostProblemSubmitCallback(this);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, callback);
	}

	/**
	 * The chosen grade comes back through onGradeSelected; the prompt string is only used as the
	 * fragment tag.
	 */
	public void selectGrade(View view) {
		DialogSelectGradeFragment dialogSelectDefiniteItem = new DialogSelectGradeFragment();
		dialogSelectDefiniteItem.show(getSupportFragmentManager(),
				getString(R.string.please_select_grade));
	}

	public void selectSubject(View view) {
		DialogSelectSubjectFragment dialogSelectDefiniteItem = new DialogSelectSubjectFragment();
		dialogSelectDefiniteItem.show(getSupportFragmentManager(),
				getString(R.string.please_select_subject));
	}

	public void selectReward(View view) {
		DialogSelectRewardFragment dialogSelectDefiniteItem = new DialogSelectRewardFragment();
		dialogSelectDefiniteItem.show(getSupportFragmentManager(),
				getString(R.string.please_select_dous));
	}

	/**
	 * The dialog has to be shown before its window gets the custom content and size; the width is
	 * two thirds of the screen, for example 720 pixels on a 1080 pixel wide display.
	 */
	public void selectOrTakePicture(View view) {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.mm_dialog_list, null, false);
		ListView listView = (ListView) dialogView.findViewById(R.id.list_view);

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();

		// get window
		Window window = alertDialog.getWindow();
		// 设置窗口的内容页面
		window.setContentView(dialogView);

		// 获得窗口对象的布局参数
		WindowManager.LayoutParams lp = window.getAttributes();
		// 设置窗口宽度
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		lp.width = (metrics.widthPixels * 2 / 3);

		// 设置窗口的属性
		window.setAttributes(lp);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, R.layout.mm_dialog_list_item, R.id.text_view,
				pictureOptions);

		listView.setAdapter(adapter);
		// The item click listener gets the dialog so it can close it, and the chosen index is
		// handled by launchPictureSource.
		listView.setOnItemClickListener(new ProblemTypeItemClickListener(this,
				alertDialog));
	}

	/**
	 * The camera writes its photo straight into pictureUri under request code 103, and the gallery
	 * uses 105 on API 19 and up or 101 below, because onActivityResult handles the two gallery
	 * results differently.
	 */
	void launchPictureSource(final int selectIndex) {
		if (pictureUri == null) {
			messageHelper.show(R.string.sdcard_not_exist);
			return;
		}

		Intent intent;
		switch (selectIndex) {
		case 0:
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
			startActivityForResult(intent, 103);
			break;

		case 1: {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			LogUtils.debug(logTag, "SDK_INT = " + Build.VERSION.SDK_INT);
			if (Build.VERSION.SDK_INT >= 19) {
				startActivityForResult(intent, 105);
			} else {
				startActivityForResult(intent, 101);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug(logTag, "data=" + data);
		// Cancelled or failed results are ignored, so the previous preview and file stay as they
		// were.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 101) {
				LogUtils.debug(logTag, "data.getData() REQUEST_SELECT_PHOTO="
						+ data.getData());
				cropPicture(pictureUri, data.getData());
			} else if (requestCode == 105) {
				LogUtils.debug(logTag,
						"data.getData() REQUEST_SELECT_PHOTO_KITKAT="
								+ data.getData());
				Uri selectedImage = data.getData();
				LogUtils.debug(logTag, "selectedImage.getPath()="
						+ selectedImage.getPath());
				LogUtils.debug(logTag, "selectedImage=" + selectedImage.toString());
				// On API 19 and up the returned URI is turned into a file path, which is then
				// passed to the crop step as a file URI.
				String value = PictureHelper.getPath(this, selectedImage);
				LogUtils.debug(logTag, "image path=" + value);

				cropPicture(pictureUri, Uri.parse("file:///" + value));
			} else if (requestCode == 103) {
				// The camera already wrote into pictureUri, so the crop reads from that file and
				// writes back into it.
				cropPicture(pictureUri, pictureUri);
			} else if (requestCode == 102) {
				String path = pictureUri.getPath();
				LogUtils.debug(logTag, "REQUEST_CROP_PHOTO path=" + path);
				if (pictureUri != null) {
					Bitmap bitmap = BitmapHelper.decodeFile(path);
					// A portrait image is turned 90 degrees and saved over the file, so the
					// uploaded picture matches the preview shown here.
					if (bitmap.getHeight() > bitmap.getWidth()) {
						Bitmap rotated = BitmapHelper.rotate(90, bitmap);
						FileUtil.saveBitmap(path, rotated);
						contentImage.setImageBitmap(rotated);
					} else {
						contentImage.setImageBitmap(bitmap);
					}

				}
			}
		}
	}

	/**
	 * The source image comes from data and the cropped result is written to uri rather than
	 * returned in the intent; the 102 branch of onActivityResult then reads that file.
	 */
	private void cropPicture(Uri uri, Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra("scale", true);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // disable face detection
		startActivityForResult(intent, 102);
	}

	private void uploadPicture(File imageFile) {
		HUser currentUser = HUser.getCurrentUser(this);
		// The remote name is the user type followed by the current time, for example
		// 21700000000000.png, so each upload gets a new name.
		String filePath = String.valueOf(currentUser.userType) + System.currentTimeMillis() + ".png";
		OSSFile ossFile = ossManager.getFile(filePath);
		// The public URL is read before uploading so it can be handed to the upload callback.
		final String ossURL = ossFile.getResourceURL();
		LogUtils.debug(logTag, "ossFile.getResourceURL()=" +  ossURL);
		try {
			ossFile.setUploadFilePath(imageFile.getAbsolutePath(), "image/png");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			messageHelper.show(R.string.post_failed);
			return;
		}
		// The upload is checked with an MD5 sum, and the result goes to PostUploadCallback
		// together with the URL.
		ossFile.enableUploadCheckMd5sum();
		progressDialog = Util.showProgressDialog(this, true);
		ossFile.uploadInBackground(new PostUploadCallback(this, ossURL));
	}

	/**
	 * Called by the grade dialog; the stored grade is later read by submitProblem for its code.
	 */
	@Override
	public void onGradeSelected(Grade grade) {
		selectedGrade = grade;
		gradeText.setText(grade.name);
	}

	@Override
	public void onSubjectSelected(Subject subject) {
		selectedSubject = subject;
		subjectText.setText(subject.name);
	}

	@Override
	public void onRewardSelected(Reward reward) {
		selectedReward = reward;
		rewardText.setText(reward.name);
	}

	/**
	 * Does nothing when no upload created a dialog or the dialog is already hidden.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
