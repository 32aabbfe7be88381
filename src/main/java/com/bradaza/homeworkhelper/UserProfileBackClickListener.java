/*
 * Back button on the user profile screen: it calls onBackPressed, so it acts like the system Back
 * key.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class UserProfileBackClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileBackClickListener(UserProfileActivity userProfileActivity) {
        activity = userProfileActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }
}
