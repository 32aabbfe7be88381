package com.bradaza.pay;

public final class Keys {
	// 商户私钥（PKCS8）：与 ModulePay 的 partner 一样是占位，需换成商户自己的
	public static final String PRIVATE = "YOUR_PRIVATE_KEY";
}
