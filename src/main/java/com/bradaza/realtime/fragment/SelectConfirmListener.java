/*
 * Confirm handler for the filter dialog: it copies the adapter's selected item into the fragment,
 * reports a non-null item with filterType to the callback when one is set, and always dismisses.
 */
package com.bradaza.realtime.fragment;

import android.view.View;

class SelectConfirmListener implements View.OnClickListener {

    final DialogSelectFragment fragment;

    SelectConfirmListener( DialogSelectFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        fragment.selectedItem = fragment.adapter.getSelectedItem();
        if ( fragment.selectedItem == null ) {
            fragment.dismiss();
        } else {
            if ( fragment.callback != null ) {
                fragment.callback.onFilterSelected( fragment.selectedItem, fragment.filterType );
            }
            fragment.dismiss();
        }
    }
}
