/*
 * Reacts to the avatar upload to OSS, and either outcome dismisses the progress dialog. On success
 * the local file is deleted and saveProfile is called with the URL fixed at construction, so the
 * profile is saved only after the avatar is stored. On failure a post-failed toast is shown, the
 * file is kept and the profile is not saved.
 */
package com.bradaza.homeworkhelper;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.bradaza.homeworkhelper.utils.LogUtils;

import java.io.File;

class UserProfileUploadCallback extends SaveCallback {
    final UserProfileActivity activity;
    private final File file;
    private final String url;

    UserProfileUploadCallback(UserProfileActivity userProfileActivity, File file, String url) {
        activity = userProfileActivity;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onSuccess(final String key) {
        activity.dismissProgress();
        LogUtils.debug(UserProfileActivity.TAG, "ossFile onSuccess");
        file.delete();
        activity.saveProfile(url);
    }

    @Override
    public void onProgress(final String key, final int byteCount, final int totalSize) {
    }

    @Override
    public void onFailure(final String key, final OSSException e) {
        activity.dismissProgress();
        LogUtils.debug(UserProfileActivity.TAG, "ossFile onFailure");
        e.printStackTrace();
        activity.messageHelper.showToast(R.string.post_failed);
    }
}
