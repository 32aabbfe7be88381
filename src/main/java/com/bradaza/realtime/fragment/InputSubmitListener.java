/*
 * Submit handler for the input dialog: empty or whitespace-only text shows a toast through the
 * fragment's loader and keeps the dialog open.
 */
package com.bradaza.realtime.fragment;

import android.text.TextUtils;
import android.view.View;

import com.bradaza.realtime.R;

class InputSubmitListener implements View.OnClickListener {

    final DialogInputFragment fragment;

    InputSubmitListener( DialogInputFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        String inputStr = fragment.inputEditText.getText().toString().trim();
        if ( TextUtils.isEmpty( inputStr ) ) {
            fragment.loader.showToast( R.string.input_empty_error );
        } else {
            if ( fragment.callback != null ) {
                // The trimmed text and inputType reach the callback before dismiss, so it runs
                // while the fragment still shows; a null callback goes straight to dismiss.
                fragment.callback.onInputConfirmed( inputStr, fragment.inputType );
            }
            fragment.dismiss();
        }
    }
}
