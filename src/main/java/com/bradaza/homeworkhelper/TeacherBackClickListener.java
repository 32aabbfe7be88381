/*
 * Back button on the teacher certification screen: it calls onBackPressed, so it acts like the
 * system Back key.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class TeacherBackClickListener implements View.OnClickListener {
    final TeacherCertifiedActivity activity;

    TeacherBackClickListener(TeacherCertifiedActivity teacherCertifiedActivity) {
        activity = teacherCertifiedActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }
}
