/*
 * Click listener for the title bar's left button on ResetPasswordActivity; it closes that screen
 * with finish().
 */
package com.bradaza.realtime.activity;

import android.view.View;

class ResetPasswordBackListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordBackListener(ResetPasswordActivity resetPasswordActivity) {
        activity = resetPasswordActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
