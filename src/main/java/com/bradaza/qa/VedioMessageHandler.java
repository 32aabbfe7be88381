/*
 * Handler for the video activity whose handleMessage does nothing, so messages sent to it are
 * dropped; built without a Looper, it uses the Looper of the thread that creates it.
 */
package com.bradaza.qa;

import android.os.Handler;
import android.os.Message;

class VedioMessageHandler extends Handler {

    final VedioActivity activity;

    VedioMessageHandler(VedioActivity vedioActivity) {
        this.activity = vedioActivity;
    }

    @Override
    public void handleMessage(Message msg) {
 
    }

}
