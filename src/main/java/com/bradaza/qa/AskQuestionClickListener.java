/*
 * Handles the question screen's main button and branches on the button's current label. For the
 * first label it adds whichever of three fixed external-storage files exist (question picture,
 * solution picture, audio) to the activity's pictureList. It then picks one of two paths based on
 * the "dous" value in questPrefs, which PriceSelectListener sets to the chosen price and
 * ResetDousListener resets to "0". The other two labels open TeaAnActivity or call updateQuestion.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class AskQuestionClickListener implements View.OnClickListener {

    final PVDActivity activity;

    AskQuestionClickListener(PVDActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        // Read again on every click, so a price committed by the price dialog after the last click
        // is picked up here.
        String dous = activity.questPrefs.getString("dous", "0");
        String buttonString = activity.submitButton.getText().toString();
        if (buttonString.equals("提交")) {
            String filePath = Environment.getExternalStorageDirectory()
                    + "/school/image/quest.jpg";
            String picPath = Environment.getExternalStorageDirectory()
                    + "/school/image/silu.jpg";
            String voicePath = Environment.getExternalStorageDirectory()
                    + "/school/voice/stuqaudio.mp3";
            // A price is already chosen, so all three files are optional and the question goes
            // straight to submitQuestion with that price.
            if (!dous.equals("0")) {
                File questFile = new File(filePath);
                if (questFile.exists()) {
                    activity.pictureList.add(filePath);
                }
                File solutionFile = new File(picPath);
                if (solutionFile.exists()) {
                    activity.pictureList.add(picPath);
                }
                File voiceFile = new File(voicePath);
                if (voiceFile.exists()) {
                    activity.pictureList.add(voicePath);
                }
                activity.submitQuestion(activity.accountName, activity.storeCode,
                        activity.storeName, activity.nodeName, activity.titleValue, dous,
                        activity.picStudentQuestion, activity.picStudentSolution,
                        activity.voiceStudentSolution);
            } else {
                // No price chosen yet: the question picture is required. The solution picture and
                // audio are only added once it exists.
                File questFile = new File(filePath);
                if (questFile.exists()) {
                    activity.pictureList.add(filePath);
                    File solutionPic = new File(picPath);
                    if (solutionPic.exists()) {
                        activity.pictureList.add(picPath);
                    }
                    File voiceFile2 = new File(voicePath);
                    if (voiceFile2.exists()) {
                        activity.pictureList.add(voicePath);
                    }
                    // On wifi the reward dialog opens, which can lead to a price being chosen; any
                    // other networkType gets the plain confirm dialog instead.
                    if (activity.networkType.equals("wifi")) {
                        activity.showRewardDialog();
                    } else {
                        activity.showSubmitConfirm();
                    }
                } else {
                    // Missing question picture: nothing is added to pictureList and no dialog
                    // opens.
                    Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (buttonString.equals("回复")) {
                Intent intent = new Intent(activity, TeaAnActivity.class);
                activity.startActivity(intent);
            } else {
                if (buttonString.equals("未解决")) {
                    // Passes the current question id with an empty second argument and the
                    // activity's store and node fields.
                    activity.updateQuestion(activity.questionId, "", activity.storeCode,
                            activity.storeName, activity.nodeName, activity.titleValue);
                }
            }
        }
    }
}
