/*
 * Process-wide singleton that links the RongIM SDK to the app's local database. init creates it
 * once, keeping the context and a DbUtils handle and registering the instance as user info
 * provider, group info provider and conversation behavior listener. User and group lookups read
 * GroupMember and MGroup rows by id. A tapped image message opens in ViewBitmapActivity, and every
 * click callback returns false.
 */
package com.bradaza.attendance;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.bradaza.mm.entity.GroupMember;
import com.bradaza.mm.entity.MGroup;
import com.bradaza.tool.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public final class RongImHelper implements RongIM.ConversationBehaviorListener,
		RongIM.ConversationListBehaviorListener,
		RongIM.GroupInfoProvider, RongIM.UserInfoProvider {

	private static final String TAG = RongImHelper.class.getSimpleName();

	private static RongImHelper instance;

	private Context context;

	private DbUtils dbUtils;

	/**
	 * Double-checked creation, so repeated calls build one instance; later calls ignore the
	 * context they pass.
	 */
	public static void init(Context context) {
		if (instance == null) {
			synchronized (RongImHelper.class) {
				if (instance == null) {
					instance = new RongImHelper(context);
				}
			}
		}
	}

	private RongImHelper(Context context2) {
		this.context = context2;
		// Uses the field set on the line above, which is the same context passed to init.
		this.dbUtils = DbUtils.create(context);
		registerListeners();
	}

	private void registerListeners() {
		// The second argument true is the SDK's flag for caching the info this provider returns.
		RongIM.setUserInfoProvider(this, true);
		RongIM.setGroupInfoProvider(this, true);
		RongIM.setConversationBehaviorListener(this);
	}

	@Override
	public UserInfo getUserInfo(String userId) {
		// Default result of the id with an empty name and no portrait, returned when no
		// GroupMember has this personCode or the query throws.
		UserInfo user = new UserInfo(userId, "", null);// 根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。
		LogUtils.log(TAG, "userId=" + userId);
		try {
			// findFirst takes only the first matching row, so if several rows share a personCode,
			// that row supplies the name and portrait.
			GroupMember gMember = dbUtils.findFirst(Selector.from(GroupMember.class).where(
					"personCode", "=", userId));
			if (gMember != null) {
				user.setUserId(userId);
				user.setName(gMember.personName);
				user.setPortraitUri(gMember.getRealPortraitUri());
				LogUtils.log(TAG, "user.userId=" + user.getUserId());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}

	@Override
	public Group getGroupInfo(String groupId) {
		// Stays null when no MGroup row has this groupID or the query throws.
		Group group = null;// 根据 groupId 去你的用户系统里查询对应的群组信息返回给融云 SDK。
		LogUtils.log(TAG,"groupId=" + groupId);
		try {
			MGroup mGroup = dbUtils.findFirst(
					Selector.from(MGroup.class).where("groupID", "=", groupId));
			if (mGroup != null) {
				group = new Group(groupId, mGroup.groupName, null);
			}
		} catch (DbException e) {
			e.printStackTrace();
			group = null;
		}
		return group;
	}

	@Override
	public boolean onUserPortraitClick(Context context,
			Conversation.ConversationType conversationtype, UserInfo userinfo) {
		// 在这里可以完成点击用户头像的响应。
		Log.d(TAG, "onUserPortraitClick");
		// Returning false leaves the click unconsumed, so the SDK's default handling still runs.
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context,
			Conversation.ConversationType conversationtype, UserInfo userinfo) {

		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		// 在这里可以完成点击会话内消息的响应。
		Log.d(TAG, "onMessageClick");
		// 查看图片消息
		if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			Intent intent = new Intent(context, ViewBitmapActivity.class);
			// Prefers the local copy when one exists and falls back to the remote URI; the
			// thumbnail extra is added only when present.
			if (imageMessage.getLocalUri() == null) {
				intent.putExtra("photo", imageMessage.getRemoteUri());
			} else {
				intent.putExtra("photo",imageMessage.getLocalUri());
			}

			if (imageMessage.getThumUri() != null)
				intent.putExtra("thumbnail",imageMessage.getThumUri());
			context.startActivity(intent);
		}
		Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
		// Returns false even after opening the viewer, so the click is not reported as consumed.
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {

		return false;
	}

	@Override
	public boolean onMessageLinkClick(String link) {
		return false;
	}

	@Override
	public boolean onConversationClick(Context arg0, View arg1, UIConversation arg2) {
		return false;
	}

	@Override
	public boolean onConversationLongClick(Context arg0, View arg1,
			UIConversation arg2) {
		return false;
	}

}
