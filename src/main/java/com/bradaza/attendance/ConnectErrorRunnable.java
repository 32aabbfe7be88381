/*
 * Runnable posted to the conversation list's handler after a connect error; when run, it only
 * dismisses that activity's dialog.
 */
package com.bradaza.attendance;

class ConnectErrorRunnable implements Runnable {

    final ConversationConnectCallback connectCallback;

    ConnectErrorRunnable(ConversationConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void run() {
        connectCallback.activity.dialog.dismiss();
    }


}
