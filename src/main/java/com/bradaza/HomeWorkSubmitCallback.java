/*
 * Reply handler for the releaseHomeWork request sent by HomeWorkSubmitListener. It closes the
 * Loading screen. On flag 1 it returns the typed content with result code 2, finishes the activity
 * and toasts success. Flag 0, a null reply or an unreadable flag toasts failure.
 */
package com.bradaza;

import android.content.Intent;
import android.widget.Toast;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class HomeWorkSubmitCallback implements AbsRequest.RequestServerListener {
	final HomeWorkSubmitListener submitter;

	HomeWorkSubmitCallback(HomeWorkSubmitListener submitter) {
		this.submitter = submitter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object arg0) {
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
				Intent returned = new Intent();
				returned.putExtra("content",
						submitter.owner.contentEdit.getText()
								.toString());

				submitter.owner.setResult(2, returned);
				submitter.owner.finish();
				Toast.makeText(submitter.owner, "发布成功", Toast.LENGTH_LONG)
						.show();
				break;

			case 0: // '\0'
				Toast.makeText(submitter.owner, "发布失败", Toast.LENGTH_LONG)
						.show();
				break;
			}
		} else {
			Toast.makeText(submitter.owner, "发布失败", Toast.LENGTH_LONG)
					.show();
		}

	}
}
