/*
 * Handles the payment update reply. Only a JSON object whose flag is 1 sets the activity's
 * payState to 1 and refreshes its list; a null reply or any other flag changes nothing.
 */
package com.bradaza.pay;

import com.bradaza.net.AbsRequest;

import org.json.JSONObject;

/** 付款信息更新的返回：flag 为 1 时显示"已付款" */
class DousUpdateCallback implements AbsRequest.RequestServerListener {
	final ModulePay activity;
	private final String payTitle;

	DousUpdateCallback(ModulePay modulePay, String payTitle) {
		this.activity = modulePay;
		this.payTitle = payTitle;
	}

	public void onStart() {
	}

	public void onResult(Object result) {
		JSONObject json = (JSONObject) result;
		if (json != null && json.optInt("flag") == 1) {
			activity.payState = 1;
			activity.adapter.notifyDataSetChanged();
		}
	}
}
