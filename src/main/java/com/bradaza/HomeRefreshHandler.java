/*
 * Handler that calls Home.showNextNotice for what 1 and passes every message on to the base
 * handler.
 */
package com.bradaza;

import android.os.Handler;
import android.os.Message;

class HomeRefreshHandler extends Handler {
    final Home home;

    HomeRefreshHandler(Home home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                home.showNextNotice();
                break;
        }
        super.handleMessage(msg);
    }
}
