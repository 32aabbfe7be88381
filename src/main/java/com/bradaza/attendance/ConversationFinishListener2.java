package com.bradaza.attendance;

import android.view.View;

/**
 * Click handler that only finishes the given ConversationActivity.
 */
class ConversationFinishListener2 implements View.OnClickListener {

    final ConversationActivity activity;

    ConversationFinishListener2(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
