/*
 * Builds static Base64 lookup tables when the class loads: encodeTable maps each 6-bit value from
 * 0 to 63 to its character, and decodeTable maps ASCII codes back to those values.
 */
package com.bradaza.mm.alipay;

public final class Base64 {
	private static char padChar = '=';
	private static byte[] decodeTable = new byte[128];
	private static char[] encodeTable = new char[64];

	static {
		for (int i = 0; i < 128; ++i) {
			// Any of the 128 codes not set below stays -1, so a character outside the alphabet
			// looks up as -1.
			decodeTable[i] = -1;
		}

		for (int j = 90; j >= 65; --j) {
			decodeTable[j] = (byte) (j - 65);
		}

		for (int k = 122; k >= 97; --k) {
			decodeTable[k] = (byte) (k - 97 + 26);
		}

		for (int l = 57; l >= 48; --l) {
			decodeTable[l] = (byte) (l - 48 + 52);
		}

		decodeTable[43] = 62;
		decodeTable[47] = 63;
		for (int i = 0; i <= 25; ++i) {
			encodeTable[i] = (char) (65 + i);
		}

		int i = 0;
		for (int j = 26; j <= 51; ++i, ++j) {
			encodeTable[j] = (char) (97 + i);
		}

		i = 0;
		for (int j = 52; j <= 61; ++i, ++j) {
			encodeTable[j] = (char) (48 + i);
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}
}
