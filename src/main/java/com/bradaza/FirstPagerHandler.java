/*
 * Handler that moves Home's first image pager to home.topPageIndex on any message, whatever its
 * what value.
 */
package com.bradaza;

import android.os.Handler;
import android.os.Message;

class FirstPagerHandler extends Handler {
    final Home home;

    FirstPagerHandler(Home home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        home.pagerAdapter.firstPager.setCurrentItem(home.topPageIndex);
    }
}
