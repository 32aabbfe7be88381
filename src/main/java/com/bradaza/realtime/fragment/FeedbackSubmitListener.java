/*
 * Submit handler for the feedback dialog: empty or whitespace-only text shows an input-empty toast
 * and leaves the dialog open, and anything else just dismisses it.
 */
package com.bradaza.realtime.fragment;

import android.text.TextUtils;
import android.view.View;

import com.bradaza.realtime.R;

class FeedbackSubmitListener implements View.OnClickListener {

    final DialogFeedbackFragment fragment;

    FeedbackSubmitListener( DialogFeedbackFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        String inputStr = fragment.contentEditText.getText().toString().trim();
        if ( TextUtils.isEmpty( inputStr ) ) {
            fragment.toaster.showToast( R.string.input_empty_error );
        } else {
            fragment.dismiss();
        }
    }
}
