/*
 * Server callback for submitting a review. onStart opens the Loading screen, and onResult closes
 * it and reads the integer flag from the JSON reply. On flag 1 it returns the teacher name, the
 * typed content and the item id to the caller with result code 2, then finishes. A flag of 0, a
 * null reply or an unreadable flag (which stays 0) shows a failure toast. Any other flag value
 * does nothing.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluationSubmitCallback implements AbsRequest.RequestServerListener {
	final Release_Evaluation evaluation;

	EvaluationSubmitCallback(Release_Evaluation evaluation) {
		this.evaluation = evaluation;
	}

	@Override
	public void onStart() {
		Intent loadIntent = new Intent(evaluation, Loading.class);
		loadIntent.putExtra("Prompt", "正在提交，请稍候");
		evaluation.startActivity(loadIntent);
	}

	@Override
	public void onResult(Object arg0) {
		// Relies on Loading.instance having been set by the Loading activity started in onStart.
		Loading.instance.finish();

		JSONObject results = (JSONObject) arg0;
		if (results != null) {
			int flag = 0;
			try {
				flag = results.getInt("flag");
			} catch (JSONException e) {
				WriteToFile.write((new StringBuilder("-----"))
						.append(e.getMessage()).toString());
			}
			switch (flag) {
			case 1: // '\001'
				String content = evaluation.contentEdit.getText()
						.toString();

				Intent returned = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("teachername", evaluation.reviewData
						.getTeacherName());
				bundle.putString("content", content);
				bundle.putInt("adapterItemId", evaluation.itemId);
				returned.putExtras(bundle);

				evaluation.setResult(2, returned);
				evaluation.finish();
				break;

			case 0: // '\0'
				Toast.makeText(evaluation, "发布失败", Toast.LENGTH_LONG).show();
				break;
			}
		} else {
			Toast.makeText(evaluation, "发布失败", Toast.LENGTH_LONG).show();
		}

	}
}
