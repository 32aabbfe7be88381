/*
 * Runnable that, when run, dismisses the dialog held by the conversation list activity it was
 * given.
 */
package com.bradaza.attendance;

class ConversationDismissRunnable implements Runnable {

    final ConversationListActivity activity;

    ConversationDismissRunnable(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dialog.dismiss();
    }


}
