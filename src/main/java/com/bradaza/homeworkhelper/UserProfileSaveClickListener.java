/*
 * Save button on the profile screen: it marks the activity as submitted, then either uploads the
 * picked picture as the avatar or saves the profile directly with an empty avatar URL.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

import java.io.File;

class UserProfileSaveClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileSaveClickListener(UserProfileActivity userProfileActivity) {
        activity = userProfileActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.submitted = true;
        // A null URI becomes an empty path, whose File has length 0, so the check below sends it
        // to saveProfile.
        String picturePath = activity.tempPictureUri == null ? "" : activity.tempPictureUri.getPath();
        File ossFile = new File(picturePath);
        // no picked picture: save the profile without an avatar
        if (ossFile.length() <= 0 || !ossFile.exists()) {
            activity.saveProfile("");
            return;
        }
        activity.uploadAvatar(new File(activity.tempPictureUri.getPath()));

    }
}
