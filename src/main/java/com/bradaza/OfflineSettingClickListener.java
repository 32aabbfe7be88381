/*
 * Click handler for the multi-purpose button on the offline message screen, where the button's
 * current label picks the action. 回复情况 either opens the StuReply list or shows the stored answer
 * read-only, and 回复信息 shows the answer read-only. 留言回复 clears the content field for editing and
 * relabels the button 回复. 发布 checks title, content and recipients before updateRecord, and 回复
 * checks content before updateAnswer.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class OfflineSettingClickListener implements
		android.view.View.OnClickListener {
	final Release_OfflineMsg activity;

	OfflineSettingClickListener(Release_OfflineMsg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String titleText = activity.titleEdit.getText().toString();
		String contentText = activity.contentEdit.getText()
				.toString();
		String personendText = activity.endDateEdit.getText()
				.toString();
		String buttonText = activity.settingButton.getText()
				.toString();

		// 回复情况
		if (buttonText.equals("回复情况")) {
			// A record with no end date that was sent to 全班人员 (the whole class) goes to the
			// per-student reply list. Any other record shows its single stored answer inline.
			if (activity.recordData.getEndDate().equals("")
					&& activity.recordData.getRecordBack().equals(
							"全班人员")) {
				// Without a record id there is nothing to look up, so only a try-later toast
				// appears.
				if (activity.recordData.getRecordID() == null) {
					Toast.makeText(activity,
							"暂时还没有回复信息哦！稍后再来。。。", Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(activity,
							StuReply.class);
					Bundle loadBundle = new Bundle();
					loadBundle.putString("schoolCode", activity.schoolCode);
					loadBundle.putString("gradeCode", activity.gradeCode);
					loadBundle.putString("classCode", activity.classCode);
					loadBundle.putString("recordid", activity.recordData.getRecordID());
					intent.putExtras(loadBundle);
					activity.startActivity(intent);
				}
			} else {
				if (activity.answerData == null) {
					Toast.makeText(activity,
							"暂时还没有回复信息哦！稍后再来。。。", Toast.LENGTH_LONG).show();
				} else {
					activity.contentEdit.setText(activity.answerData.getrACommon());
					activity.contentEdit.setFocusableInTouchMode(false);
					// 8 is View.GONE, which hides the button once the answer is shown read-only.
					activity.settingButton.setVisibility(8);
					activity.titleView.setText("回复消息");
					activity.header.setVisibility(View.GONE);
					activity.replyLayout.setVisibility(View.GONE);
				}
			}
			return;
		}

		// 回复信息
		if (buttonText.equals("回复信息")) {
			activity.contentEdit.setText(activity.answerData.getrACommon());
			activity.contentEdit.setFocusableInTouchMode(false);
			activity.settingButton.setVisibility(8);
			activity.titleView.setText("回复消息");
			return;
		}

		// 编辑留言
		if (buttonText.equals("留言回复")) {
			activity.contentEdit.setText("");
			activity.contentEdit.setFocusableInTouchMode(true);
			activity.contentEdit.requestFocus();
			// Relabelling the button to 回复 makes the next click take the reply-sending branch
			// below.
			activity.settingButton.setText("回复");
			return;
		}

		// 发布留言
		if (buttonText.equals("发布")) {
			// Checks run in the order title, content, recipients, and only the first empty one is
			// reported.
			if (titleText.equals("") || titleText == null)
				Toast.makeText(activity, "留言标题不能为空", Toast.LENGTH_LONG).show();
			else if (contentText.equals("") || contentText == null)
				Toast.makeText(activity, "留言内容不能为空", Toast.LENGTH_LONG).show();
			else if (personendText.equals("") || personendText == null)
				Toast.makeText(activity, "请先选择发送学生",
						Toast.LENGTH_LONG).show();
			else

				activity.updateRecord(activity.personCode,
						activity.personName, activity.date,
						contentText, activity.selectedPersonCode,
						activity.selectedPersonName,
						activity.classCode, activity.gradeCode,
						activity.schoolCode, titleText);
			return;
		}

		// 回复按钮
		if (buttonText.equals("回复")) {
			if (contentText.equals("") || contentText == null)
				Toast.makeText(activity, "留言内容不能为空", Toast.LENGTH_LONG).show();
			else
				activity.updateAnswer(activity.recordData.getRecordID(),
						activity.personCode, contentText);
			return;
		}
	}
}
