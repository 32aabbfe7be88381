/*
 * On confirm, builds the order text for the selected row, signs it and joins order, quoted
 * signature and sign type into one pay string. The payment call runs on a new thread, off the UI
 * thread. Its raw result goes to the activity's handler with what 1 for status 9000 and 0 for
 * anything else, a null result included.
 */
package com.bradaza.pay;

import android.content.DialogInterface;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 确认付款：生成并签名订单，在后台线程调支付宝；只有支付成功（9000）才发 what=1 给 handler。
 */
class PayConfirmListener implements DialogInterface.OnClickListener {
	final ModulePay activity;

	PayConfirmListener(ModulePay modulePay) {
		this.activity = modulePay;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String orderInfo = activity.buildOrderInfo(activity.selectedIndex);
		String sign = Rsa.sign(orderInfo, Keys.PRIVATE);
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + activity.getSignType();
		new Thread() {
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				Message msg = new Message();
				msg.what = "9000".equals(new PayResult(result).getResultStatus()) ? 1 : 0;
				msg.obj = result;
				activity.handler.sendMessage(msg);
			}
		}.start();
	}
}
