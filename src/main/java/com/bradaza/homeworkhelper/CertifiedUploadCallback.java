/*
 * Reacts to the OSS upload of the certification file, and either outcome dismisses the activity's
 * progress dialog. On success the local file is deleted and submitCertification is called with the
 * URL fixed at construction, which chains the upload into the form submission. On failure a
 * post-failed toast is shown and the local file is kept.
 */
package com.bradaza.homeworkhelper;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.bradaza.homeworkhelper.utils.LogUtils;

import java.io.File;

class CertifiedUploadCallback extends SaveCallback {
    final TeacherCertifiedActivity activity;
    private final File file;
    private final String url;

    CertifiedUploadCallback(TeacherCertifiedActivity teacherCertifiedActivity, File file, String url) {
        activity = teacherCertifiedActivity;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onSuccess(final String key) {
        activity.dismissProgress();
        LogUtils.debug(TeacherCertifiedActivity.TAG, "ossFile onSuccess");
        file.delete();

        activity.submitCertification(url);
    }

    @Override
    public void onProgress(final String key, final int byteCount, final int totalSize) {
    }

    @Override
    public void onFailure(final String key, final OSSException e) {
        activity.dismissProgress();
        LogUtils.debug(TeacherCertifiedActivity.TAG, "ossFile onFailure");
        e.printStackTrace();
        activity.messageHelper.showToast(R.string.post_failed);
    }
}
