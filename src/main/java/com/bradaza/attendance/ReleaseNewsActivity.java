/*
 * Lets the user write a post of up to 500 characters with up to six pictures, uploads the pictures
 * to OSS storage, then sends the text and the picture URLs to the server. Pictures come from the
 * camera or the gallery through onActivityResult. addPickedImage compresses each one into a new
 * file and appends it to imageUris, which ImageGridAdapter renders; slot 0 of imageUris is a fixed
 * Uri.EMPTY placeholder for the add button. startUpload runs ImageUploadTask off the main thread,
 * and its result reaches submitNews on the main thread, so every picture is uploaded before the
 * post request goes out. loadingDialog is shared by the picking path and the upload task, and is
 * closed through dismissLoading.
 */
package com.bradaza.attendance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bradaza.R;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.homeworkhelper.oss.OssManager;
import com.bradaza.mm.utils.BitmapUtil;
import com.bradaza.mm.utils.Config;
import com.bradaza.mm.utils.DensityUtil;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.PictureHelper;
import com.bradaza.tool.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseNewsActivity extends BaseActivity implements TextWatcher,AdapterView.OnItemClickListener {

	final static String TAG = ReleaseNewsActivity.class.getSimpleName();

	/**
	 * Each source gets its own request code so onActivityResult can tell them apart. The KitKat
	 * gallery code sends the result through PictureHelper instead of a MediaStore query.
	 */
	private final static int REQUEST_PICK_CAMERA = 103;
	private final static int REQUEST_SELECT_PHOTO = 101;
	private final static int REQUEST_SELECT_PHOTO_KITKAT = 102;

	EditText contentEdit;
	private GridView gridView;
	ImageGridAdapter adapter;

	private CharSequence[] selectItems; // 选择照片的dialog显示项
	Dialog loadingDialog;
	ToastHelper toaster;

	/**
	 * onCreate overwrites this with the release_type extra, and submitNews sends it as the post's
	 * type field.
	 */
	private String releaseType = "1";
	private OssManager ossManager;

	private ImageUploadTask uploadTask;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayImageOptions imageOptions;

	/**
	 * Backs the grid. Index 0 holds Uri.EMPTY as the add-button cell and is never removed, so real
	 * pictures start at index 1 and the picture count is size minus one.
	 */
	List<Uri> imageUris = new ArrayList<Uri>();
	/**
	 * File the current camera capture is written to. onSaveInstanceState keeps it, so the
	 * REQUEST_PICK_CAMERA result can still be found after the activity is recreated.
	 */
	private Uri tempImageUri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored first because the activity may have been recreated while the camera app was in
		// front.
		if (savedInstanceState != null) {
			tempImageUri = savedInstanceState.getParcelable("temp_image_uri");
		}
		setContentView(R.layout.mm_activity_release_news);

		// One light-gray drawable is shown while loading, for empty URIs and on failure.
		// Thumbnails are cached in memory and on disk, scaled exactly to the cell and decoded as
		// RGB_565.
		ColorDrawable defaultDrawable=new ColorDrawable(0xffd2d2d2);
		imageOptions=new DisplayImageOptions.Builder()
			.showImageOnLoading(defaultDrawable)
			.showImageForEmptyUri(defaultDrawable)
			.showImageOnFail(defaultDrawable)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		toaster = new ToastHelper(this);

		selectItems = getResources().getStringArray(R.array.item_select_picture);
		ossManager = new OssManager();
		releaseType = getIntent().getStringExtra("release_type");

		initTitleBar();
		initViews();
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.et_news_content);
		contentEdit.addTextChangedListener(this);

		gridView = (GridView) findViewById(R.id.grid_view);
		// The placeholder is added before the adapter is built, so position 0 is the add button
		// from the first layout on.
		imageUris.add(Uri.EMPTY);
		adapter = new ImageGridAdapter(this, imageUris);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		Editable editable = contentEdit.getText();
		int len = editable.length();

		// Text over 500 characters is cut back to its first 500. setText calls this method again,
		// but the length is then 500, so the branch does not run a second time.
		if (len > 500) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, 500);
			contentEdit.setText(newStr);
			editable = contentEdit.getText();

			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				// Example: pasting 20 characters at the end of 490 leaves the selection end at
				// 510, and it is clamped to 500.
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
			toaster.show(R.string.no_more_than_five_hundred_char);
		}
	}

	/**
	 * 标题
	 */
	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.release_news);

		Button btn_title_left = (Button) findViewById(R.id.btn_title_left);
		Button btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText(R.string.commit);

		btn_title_right.setOnClickListener(new ReleaseNewsSubmitListener(this));
		btn_title_left.setOnClickListener(new ReleaseNewsCancelListener(this));
	}

	private void showPickDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.filter_prompt)
				.setItems(selectItems, new ReleaseNewsDialogListener(this))
				.show();
	}

	/*package*/ void pickImage(int actionId) {
		// actionId 0 starts the camera writing straight into a new file from
		// Config.createImageFile, and that file's URI is kept in tempImageUri. actionId 1 opens
		// the content picker for any image type. Other values do nothing.
		switch (actionId) {
		case 0:// 拍照
			tempImageUri = Uri.fromFile(Config.createImageFile(this));
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
			startActivityForResult(intentFromCapture, REQUEST_PICK_CAMERA);
			break;

		case 1:// 图库
			Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
			intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
			intentFromGallery.setType("image/*"); // 设置文件类型
			LogUtils.d(TAG, "SDK_INT = " + Build.VERSION.SDK_INT);
			// The request code records which way onActivityResult must turn the returned URI into
			// a file path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				startActivityForResult(intentFromGallery,
						REQUEST_SELECT_PHOTO_KITKAT);
			} else {
				startActivityForResult(intentFromGallery, REQUEST_SELECT_PHOTO);
			}
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		LogUtils.d(TAG, "data=" + data);

		// Results other than RESULT_OK, such as a cancelled picker, are ignored and nothing is
		// added.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_SELECT_PHOTO) {
				LogUtils.d(TAG, "data.getData() REQUEST_SELECT_PHOTO=" + data.getData());
				// 图库
				Uri uri = data.getData();
				// Pre-KitKat path: the file path is read from the MediaStore DATA column of the
				// returned URI. A null cursor, an empty result or a missing column leaves
				// imagePath null, and the pick is dropped.
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, filePathColumns, null, null, null);
				String imagePath = null;
				try {
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
						if (columnIndex >= 0) imagePath = cursor.getString(columnIndex);
					}
				} finally {
					// Closed in finally so the cursor is released even if reading it throws.
					if (cursor != null) cursor.close();
				}
				if (imagePath == null) return;
				addPickedImage(Uri.fromFile(new File(imagePath)), true);
			} else if (requestCode == REQUEST_SELECT_PHOTO_KITKAT) {
				LogUtils.d(TAG, "data.getData() REQUEST_SELECT_PHOTO_KITKAT=" + data.getData());
				// 部分版本图库
				String path = PictureHelper.getPath(this, data.getData());
				LogUtils.d(TAG, "image path=" + path);
				// If PictureHelper cannot map the URI to a path it yields null, and the pick is
				// dropped.
				if (path == null) return;
				addPickedImage(Uri.fromFile(new File(path)), true);
			} else if (requestCode == REQUEST_PICK_CAMERA) {
				// 相机
				LogUtils.d(TAG, "tempImageUri=" + tempImageUri.getPath());
				// Camera files pass isExternal false and gallery files pass true; addPickedImage
				// hands the negated flag to BitmapUtil.compressImage.
				addPickedImage(tempImageUri, false);
			}
		}
	}

	/**
	 * Compresses the source into a fresh file from Config.createImageFile, appends the path that
	 * compressImage returns (not the source) to imageUris, and refreshes the grid. The flag is
	 * passed negated as the third argument, and 480 and 800 as the last two. It all runs on the
	 * main thread, so the loading dialog is created and dismissed within this one call.
	 */
	private void addPickedImage(Uri uri,boolean isExternal){
		loadingDialog = Utils.createLoadingDialog(this, true);
		// 压缩图片
		String oldPath = uri.getPath();
		String newPath = Config.createImageFile(this).getAbsolutePath();
		LogUtils.d(TAG, "uri.getPath()=" + uri.getPath());
		String path = BitmapUtil.compressImage(oldPath, newPath, !isExternal, 480, 800);
		LogUtils.d(TAG, "new path=" + path);
		imageUris.add(Uri.fromFile(new File(path)));
		adapter.notifyDataSetChanged();
		dismissLoading();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate to restore the camera target.
		outState.putParcelable("temp_image_uri", tempImageUri);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(false) lets a running upload finish, but AsyncTask then calls onCancelled instead
		// of onPostExecute, so submitNews is not reached after the activity is destroyed.
		if (uploadTask != null && !uploadTask.isCancelled()) {
			uploadTask.cancel(false);
		}
	}

	/*package*/ void startUpload(String content) {
		// The current user's personCode is the task's only parameter, read as params[0], and
		// prefixes every uploaded object name.
		uploadTask = new ImageUploadTask(content);
		XUser user = XUser.getCurrentUser();
		uploadTask.execute(user.personCode);
	}

	/**
	 * Puts a comma after each URL, so two URLs give "a,b," and an empty list gives "". The field
	 * map goes out as one JSON body parameter named json, and ReleaseNewsCallBack handles the
	 * reply.
	 */
	private void submitNews(List<String> urls, String content) {
		String images = "";
		for (String url : urls) {
			images += url + ",";
		}
		Map<String, String> items = new HashMap<String, String>();
		items.put("personCode", XUser.getCurrentUser().personCode);
		items.put("content", content);
		items.put("type", releaseType);
		items.put("images", images);

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.buildJson(items));
		LogUtils.d(TAG, "Utils.buildJson(items)=" + Utils.buildJson(items));
		HttpUtils httpUtils = new HttpUtils();
		String url = "https://school-api.example/School/insertDynamicOss.action";
		httpUtils.send(HttpMethod.POST, url, params, new ReleaseNewsCallBack(this));
	}

	/**
	 * Holds a reference to the activity's imageUris list, so appends show after
	 * notifyDataSetChanged.
	 */
	class ImageGridAdapter extends BaseAdapter {

		private Context context;
		private int itemWidth;
		private int itemHeight;
		private List<Uri> items;

		/**
		 * 创建以应用上下文为前景的适配器
		 */
		public ImageGridAdapter(Context context, List<Uri> items) {
			this.context = context;
			this.items = items;

			// Cells are fixed 80dp squares, converted to pixels once here.
			this.itemWidth = DensityUtil.dip2px(context, 80);
			this.itemHeight = DensityUtil.dip2px(context, 80);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView view;
			// A recycled ImageView keeps its size and crop; only its content is set for the new
			// position.
			if (convertView == null) {
				view = new ImageView(context);

				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						itemWidth, itemHeight);
				view.setLayoutParams(params);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				view = (ImageView) convertView;
			}
			// Position 0 always draws the add button, whatever items holds there. Other positions
			// are loaded asynchronously by ImageLoader from the file URI string.
			if (position == 0) {
				view.setImageResource(R.drawable.release_add_btn);
			} else {
				Uri uri = items.get(position);
				imageLoader.displayImage(uri.toString(), view, imageOptions,null,null);
			}
			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Utils.hideSoftInput(contentEdit);
		// Tapping a picture opens the viewer with only the real pictures. With three pictures,
		// tapping position 2 sends the URLs at indices 1 to 3 and selected_index 1.
		if (position != 0) {
			String[] urls = new String[imageUris.size() - 1];
			for (int i = 1; i < imageUris.size(); i++) {
				urls[i-1] = imageUris.get(i).toString();
			}
			Intent intent = new Intent(this, ViewMultiPictureActivity.class);
			intent.putExtra("selected_index", position - 1);
			intent.putExtra("urls", urls);
			startActivity(intent);
		} else {
			// 添加图片
			if (imageUris.size() <= 6) {
				// The size counts the placeholder, so the dialog opens only while five or fewer
				// pictures exist. At six pictures the size is 7 and the limit toast shows instead.
				showPickDialog();
			} else {
				toaster.show(R.string.no_more_than_six_picture);
			}
		}
	}

	/**
	 * Uploads every picked picture on a worker thread and returns their resource URLs in grid
	 * order, or null if any upload fails. It keeps the post text for submitNews.
	 */
	class ImageUploadTask extends AsyncTask< String,Object,List<String> > {
		String content;
		public ImageUploadTask(String content) {
			super();
			this.content = content;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the shared loadingDialog field so dismissLoading in onUploadDone closes
			// it.
			loadingDialog = Utils.createLoadingDialog(ReleaseNewsActivity.this, true);
		}

		@Override
		protected List<String> doInBackground(String... params) {
			return uploadImages(params);
		}

		@Override
		protected void onPostExecute(List<String> urls) {
			onUploadDone(urls);
		}

		protected List<String> uploadImages(String[] params) {
			String personCode = params[0];
			List<String> urls = new ArrayList<String>();
			// Starts at 1 to skip the placeholder; the count is read once.
			for (int i = 1, count = imageUris.size(); i < count; i++) {
				File file = new File(imageUris.get(i).getPath());
				LogUtils.d(TAG, "release " + file.getAbsolutePath());
				String uploadFilePath = file.getAbsolutePath();
				// Each object is named personCode-<current millis>.png. Its resource URL is
				// recorded before the upload, so the list follows imageUris order from index 1.
				OSSFile object = ossManager.getFile(personCode + "-" + System.currentTimeMillis() + ".png");
				String resUrl = object.getResourceURL();
				LogUtils.d(TAG, "resUrl=" + resUrl);
				urls.add(resUrl);
				try {
					object.setUploadFilePath(uploadFilePath, "image/png");
					object.enableUploadCheckMd5sum();
					object.upload();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// A file or OSS error on any picture ends the loop and returns null, and the
					// URLs collected so far are discarded.
					return null;
				} catch (OSSException e) {
					e.printStackTrace();
					return null;
				}
			}
			return urls;
		}

		protected void onUploadDone(List<String> urls) {
			super.onPostExecute(urls);
			dismissLoading();
			// null means an upload failed: the user sees release_failed and no post request is
			// sent.
			if (urls == null) {
				toaster.show(R.string.release_failed);
			} else {
				submitNews(urls, content);
			}
		}
	}


	/**
	 * Dismisses only a dialog that is showing, so it is harmless when none was created or it was
	 * already closed.
	 */
	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
	}


}
