/*
 * Reacts to the OSS upload of a discussion attachment. On success it dismisses the loading dialog,
 * deletes the local file and sends a message that carries the uploaded URL in the image or audio
 * slot, chosen by MIME type. On failure it dismisses the dialog and posts a toast through
 * runOnUiThread. Progress is only logged.
 */
package com.bradaza.homeworkhelper;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.bradaza.homeworkhelper.utils.LogUtils;

import java.io.File;

class DiscussionUploadCallback extends SaveCallback {
    final DiscussionActivity activity;
    private final File file;
    private final String mimeType;
    private final String fileUrl;
    private final int index;

    DiscussionUploadCallback(DiscussionActivity discussionActivity, File file, String mimeType, String fileUrl, int index) {
        activity = discussionActivity;
        this.file = file;
        this.mimeType = mimeType;
        this.fileUrl = fileUrl;
        this.index = index;
    }

    @Override
    public void onSuccess(final String key) {
        activity.dismissLoadingDialog();

        LogUtils.debug(DiscussionActivity.TAG, "ossFile onSuccess");
        file.delete();
        // Only image/png and audio/spx lead to a message; any other MIME type is uploaded and its
        // local file deleted, but nothing is sent.
        if ("image/png".equals(mimeType))
            activity.sendMessage("", fileUrl, "", index);
        else if ("audio/spx".equals(mimeType))
            activity.sendMessage("", "", fileUrl, index);
    }

    @Override
    public void onProgress(final String key, final int byteCount, final int totalSize) {
        LogUtils.debug(DiscussionActivity.TAG, "byteCount=" + byteCount + " totalSize=" + totalSize);
    }

    @Override
    public void onFailure(final String key, final OSSException e) {
        activity.dismissLoadingDialog();
        LogUtils.debug(DiscussionActivity.TAG, "ossFile onFailure");
        e.printStackTrace();

        activity.runOnUiThread(new PostFailedToastRunnable(this));
    }
}
