/*
 * Confirm-button listener for a payment dialog. It closes the dialog first, then asks
 * PayDetailActivity to create an order for the HSPayMoneyData item captured when the listener was
 * built.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.view.View;

import com.bradaza.entity.HSPayMoneyData;

class PayConfirmListener implements View.OnClickListener {
	final PayDetailActivity activity;
	private final Dialog dialog;
	private final HSPayMoneyData data;

	PayConfirmListener(PayDetailActivity activity, Dialog dialog, HSPayMoneyData data) {
		this.activity = activity;
		this.dialog = dialog;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		activity.createOrder(data);
	}
}
