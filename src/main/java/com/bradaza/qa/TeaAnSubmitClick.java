/*
 * Submits the teacher's answer after copying saved login and question values into the owner
 * activity. The photo school/image/daan.jpg must exist; its path is added to the upload list,
 * followed by school/voice/tanswer.mp3 when that recording exists. On wifi the answer is submitted
 * at once, otherwise the owner's submit dialog is shown.
 */
package com.bradaza.qa;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class TeaAnSubmitClick implements View.OnClickListener {
	final TeaAnActivity owner;

	TeaAnSubmitClick(TeaAnActivity owner) { this.owner = owner; }

	public void onClick(View v) {
		owner.questionPicPath = owner.loginPrefs.getString("Account", "");
		owner.solutionPicPath = owner.questPrefs.getString("storcode", "");
		owner.answerPicPath = owner.questPrefs.getString("storname", "");
		owner.solutionVoicePath = owner.questPrefs.getString("node", "");
		owner.answerVoicePath = owner.questPrefs.getString("title", "");
		owner.answerId = owner.questPrefs.getString("qID", "");
		final String QA_pic_default = Environment.getExternalStorageDirectory() + "/school/image/daan.jpg"; 		// 答案图片默认路径
		final File Answer_pic = new File(QA_pic_default); 
		final String QA_voice_default = Environment.getExternalStorageDirectory() + "/school/voice/tanswer.mp3"; 		// 回复录音默认路径
		final File Answer_voice = new File(QA_voice_default); 
		// Without the photo nothing is added or submitted, and a toast asks for an answer picture.
		if (Answer_pic.exists() == true) {
			// Each tap appends to uploadPaths, so tapping twice adds the same paths twice.
			owner.uploadPaths.add(QA_pic_default);						// 文件路径
			if (Answer_voice.exists() == true) {
				owner.uploadPaths.add(QA_voice_default);					// 文件路径
			} 
			if (owner.networkType.equals("wifi")) {
				// The last two arguments are passed as empty strings.
				owner.submitAnswer(owner.questionPicPath, owner.solutionPicPath, owner.answerPicPath, owner.solutionVoicePath, owner.answerVoicePath, owner.answerId, "", "");
			} else {
				owner.showSubmitDialog();
			}
		} else {
			Toast.makeText(owner, "请选择答案图片", Toast.LENGTH_LONG).show();
		}

	}
}
