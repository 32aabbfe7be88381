/*
 * Opens a single chat screen from an intent whose data Uri carries the conversation type as its
 * last path segment and the title and targetId as query parameters. The screen is built only when
 * the current user has a token and the RongIM client exists. With the client missing it opens
 * MainActivity and closes itself, and with no token it returns without setting a layout. The title
 * bar shows the Uri's title and, for group conversations, a members button bound to the target id.
 */
package com.bradaza.attendance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.realtime.base.BaseFragmentActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.tool.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class ConversationActivity extends BaseFragmentActivity {

    private static final String logTag = ConversationActivity.class.getSimpleName();

    String title;
    private String conversationType;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        checkLoginAndConnect();
    }

    private void showConversation() {
        setContentView(R.layout.mm_activity_conversation);
        Intent intent = getIntent();
        LogUtils.log(logTag, intent.toString());
        Uri uri = intent.getData();
        // For a Uri ending in ".../group?title=A&targetId=42", typeStr is "group", title "A" and
        // groupId "42".
        String typeStr = uri.getLastPathSegment();
        title = uri.getQueryParameter("title");
        String groupId = uri.getQueryParameter("targetId");
        conversationType = typeStr;
        LogUtils.log(logTag, "typeStr=" + typeStr);
        LogUtils.log(logTag, "groupId=" + groupId);
        initTitleBar(title, groupId);
    }

    private void checkLoginAndConnect() {
        if (getIntent() == null) {
            return;
        }
        XUser user = XUser.getCurrentUser();
        String token = user.token;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            showConversation();
        }
        else {
            // Finishing right after starting MainActivity keeps back navigation from returning to
            // this empty screen.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void initTitleBar(String title, final String groupId) {
        XUser user = XUser.getCurrentUser();
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        Button BackButton = (Button) findViewById(R.id.btn_title_left);
        Button MemberButton = (Button) findViewById(R.id.btn_title_right);
        // The type is compared to GROUP's name ignoring case; the button gets its text and
        // listener either way but becomes visible only for group chats.
        if (!TextUtils.isEmpty(conversationType) && conversationType.equalsIgnoreCase(Conversation.ConversationType.GROUP.getName()))
            MemberButton.setVisibility(View.VISIBLE);
        MemberButton.setText(R.string.members);
        BackButton.setOnClickListener(new ConversationFinishListener2(this));
        MemberButton.setOnClickListener(new GroupMemberClickListener(this, groupId));
    }
}
