/*
 * Binds ChatMessage objects to chat bubbles in a ListView, choosing a left or right bubble layout
 * by message type and showing text, image or audio, checked in that order. Image taps go through
 * ImageClickListener to openImage, which starts ViewBitmapActivity. Audio taps go through
 * AudioClickListener to handleAudio, which plays a cached file directly or first downloads it with
 * DownloadCallback, which then calls playAudio. playAudio stops any current playback on the shared
 * AudioPlayer and starts an AudioPlayThread.
 */
package com.bradaza.homeworkhelper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradaza.attendance.ViewBitmapActivity;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.homeworkhelper.R;
import com.bradaza.mm.view.CircleImageView;
import com.bradaza.homeworkhelper.audio.AudioPlayer;
import com.bradaza.homeworkhelper.entity.ChatMessage;
import com.bradaza.homeworkhelper.utils.LogUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class DiscussionAdapter extends BaseAdapter {

	public static final String TAG = DiscussionAdapter.class.getSimpleName();

	/**
	 * Held by reference; getView reads the message at each position every time a row is bound.
	 */
	private List<ChatMessage> messages;
	private LayoutInflater inflater;
	private int imageWidth;
	private int imageHeight;


	private String answerFormat;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private boolean remindEnabled = false;

	private DisplayImageOptions contentImageOptions;
	private DisplayImageOptions avatarOptions;

	private PrettyTime prettyTime;

	/** 上下文对象 */
	private Context context;

	public final class ChatHolder {

		public TextView time;
		public CircleImageView avatar;
		public TextView userName;

		public TextView content;
		public ImageView image;
		public View audioLayout;
		public TextView duration;

	}

	public DiscussionAdapter(Context context, List<ChatMessage> list) {
		this.context = context;
		this.messages = list;
		inflater = LayoutInflater.from(context);
		imageWidth = context.getResources().getDisplayMetrics().widthPixels;
		imageHeight = (int) context.getResources().getDimensionPixelSize(
				R.dimen.problem_image_content_height);
		LogUtils.debug(TAG, "mBgWidth=" + imageWidth + " mBgHeight="
				+ imageHeight);
		contentImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0).showImageForEmptyUri(0)
				.showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.helper_default_avatar)
				.showImageForEmptyUri(R.drawable.helper_default_avatar)
				.showImageOnFail(R.drawable.helper_default_avatar)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		answerFormat = context.getString(R.string.answer_format);
		prettyTime = new PrettyTime(new Locale("ZH_CN"));
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int location) {
		return messages.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ChatHolder holder;
		final ChatMessage message = messages.get(position);

		// A recycled row is reused only if the type stored under the rb_price10 tag key matches
		// this message's type, so a left bubble is not rebound as a right one; the stored Integer
		// is read back through toString and parseInt.
		if (convertView == null || Integer.parseInt(convertView.getTag(R.id.rb_price10).toString())!=message.getMessageType(context)) {

			holder = new ChatHolder();
			// Type 0 gets the left layout and any other value gets the right one. Example: a
			// type-1 message offered a recycled row tagged 0 forces a new right-hand inflation.
			if(message.getMessageType(context)==0){
				convertView = inflater.inflate(R.layout.item_discussion_left, parent,
						false);
			}else{
				convertView = inflater.inflate(R.layout.item_discussion_right, parent,
						false);
			}
			// The type is stored under a keyed tag, separate from the plain tag that holds the
			// holder below, so both stay on the same view.
			convertView.setTag(R.id.rb_price10, message.getMessageType(context));
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_user_name);

			holder.content = (TextView) convertView
					.findViewById(R.id.tv_text_content);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_image_content);
			holder.audioLayout = convertView
					.findViewById(R.id.layout_audio_content);
			holder.duration = (TextView) convertView
					.findViewById(R.id.tv_duration);
			convertView.setTag(holder);

		} else {
			holder = (ChatHolder) convertView.getTag();
		}

		holder.time.setText(message.datetime);
		holder.userName.setText(message.userName);
		holder.content.setText(message.content);
		holder.avatar.setBorderColor(context.getResources().getColor(
				R.color.default_avatar_border));
		imageLoader.displayImage(message.portraitUrl, holder.avatar,
				avatarOptions, null, null);

		// Because the checks run in the order text, image, audio, a message that reports more than
		// one kind shows only the first.
		if (message.hasText()) {

			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(message.content);
			holder.image.setVisibility(View.GONE);
			holder.audioLayout.setVisibility(View.GONE);

		} else if (message.hasImage()) {

			holder.image.setVisibility(View.VISIBLE);
			imageLoader.displayImage(message.imgUrl, holder.image,
					contentImageOptions, null, null);

			holder.content.setVisibility(View.GONE);
			holder.audioLayout.setVisibility(View.GONE);
			// The URL is stored on the view's tag so that ImageClickListener can pass it to
			// openImage.
			holder.image.setTag(message.imgUrl);
			holder.image.setOnClickListener(new ImageClickListener(this));

		} else if (message.hasAudio()) {
			holder.content.setVisibility(View.GONE);
			holder.image.setVisibility(View.GONE);
			holder.audioLayout.setVisibility(View.VISIBLE);
			// The duration is shown as audioLen followed by two apostrophes; for example, 12
			// becomes 12''.
			holder.duration.setText(message.audioLen + "''");
			// The whole message is stored on the audio layout so that the click handler has both
			// the audio URL and the cache path.
			holder.audioLayout.setTag(message);
			holder.audioLayout.setOnClickListener(new AudioClickListener(this));

		}

		return convertView;
	}

	/**
	 * Opens the full-screen viewer, passing the parsed URI under the extra "photo".
	 */
	void openImage(String uri) {

		Uri photo_uri = Uri.parse(uri);

		Intent intent = new Intent(context, ViewBitmapActivity.class);
		intent.putExtra("photo", photo_uri);
		context.startActivity(intent);
	}

	/**
	 * Does nothing when the message has no disk cache path. An existing file plays at once; a
	 * missing one is downloaded to that same path and played from DownloadCallback on success, so
	 * later taps find the cached file.
	 */
	void handleAudio(final ChatMessage message) {

		// check disk cache

		String diskPath=	message.getDiskCachePath();
		
		if(!TextUtils.isEmpty(diskPath)){
			
			File file = new File(diskPath);
			if (file.exists()) {

				playAudio(diskPath);
			} else {

				// download
				downloadAudio(message.audioUrl, diskPath);
			}
			
		}

	}

	private void downloadAudio(String url, String target) {

		HttpUtils http = new HttpUtils();

		http.download(url, target , false, true, new DownloadCallback(this));
	}
	
	/**
	 * Acts as a toggle: if the shared player is playing, it is stopped first, and when the tapped
	 * path equals the one that was playing, the method returns without restarting. Example:
	 * tapping A while A plays stops it; tapping B while A plays stops A and starts B.
	 */
	final void playAudio(final String audioPath){
		
		LogUtils.debug(TAG, "audio path: " + audioPath);
		 

		final AudioPlayer player = AudioPlayer.getInstance();
		String preAudioPath = player.getPath();
		if (preAudioPath != null && player.isPlaying()) {
			player.stop();

			if (preAudioPath.equals(audioPath)) {
				return;
			}
		}
		
		// Playback starts on a separate thread, so the caller, either a click handler or the
		// download callback, does not wait for the delay or for play to return.
		new AudioPlayThread(this, audioPath).start();
	}

}
