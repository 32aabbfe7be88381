/*
 * Signs text with SHA1withRSA. The key is Base64 text of a PKCS#8 private key, the content is
 * signed as UTF-8 bytes, and the signature is returned Base64-encoded. If the key fails to decode
 * or parse, or any other step throws, the error is logged and null is returned.
 */
package com.bradaza.pay;

import com.bradaza.tool.WriteToFile;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名工具类
 *
 */
public class Rsa {

	/**
	 * 签名字符串
	 * 
	 * @param content
	 *            需要签名的内容
	 * @param privateKey
	 *            RSA私钥
	 * @return 签名后的字符串
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature
					.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update( (content.getBytes("UTF-8")));

			byte[] signed = signature.sign();
			return Base64.encode(signed);
		} catch (Exception e) {
			WriteToFile.write("-----"+e.getMessage());
		}
		return null;
	}

}
