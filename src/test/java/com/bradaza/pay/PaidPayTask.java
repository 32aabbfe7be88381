package com.bradaza.pay;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test only: the Alipay stand-in answers "paid" (9000), which the app's own code never does. */
@Implements(PayTask.class)
public class PaidPayTask {
	@Implementation
	public String pay(String orderInfo) {
		return "resultStatus={9000};memo={paid};result={}";
	}
}
