/*
 * Click handler that only dismisses the filter selection dialog it was created for.
 */
package com.bradaza.realtime.fragment;

import android.view.View;

class SelectCloseListener implements View.OnClickListener {

    final DialogSelectFragment fragment;

    SelectCloseListener( DialogSelectFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        fragment.dismiss();
    }
}
