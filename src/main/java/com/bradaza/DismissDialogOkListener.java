/*
 * Dialog button handler that only dismisses the clicked dialog. The parameter named dialog shadows
 * the stored listener field, so the field takes no part in onClick.
 */
package com.bradaza;

import android.content.DialogInterface;

class DismissDialogOkListener implements DialogInterface.OnClickListener {


    private final AttendanceStudentItemClickListener dialog;

    DismissDialogOkListener(AttendanceStudentItemClickListener attendanceItemClickListener) {
        this.dialog=attendanceItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
