/*
 * Shows the chat message screen as two tabs, a RongIM conversation list and a group list, once a
 * RongIM client exists. onCreate sets up the title bar and the connection check, then limits the
 * input extensions of private and group chats to image and camera. If the client already exists
 * the pager is built at once. Otherwise connectRongIM shows a progress dialog and connects with
 * the user's token, handing the outcome to ConversationConnectCallback; initViewPager and the
 * dialog field are package-private so helpers in this package can build the pager and close the
 * dialog. With an empty token neither happens and the pager is never set up.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.R;
import com.bradaza.realtime.base.BaseFragmentActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.fragment.GroupListFragment;
import com.bradaza.mm.utils.Utils;
import com.bradaza.mm.view.PagerSlidingTabStrip;
import com.bradaza.tool.ToastHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

public class ConversationListActivity extends BaseFragmentActivity implements Handler.Callback {

    private static final String logTag = ConversationListActivity.class.getSimpleName();
    Dialog dialog;
    private ToastHelper toastHelper;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_activity_conversation_list);
        toastHelper = new ToastHelper(this);
        // This activity is the handler's callback; handleMessage returns false, so no message is
        // consumed here.
        handler = new Handler(this);
        initTitleBar();
        connectIfLoggedIn();
        // The same two providers are applied to both private and group conversations below.
        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new CameraInputProvider(RongContext.getInstance())//相机
        };
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, provider);
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.chat_message);
        Button btnleft = (Button) findViewById(R.id.btn_title_left);
        btnleft.setOnClickListener(new ConversationFinishListener(this));
    }

    final void initViewPager() {
        ConversationPagerAdapter pagerAdapter = new ConversationPagerAdapter(getSupportFragmentManager(), this);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager_detail);
        pager.setAdapter(pagerAdapter);
        PagerSlidingTabStrip pagerTab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pagerTab.setViewPager(pager);
    }

    private void connectIfLoggedIn() {
        if (getIntent() == null) {
            return;
        }
        XUser user = XUser.getCurrentUser();
        String token = user.token;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // An existing client lets the pager be built immediately, with no connect call and no
        // progress dialog.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            initViewPager();
            return;
        }
        connectRongIM(token);
    }

    private void connectRongIM(String token) {
        // Kept in a field so it can be dismissed after the connection attempt finishes elsewhere.
        dialog = Utils.showProgressDialog(this, true);

        try {
            RongIM.connect(token, new ConversationConnectCallback(this));
        } catch (Exception e) {
            // Posted rather than run inline, so the runnable runs on the main looper after this
            // method returns; the failure toast is shown right away.
            handler.post(new ConversationDismissRunnable(this));
            Toast.makeText(this, "Connection failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private class ConversationPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab titles from R.array.item_im. getCount returns this array's length while getItem
         * builds pages only for positions 0 and 1, so the array must not hold more than two
         * entries.
         */
        private String[] titles;

        public ConversationPagerAdapter(FragmentManager fm, Context content) {
            super(fm);
            titles = content.getResources().getStringArray(R.array.item_im);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0: {
                    ConversationListFragment listFragment = new ConversationListFragment();
                    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                            .buildUpon().appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                            .build();
                    listFragment.setUri(uri);
                    fragment = listFragment;
                    break;
                }

                case 1: {
                    fragment = GroupListFragment.newInstance();
                    break;
                }
                default:
                    // Reached for any position above 1, which happens only if the title array
                    // holds more than two entries.
                    throw new IllegalArgumentException("Wrong page given " + position);

            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it rebuilds them instead of keeping the old fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
