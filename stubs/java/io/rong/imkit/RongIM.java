// Stand-in for the RongIM messaging SDK (an outside messaging service that can't be had here):
// only the members the app calls; it keeps the providers and listeners the app registers, and the
// group conversations opened, which its conversation list shows under the app's group names.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static RongIM instance;
    static Context context;
    static UserInfoProvider userInfoProvider;
    static GroupInfoProvider groupInfoProvider;
    static ConversationBehaviorListener conversationBehaviorListener;
    static RongIMClient client;
    /** The group conversations opened: target id and title, oldest first. */
    static final java.util.Map<String, String> groupChats = new java.util.LinkedHashMap<String, String>();

    public interface UserInfoProvider { UserInfo getUserInfo(String userId); }

    public interface GroupInfoProvider { Group getGroupInfo(String groupId); }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);
        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);
        boolean onMessageClick(Context context, View view, Message message);
        boolean onMessageLongClick(Context context, View view, Message message);
        boolean onMessageLinkClick(String link);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);
        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        instance = new RongIM();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) {
        groupInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /** Answers at once: onSuccess with the token, after which getRongIMClient is not null. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        client = new RongIMClient();
        callback.onSuccess(token);
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void logout() {
        client = null;
    }

    /** Opens the SDK's conversation screen: VIEW rong://<package>/conversation/group?targetId=&title=. */
    public void startGroupChat(Context context, String groupId, String title) {
        groupChats.put(groupId, title);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName())
                .appendQueryParameter("targetId", groupId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The opened group conversations (target id, then name), each named by the app's GroupInfoProvider. */
    public static java.util.List<String[]> groupConversations() {
        java.util.List<String[]> out = new java.util.ArrayList<String[]>();
        for (java.util.Map.Entry<String, String> chat : groupChats.entrySet()) {
            Group group = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(chat.getKey());
            out.add(new String[] { chat.getKey(), group != null ? group.getName() : chat.getValue() });
        }
        return out;
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
    }
}
