/*
 * Dialog item listener on the profile screen: it passes the index of the chosen item to
 * launchPictureSource and then dismisses the dialog.
 */
package com.bradaza.homeworkhelper;

import android.content.DialogInterface;

class UserProfileDialogClickListener implements DialogInterface.OnClickListener {
    final UserProfileActivity activity;

    UserProfileDialogClickListener(UserProfileActivity userProfileActivity) {
        activity = userProfileActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.launchPictureSource(which);
        dialog.dismiss();
    }
}
