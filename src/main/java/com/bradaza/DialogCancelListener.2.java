package com.bradaza;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final TeacherReviewList.DeleteLongClickListener listener;

    DialogCancelListener(TeacherReviewList.DeleteLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
