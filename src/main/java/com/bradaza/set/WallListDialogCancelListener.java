/*
 * Dialog button handler that only dismisses the dialog. It leaves the wall list and its adapter
 * unchanged.
 */
package com.bradaza.set;

import android.content.DialogInterface;

// 选择框
class WallListDialogCancelListener implements DialogInterface.OnClickListener {

    final WallListActivity activity;

    WallListDialogCancelListener(final WallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
