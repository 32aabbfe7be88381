/*
 * The cancel button of the delete dialog on TeacherReviewList: it cancels the dialog and changes
 * nothing else.
 */
package com.bradaza;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final TeacherReviewList.DeleteLongClickListener listener;

    DeleteCancelListener(TeacherReviewList.DeleteLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
