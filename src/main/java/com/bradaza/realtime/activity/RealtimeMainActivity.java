/*
 * Main screen built on a FragmentTabHost with two tabs: live, showing MainLiveFragment, and more,
 * showing MoreFragment. onCreate sets the layout and creates a ToastHelper before building the
 * tabs. The layout must therefore contain views with the android.R.id.tabhost and tabcontent ids.
 * Each tab indicator is a RadioButton inflated from the same tab_main layout, with its own text
 * and top drawable selector.
 */
package com.bradaza.realtime.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.bradaza.realtime.R;
import com.bradaza.realtime.base.BaseFragmentActivity;
import com.bradaza.realtime.fragment.MainLiveFragment;
import com.bradaza.realtime.fragment.MoreFragment;
import com.bradaza.tool.ToastHelper;

/***
 * 主界面
 */
public class RealtimeMainActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {

    private static final String TAG = RealtimeMainActivity.class.getSimpleName();

    private ToastHelper messageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_main);
        messageHelper = new ToastHelper(this);
        initTabs();
    }

    /** 初始化Tab */
    private void initTabs() {
        // 实例化Tab
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab. It ties the host to the support FragmentManager and to
        // the container that holds the tab fragments.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        // 添加Tab，直播
        RadioButton liveButton = (RadioButton) View.inflate(this, R.layout.tab_main, null);
        liveButton.setText(R.string.live);
        // Arguments are left, top, right and bottom drawable ids. A 0 means none, so the selector
        // icon sits above the text.
        liveButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_tab_live_selector,
                0, 0);
        // The host creates the fragment class when the tab is shown; null means the fragment gets
        // no arguments bundle.
        tabHost.addTab(tabHost.newTabSpec("tag_live").setIndicator(liveButton),
                MainLiveFragment.class, null);

        // 添加Tab，更多
        RadioButton moreButton = (RadioButton) View.inflate(this, R.layout.tab_main, null);
        moreButton.setText(R.string.more);
        moreButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_tab_more_selector, 0,
                0);
        tabHost.addTab(tabHost.newTabSpec("tag_more").setIndicator(moreButton), MoreFragment.class,
                null);

        // This activity receives tab changes, but onTabChanged does nothing with them.
        tabHost.setOnTabChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTabChanged(String tabId) {

    }
}
