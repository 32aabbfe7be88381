/*
 * HTTP callback for the pay list request: a loading dialog is shown when the request starts and is
 * dismissed on success or failure. A successful body is parsed as a JSON array and mapped by Gson
 * into HSPayListData items. These are appended to the activity's payList, and the adapter is told
 * to redraw.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.entity.HSPayListData;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PayListCallBack extends RequestCallBack<String> {

	final PayListActivity activity;

	PayListCallBack(PayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

		LogUtils.log(PayListActivity.TAG, "onStart");
		activity.dialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

		LogUtils.log(PayListActivity.TAG, "onLoading");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		// 退出对话框
		activity.dismissDialog();
		String result = responseInfo.result;

		LogUtils.log(PayListActivity.TAG, "onSuccess result=" + result);
		try {
			// A body that is not a JSON array throws JSONException, which is only printed, leaving
			// the list as it was.
			JSONArray jSONArray = new JSONArray(result);
			if (jSONArray != null) {
				Gson gson = new Gson();

				List<HSPayListData> list = new ArrayList<HSPayListData>();

				list = gson.fromJson(jSONArray.toString(),
						new PayListTypeToken(this).getType());
				// Appends rather than replaces, so each successful load adds its items after those
				// already shown.
				activity.payList.addAll(list);
				activity.payListAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String strMsg) {
		activity.dismissDialog();
	}
}
