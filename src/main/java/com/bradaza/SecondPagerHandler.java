/*
 * Handler that moves Home's second image pager to home.bottomPageIndex on any message, whatever
 * its what value.
 */
package com.bradaza;

import android.os.Handler;
import android.os.Message;

class SecondPagerHandler extends Handler {
    final Home home;

    SecondPagerHandler(Home home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        home.pagerAdapter.secondPager.setCurrentItem(home.bottomPageIndex);
    }
}
