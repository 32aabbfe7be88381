/*
 * Splits the raw result on ';' and keeps the braced values of resultStatus and memo; both stay
 * empty when raw is null or the key is absent.
 */
package com.bradaza.pay;

/**
 * 支付宝的返回串 resultStatus={..};memo={..};result={..}：状态码和说明。
 */
public class PayResult {
	private String resultStatus = "";
	private String memo = "";

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = value(part);
			} else if (part.startsWith("memo=")) {
				memo = value(part);
			}
		}
	}

	/**
	 * Takes the text between '={' and the last '}': for memo={ok}, start is 4 + 2 = 6 and end is
	 * 8, giving ok.
	 */
	private static String value(String part) {
		return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultText() {
		return memo;
	}
}
