/*
 * Reply handler for deleting an offline message. It closes the Loading screen, reads the JSON flag
 * and toasts success for 1. A flag of 0, a null reply or an unreadable flag toasts failure, and
 * other values show nothing.
 */
package com.bradaza;

import android.widget.Toast;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class OfflineMsgDeleteCallback implements AbsRequest.RequestServerListener {
	final OfflineMsgList context;

	OfflineMsgDeleteCallback(OfflineMsgList context) {
		this.context = context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object result) {
		Loading.instance.finish();
		JSONObject results = (JSONObject) result;

		if (results != null) {
			// Defaulting to 0 sends a missing or non-integer flag into the failure branch.
			int flag = 0;

			try {
				flag = results.getInt("flag");
			} catch (JSONException e2) {
				WriteToFile.write(
						(new StringBuilder("-----"))
								.append(e2.getMessage()).toString());
			}
			switch (flag) {
			case 1: // '\001'
				Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
				break;

			case 0: // '\0'
				Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
				break;
			}
		} else {
			Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
		}

	}
}
