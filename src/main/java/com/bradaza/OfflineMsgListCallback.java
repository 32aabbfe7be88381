/*
 * Pages message records into the offline message list. Both callbacks log the current page index,
 * and only page 0 shows and dismisses a progress dialog, so later pages load without one. Each
 * reply's records are appended after the earlier pages rather than replacing them, and the adapter
 * is refreshed once per reply.
 */
package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.entity.HSRecordData;
import com.bradaza.mm.utils.Utils;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class OfflineMsgListCallback implements AbsRequest.RequestServerListener {
    final OfflineMsgList list;

    OfflineMsgListCallback(OfflineMsgList paramofflineMsgList) {
        this.list = paramofflineMsgList;
    }

    @Override
    public void onStart() {
        LogUtils.log("getRecordDataT", "onRequestServerBegin flag=" + list.pageIndex);
        if(list.pageIndex == 0)
            list.progressDialog = Utils.showProgressDialog(list, true);
    }

	@Override
	public void onResult(Object paramObject) {
        LogUtils.log("getRecordDataT", "onRequestServerEnd flag=" + list.pageIndex);
        // This uses the same page check as onStart, so the dialog is dismissed only for the page
        // that showed it, as long as pageIndex does not change in between.
        if(list.pageIndex == 0)
            list.dismissProgressDialog();
		JSONArray jsonArray = (JSONArray) paramObject;
		if (jsonArray != null) {
			Gson localGson = new Gson();
			new ArrayList();
			List results = (List) localGson.fromJson(jsonArray.toString(),
					new OfflineMsgListToken(this).getType());
			// A null reply adds nothing and leaves the adapter unrefreshed.
			for (int i = 0;; i++) {
				if (i >= results.size()) {
					list.msgAdapter.notifyDataSetChanged();
					return;
				}
				list.msgAdapter.addRecord((HSRecordData) results.get(i));
			}
		}
	}
}
