/*
 * Runnable posted after a successful connect: it dismisses the conversation list's dialog, then
 * builds its view pager only when the activity has an intent.
 */
package com.bradaza.attendance;

class ConnectSuccessRunnable implements Runnable {

    final ConversationConnectCallback connectCallback;

    ConnectSuccessRunnable(ConversationConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void run() {
        connectCallback.activity.dialog.dismiss();
        if (connectCallback.activity.getIntent() != null) {
            connectCallback.activity.initViewPager();
        }
    }


}
