/*
 * Connect callback for the conversation list screen: success and error results are posted to the
 * activity's handler, so the matching runnable runs on that handler's thread rather than inside
 * the callback, while an incorrect token does nothing.
 */
package com.bradaza.attendance;

import io.rong.imlib.RongIMClient;

class ConversationConnectCallback extends RongIMClient.ConnectCallback {

    final ConversationListActivity activity;

    ConversationConnectCallback(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String arg0) {
        onConnectSuccess(arg0);
    }

    @Override
    public void onTokenIncorrect() {

    }

    public void onConnectSuccess(String arg0) {
        activity.handler.post(new ConnectSuccessRunnable(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode arg0) {
        activity.handler.post(new ConnectErrorRunnable(this));
    }


}
