/*
 * Handler bound to Home whose switch on msg.what has no cases, so messages only reach the base
 * handler.
 */
package com.bradaza;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
    final Home home;

    HomeHandler(Home home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        }

    }
}
