/*
 * Saves the text of the newly checked radio button in pendingText, which ConfirmSelectListener
 * later shows as a toast; the text is also logged through CLogUtils.
 */
package com.bradaza.homeworkhelper;

import android.widget.RadioButton;

import com.common.utils.CLogUtils;
import com.bradaza.homeworkhelper.view.XRadioGroup;

class RadioCheckOldListener implements XRadioGroup.RadioGroupCheckListener {
    final ProblemDetailActivityOld activity;

    RadioCheckOldListener(ProblemDetailActivityOld problemDetailActivityOld) {
        activity = problemDetailActivityOld;
    }

    @Override
    public void onCheckedChanged(final XRadioGroup group, final int checkedId) {
        // checkedId must identify a RadioButton inside this group, or the cast fails.
        final RadioButton rb = (RadioButton) group.findViewById(checkedId);
        activity.pendingText = rb.getText().toString();
        CLogUtils.debug(ProblemDetailActivityOld.TAG, "rb.getText().toString()" + rb.getText().toString());
    }
}
