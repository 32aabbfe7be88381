/*
 * Records the text of the newly checked radio button in ProblemDetailActivity.title, where
 * ConfirmCountListener later parses it as the price; the text is also logged.
 */
package com.bradaza.homeworkhelper;

import android.widget.RadioButton;

import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.view.XRadioGroup;

class RadioCheckListener implements XRadioGroup.RadioGroupCheckListener {
    final ProblemDetailActivity activity;

    RadioCheckListener(ProblemDetailActivity problemDetailActivity) {
        activity = problemDetailActivity;
    }

    @Override
    public void onCheckedChanged(final XRadioGroup group, final int checkedId) {
        // checkedId must identify a RadioButton inside this group, or the cast fails.
        final RadioButton rb = (RadioButton) group.findViewById(checkedId);
        activity.title = rb.getText().toString();
        LogUtils.debug(ProblemDetailActivity.TAG, "rb.getText().toString()" + rb.getText().toString());

    }
}
