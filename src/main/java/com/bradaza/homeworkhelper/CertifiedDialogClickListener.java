/*
 * Dialog item listener for teacher certification: it passes the index of the chosen item to
 * launchPictureSource and then dismisses the dialog.
 */
package com.bradaza.homeworkhelper;

import android.content.DialogInterface;

class CertifiedDialogClickListener implements DialogInterface.OnClickListener {
    final TeacherCertifiedActivity activity;

    CertifiedDialogClickListener(TeacherCertifiedActivity teacherCertifiedActivity) {
        activity = teacherCertifiedActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.launchPictureSource(which);
        dialog.dismiss();
    }
}
