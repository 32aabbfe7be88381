/*
 * Loads message records for the offline message screen. The loading screen is shown only when
 * pendingIndex is 0 and is closed under the same condition, and the parsed records are then
 * appended to the record adapter.
 */
package com.bradaza;

import android.content.Intent;

import com.google.gson.Gson;
import com.bradaza.entity.HSRecordData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class OfflineMsgRecordCallback implements AbsRequest.RequestServerListener {
	final OfflineMsg offlineMsg;

    OfflineMsgRecordCallback(OfflineMsg offlineMsg) {
        this.offlineMsg = offlineMsg;
    }

    @Override
    public void onStart() {
		// When pendingIndex is not 0, the request runs with no loading screen.
		if (offlineMsg.pendingIndex == 0) {
			Intent localIntent = new Intent(offlineMsg, Loading.class);
			localIntent.putExtra("Prompt", "正在加载，请稍候");
			offlineMsg.startActivity(localIntent);
		}
	}

	@Override
	public void onResult(Object paramObject) { if (offlineMsg.pendingIndex == 0) {
			Loading.instance.finish();
		}
		JSONArray jsonArray = (JSONArray) paramObject;
		if (jsonArray != null) {
			Gson localGson = new Gson();
			new ArrayList();
			List localList = (List) localGson.fromJson(jsonArray.toString(),
					new OfflineMsgRecordToken(this).getType());
			// The loop exits only through the return after the last record, refreshing the adapter
			// once.
			for (int i = 0;; i++) {
				if (i >= localList.size()) {
					offlineMsg.recordAdapter.notifyDataSetChanged();
					return;
				}
				offlineMsg.recordAdapter.addRecord((HSRecordData) localList.get(i));
			}
		}
	}
}
