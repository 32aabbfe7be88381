/*
 * Click handler that sends the typed homework as a releaseHomeWork request. The parameters are
 * built from the job id, the saved Account login (empty if absent) and the content. It runs the
 * task with HomeWorkSubmitCallback, then opens the Loading screen that the callback later closes.
 */
package com.bradaza;

import android.content.Intent;
import android.view.View;

import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class HomeWorkSubmitListener implements android.view.View.OnClickListener {
	final Release_HomeWork owner;

	HomeWorkSubmitListener(Release_HomeWork owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String content = owner.contentEdit.getText().toString();

		try {
			JSONObject newHsJob = RequestParams2.getInstance()
					.buildJobParams(owner.jobId,
							owner.loginPrefs.getString("Account", "")
									.toString(), content, "");

			JsonRequestTask task = new JsonRequestTask(
					1, "releaseHomeWork",
					new HomeWorkSubmitCallback(this));

			task.execute(newHsJob);
			Intent loadIntent = new Intent(owner, Loading.class);
			loadIntent.putExtra("Prompt", "正在提交，请稍候");
			owner.startActivity(loadIntent);
		} catch (JSONException e) {
			// A parameter-building error is only logged, so no request is sent and no Loading
			// screen appears.
			WriteToFile.write((new StringBuilder("-----")).append(
					e.getMessage()).toString());
		}

	}
}
