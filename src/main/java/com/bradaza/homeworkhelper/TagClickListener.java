/*
 * Opens the image whose URL is stored as the clicked view's tag; a view with no tag or an empty
 * one is ignored.
 */
package com.bradaza.homeworkhelper;

import android.text.TextUtils;
import android.view.View;

class TagClickListener implements View.OnClickListener {
    final ProblemDetailActivity activity;

    TagClickListener(ProblemDetailActivity problemDetailActivity) {
        activity = problemDetailActivity;
    }

    @Override
    public void onClick(final View v) {
        String url = (String) v.getTag();
        if (!TextUtils.isEmpty(url))
            activity.openImage(url);
    }
}
