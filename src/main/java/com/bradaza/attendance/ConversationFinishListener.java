/*
 * Click listener that closes the conversation list screen by calling finish on the activity passed
 * to its constructor.
 */
package com.bradaza.attendance;

import android.view.View;

class ConversationFinishListener implements View.OnClickListener {

    final ConversationListActivity activity;

    ConversationFinishListener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }


}
