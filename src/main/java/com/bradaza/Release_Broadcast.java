/*
 * Shows one broadcast notice passed as the serializable extra guangbo: its title and date, its
 * read-only text, and its attached files, each row with a download button. A DownloadThread
 * streams a file over HTTP into external storage. It reports progress to progressHandler as
 * messages with what 0 before the first read, 1 after each chunk, 2 at the end, and -1 with an
 * error string. fileLength and downloadedLength are written by the thread and hold the progress
 * state. showProgressDialog assigns progressBar and progressText before it calls startDownload.
 */
package com.bradaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.entity.HSFileData;
import com.bradaza.entity.HSTellData;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

// 详细通知
public class Release_Broadcast extends Activity {
	private TextView titleText;
	private Button settingButton;

	private TextView titleLabel;
	private EditText contentEdit;
	private HSTellData tellData;

	private String personType = "1";
	private SharedPreferences loginPrefs = null;

	private ListView fileListView;
	private FileAdapter fileAdapter = null;
	List<HSFileData> fileList = new ArrayList<HSFileData>();

	/**
	 * Receives every progress and error Message from the download thread. It is given this
	 * activity, whose fields hold the download state.
	 */
	private Handler progressHandler = new DownloadProgressHandler(this);

	/**
	 * Example for these two: a 3000-byte file read in full 1024-byte chunks gives downloadedLength
	 * 1024, 2048 and then 3000, one value per progress-1 message.
	 */
	int fileLength;
	int downloadedLength;
	String tempPath;
	/**
	 * Appended directly after the host and port to form the URL, so it needs a leading slash.
	 */
	String remotePath;
	String fileName;
	TextView progressText;
	ProgressBar progressBar;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_braodcast);
		SysApplication.getInstance().addActivity(this);
		loginPrefs = Release_Broadcast.this.getSharedPreferences("LoginInfo",MODE_PRIVATE);
		this.personType = loginPrefs.getString("loginInfoSp", "1");
		// Assumes the launching intent carries an HSTellData under guangbo. Its title,
		// getTellOptDate value, text and file list fill the screen.
		tellData = (HSTellData) getIntent().getSerializableExtra("guangbo");
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("广播通知");

		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		titleLabel = (TextView) findViewById(R.id.broadcast_TitleText);

		titleLabel.setText(tellData.getTellTitle() + "("+ tellData.getTellOptDate()+")");

		contentEdit = (EditText) findViewById(R.id.release_brodcast_et);
		contentEdit.setText(tellData.getTellCommon());
		// 8 is View.GONE, which hides the title-bar button. The text field is made unfocusable so
		// the notice cannot be edited.
		settingButton.setVisibility(8);
		contentEdit.setFocusable(false);
		// FileAdapter reads this field on each call, so the attachment list is assigned before the
		// adapter is set.
		fileList = tellData.getTellFiles();
		fileListView = (ListView) findViewById(R.id.add_file_down);
		fileAdapter = new FileAdapter();
		fileListView.setAdapter(fileAdapter);
		fileListView.setFocusable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			data.getExtras();
			// Result code 2 shows a long toast with the content extra followed by a "download
			// succeeded" suffix. Other results are ignored.
			if (resultCode == 2) {
				Toast.makeText(this, data.getStringExtra("content") + "下载成功", Toast.LENGTH_LONG).show();
			}
		}
	}

	static class ViewHolder {
		ImageView iconView;
		TextView titleView;
		Button downButton;
	}

	class FileAdapter extends BaseAdapter {
		final Release_Broadcast outer = Release_Broadcast.this;
		private LayoutInflater inflater;

		public FileAdapter() {
			this.inflater = (LayoutInflater) Release_Broadcast.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return Release_Broadcast.this.fileList.size();
		}

		@Override
		public Object getItem(int position) {
			return Release_Broadcast.this.fileList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder viewHolder = null;
			if (convertView == null) {
				view = this.inflater.inflate(R.layout.broadcast_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iconView = (ImageView) view.findViewById(R.id.broadcast_Icon_IV);
				viewHolder.titleView = (TextView) view.findViewById(R.id.broadcast_Title_TV);
				viewHolder.downButton = (Button) view.findViewById(R.id.down_setting_Btn);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}

			// A new listener is attached on every bind because rows are recycled and must point at
			// their current position. 0 is View.VISIBLE and is reset each time for the same
			// reason.
			viewHolder.downButton.setOnClickListener(new FileItemClickListener(this, position));
			viewHolder.downButton.setVisibility(0);
			viewHolder.downButton.setText("下载");
			HSFileData file = Release_Broadcast.this.fileList.get(position);
			String fileName = file.getFileName();
			viewHolder.titleView.setText(fileName);

			return view;
		}
	}

	/**
	 * Confirmation before downloading. Both buttons get listener objects built with this activity.
	 */
	final void showDownloadConfirm() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Release_Broadcast.this);
		alertDialogBuilder.setMessage("确定下载该文件吗？");
		alertDialogBuilder.setPositiveButton("确定", new DismissAndReloadListener(Release_Broadcast.this));
		alertDialogBuilder.setNegativeButton("稍后", new DialogDismissListener(Release_Broadcast.this));
		alertDialogBuilder.create().show();
	}

	/**
	 * Keeps the down_bar dialog's ProgressBar and TextView in fields before starting the thread,
	 * so they exist before any progress message is posted.
	 */
	final void showProgressDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Release_Broadcast.this);
		LayoutInflater inflater = LayoutInflater.from(Release_Broadcast.this);
		View view = inflater.inflate(R.layout.down_bar, null);
		progressBar = (ProgressBar) view.findViewById(R.id.down_pb);

		progressText = (TextView) view.findViewById(R.id.tv_1);
		alertDialogBuilder.setView(view);
		progressDialog = alertDialogBuilder.create();
		progressDialog.show();

		startDownload();
	}

	private class DownloadThread extends Thread {
		@Override
		public void run() {
			try {
				String downloadUrl = "http://" + System.getProperty("backend.ip", "203.0.113.1") + ":8080" + remotePath;
				String savePath = android.os.Environment.getExternalStorageDirectory() + "/";
				downloadFile(downloadUrl, savePath);
			} catch (ClientProtocolException e) {
				WriteToFile.write("-----" + e.getMessage());
				sendError("下载失败");
			} catch (IOException e) {
				WriteToFile.write("-----" + e.getMessage());
				sendError("下载失败");
			}
		}
	}

	public void downloadFile(String urlStr, String path) throws IOException {
		InputStream inputStream;
		FileOutputStream outputStream;

		// 得到文件名
		int start = urlStr.lastIndexOf("/");
		// The file name is everything after the last slash; for example, a URL ending in
		// /files/plan.doc is saved as plan.doc.
		fileName = urlStr.substring(start + 1);

		URL url = new URL(urlStr);
		URLConnection connection = url.openConnection();
		connection.connect();
		inputStream = connection.getInputStream();
		fileLength = connection.getContentLength();
		// getContentLength returns -1 when the server sends no length. A missing or zero length
		// aborts with IOException before the output file is created, and the thread reports it as
		// a failed download.
		if (fileLength <= 0) {
			throw new IOException("无法获知文件大小 ");
		}
		if (inputStream == null) {
			throw new IOException("stream is null");
		}

		outputStream = new FileOutputStream(path + fileName);

		// Reads up to 1024 bytes at a time and writes exactly numread bytes, since a read may
		// return fewer than the buffer holds.
		byte[] buf = new byte[1024];
		downloadedLength = 0;

		// Sent after downloadedLength is zeroed, so the handler starts from a fresh count.
		sendProgress(0);

		while (true) {
			int numread = inputStream.read(buf);
			if (numread == -1)
				break;
			outputStream.write(buf, 0, numread);
			downloadedLength += numread;
			// One message per chunk: a 1 MB file gives about 1024 messages when reads fill the
			// buffer.
			sendProgress(1);
		}

		sendProgress(2);

		// A failure to close is only logged, so the method still returns normally after message 2.
		try {
			inputStream.close();
		} catch (Exception ex) {
			Log.e("tag", "error: " + ex.getMessage(), ex);
		}

	}

	private void sendProgress(int messageCode) {
		// Uses a new Message for each call; what carries the stage code, and no payload is
		// attached.
		Message message = new Message();
		message.what = messageCode;
		progressHandler.sendMessage(message);
	}

	private void sendError(String error) {
		Message message = new Message();
		message.what = -1;
		// getData creates the bundle when absent, so the text can be stored under the key error
		// for the handler.
		message.getData().putString("error", error);
		progressHandler.sendMessage(message);
	}

	private void startDownload() {
		// The download runs off the UI thread, so any view updates have to go through
		// progressHandler.
		new DownloadThread().start();
	}

	/**
	 * Opens a file in whichever installed app handles its guessed MIME type, using a file URI from
	 * Uri.fromFile.
	 */
	void openFile(File file) {
		Intent intent = new Intent();
		// 设置intent的Action属性
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMimeType(file);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, type);
		startActivity(intent);
	}

	private String getMimeType(File file) {

		String end = file.getName()
				.substring(file.getName().lastIndexOf(".") + 1, file.getName().length())
				.toLowerCase();
		String type = "";
		if (end.equals("mp3") || end.equals("aac") || end.equals("aac")
				|| end.equals("amr") || end.equals("mpeg") || end.equals("mp4")) {
			type = "audio/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg")) {
			type = "image/*";
		} else if (end.equals("doc")) {
			type = "application/msword";
		} else if (end.equals("xls")) {
			type = "application/vnd.ms-excel";
		} else if (end.equals("ppt")) {
			type = "application/vnd.ms-powerpoint";
		} else {
			type = "*/*";
		}
		return type;
	}
}
