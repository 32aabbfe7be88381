/*
 * Click handler that only dismisses the feedback dialog fragment it was created for.
 */
package com.bradaza.realtime.fragment;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {

    final DialogFeedbackFragment fragment;

    FeedbackCloseListener( DialogFeedbackFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        fragment.dismiss();

    }
}
