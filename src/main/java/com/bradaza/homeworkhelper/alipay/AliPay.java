/*
 * Holds only an empty nested ResultStatus class inside AliPay.
 */
package com.bradaza.homeworkhelper.alipay;

public class AliPay {
	
	public static final class ResultStatus {
	}

}
