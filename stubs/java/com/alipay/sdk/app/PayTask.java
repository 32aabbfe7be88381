// Stand-in for the Alipay SDK's PayTask (a billing service that can't be had here): no payment is
// ever made, so every order answers "not paid" (resultStatus 6001, never 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	/** Takes the signed order string; answers in the SDK's result format. */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={not paid: payment service stand-in};result={}";
	}
}
