/*
 * A chat record that can travel between Android components as a Parcelable. Its helpers pick the
 * side a message is drawn on by comparing its userId with the user that HUser.getCurrentUser reads
 * back. They also report which content kinds it carries and when it was sent, and build where its
 * audio is cached on external storage. writeToParcel and CREATOR must handle the nine fields in
 * the same order.
 */
package com.bradaza.homeworkhelper.entity;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天记录
 *
 */
public class ChatMessage implements Parcelable {

	public final static int TYPE_LEFT_MESSAGE = 0;
	public final static int TYPE_RIGHT_MESSAGE = 1;
	
	/**
	 * 详情id
	 */
	public String detailId;
	
	/**
	 * 用户ID
	 */
	public String userId;
	
	/**
	 * 用户名称
	 */
	public String userName;
	
	/**
	 * 头像url
	 */
	public String portraitUrl;

	/**
	 * 回复文字内容
	 */
	public String content;

	/**
	 *  问题图片url
	 */
	public String imgUrl;

	/**
	 * 音频url
	 */
	public String audioUrl;
	
	/**
	 * 回复日期,Date字符串
	 */
	public String datetime;
	
	/**
	 * 音频时长
	 */
	public int audioLen;

	public int getMessageType(Context context) {
		HUser user = HUser.getCurrentUser(context);
		// Messages from the signed-in user go on the right and all others on the left. When no
		// user is saved, user.userId is "", so every message goes left. this.userId must be
		// non-null, since equals is called on it.
		if(userId.equals(user.userId)) {
			return TYPE_RIGHT_MESSAGE;
		}
		return TYPE_LEFT_MESSAGE;
	}
	
	public boolean hasText() {
		return !TextUtils.isEmpty(content);
	}

	public boolean hasImage() {
		return !TextUtils.isEmpty(imgUrl);
	}

	public boolean hasAudio() {
		return !TextUtils.isEmpty(audioUrl);
	}
	
	public Date getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		try {
			// On a parse failure the current time from the line above is returned instead.
			date = sdf.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public String getDiskCachePath() {
		// Gives the external storage root, then /School/, then Util.toFileName(audioUrl, false),
		// then ".spx". Returns null when the message has no audio URL.
		return TextUtils.isEmpty(audioUrl) ? null : 
			Environment.getExternalStorageDirectory().getAbsolutePath() + "/School/" + 
		Util.toFileName(audioUrl, false) + ".spx";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel is read back by position, so this order must match createFromParcel field for
		// field.
		dest.writeString(detailId);
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(portraitUrl);
		dest.writeString(content);
		dest.writeString(imgUrl);
		dest.writeString(audioUrl);
		dest.writeString(datetime);
		dest.writeInt(audioLen);
	}
	
	public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
		public ChatMessage createFromParcel(Parcel in) {
			ChatMessage message = new ChatMessage();
			message.detailId = in.readString();
			message.userId = in.readString();
			message.userName = in.readString();
			message.portraitUrl = in.readString();
			message.content = in.readString();
			message.imgUrl = in.readString();
			message.audioUrl = in.readString();
			message.datetime = in.readString();
			// audioLen is the only int and is read last, matching its place in writeToParcel.
			message.audioLen = in.readInt();
			return message;
		}

		public ChatMessage[] newArray(int size) {
			return new ChatMessage[size];
		}

	};
}
