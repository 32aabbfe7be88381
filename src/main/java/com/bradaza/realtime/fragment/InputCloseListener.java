/*
 * Click handler that only dismisses the input dialog fragment it was created for.
 */
package com.bradaza.realtime.fragment;

import android.view.View;

class InputCloseListener implements View.OnClickListener {

    final DialogInputFragment fragment;

    InputCloseListener( DialogInputFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        fragment.dismiss();
    }
}
