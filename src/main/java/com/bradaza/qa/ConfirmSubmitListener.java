/*
 * Positive button of a submit confirmation: it closes the dialog, then passes the activity's
 * current picture paths, voice paths and answer id to submitAnswer.
 */
package com.bradaza.qa;

import android.content.DialogInterface;

class ConfirmSubmitListener implements DialogInterface.OnClickListener {

    final TeaAnActivity activity;

    ConfirmSubmitListener(TeaAnActivity teaAnActivity) {
        this.activity = teaAnActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitAnswer(activity.questionPicPath, activity.solutionPicPath,activity.answerPicPath,activity.solutionVoicePath,activity.answerVoicePath,activity.answerId,"","");
    }
    
}
