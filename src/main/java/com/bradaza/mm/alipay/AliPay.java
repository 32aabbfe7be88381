/*
 * Declares AliPay with one nested ResultStatus class that has no members.
 */
package com.bradaza.mm.alipay;

public class AliPay {

	// 返回的处理结果
	public static final class ResultStatus {

	}

}
