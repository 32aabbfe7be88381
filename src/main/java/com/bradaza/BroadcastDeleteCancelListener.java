/*
 * Dialog button handler that only cancels the dialog it was clicked in; the
 * DeleteLongClickListener it holds is not used in onClick.
 */
package com.bradaza;

import android.content.DialogInterface;

class BroadcastDeleteCancelListener implements DialogInterface.OnClickListener {

    final Broadcast.DeleteLongClickListener adapter;

    BroadcastDeleteCancelListener(Broadcast.DeleteLongClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
