/*
 * Handler bound to a ModulePay: every message is wrapped as a PayResult from msg.obj, but only
 * what == 1 acts. In that case it sends the selected row's money, title and text to updatePayInfo
 * and toasts the result text.
 */
package com.bradaza.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradaza.tool.LogUtils;

class PayHandler extends Handler {

	final ModulePay activity;

	PayHandler(ModulePay modulePay) {
		super();
		this.activity = modulePay;
	}


	/**
	 * 消息响应
	 */
	public void handleMessage(Message msg) {
		PayResult payResult = new PayResult((String) msg.obj);
		
		switch (msg.what) {
		case 1:		//付款成功
			LogUtils.log("pay", "pay code" + payResult.getResultText());
			activity.updatePayInfo(activity.adapter.getItemAt(activity.selectedIndex).getPayMoney(), 
					activity.adapter.getItemAt(activity.selectedIndex).getPayTitle(),
					activity.adapter.getItemAt(activity.selectedIndex).getPayText());//付款成功后，更新付款状态
			Toast.makeText(activity, payResult.getResultText(), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
