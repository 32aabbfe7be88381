/*
 * Converts between bytes and standard Base64 text using two lookup tables that the static
 * initializer fills once. encode turns each 3 bytes into 4 characters and pads the final group
 * with '='. decode first strips spaces, tabs and line breaks, then maps each character back to a
 * 6-bit value. It returns null on malformed input instead of throwing.
 */
package com.bradaza.pay;

public final class Base64 {
	/**
	 * Indexed by ASCII code, where -1 marks a character outside the alphabet; _base64 rejects
	 * codes of 128 and above before indexing.
	 */
	private static final byte[] decodeTable = new byte[128];
	private static final char[] encodeTable = new char[64];
	private static boolean _whitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}
	private static boolean _padding(char c) {
		return c == '=';
	}
	private static boolean _base64(char c) {
		return c < 128 && decodeTable[c] != -1;
	}
	public static String encode(byte[] src) {
		if (src == null) {
			return null;
		}
		int srcBits = src.length * 8;
		
		if (srcBits == 0) {
			return "";
		}
		// bitsl is the number of bits left after the whole 24-bit groups, so it is 0, 8 or 16.
		// Example: 4 bytes give 32 bits, count 1 and bitsl 8, so the output is 8 characters ending
		// in "==".
		int bitsl = srcBits % 24;
		int count = srcBits / 24;
		
		char[] r = new char[(bitsl == 0) ? (count * 4) : ((count + 1) * 4)];
		
		int si = 0;
		int ri = 0;
		for (int c = 0; c < count; c++) {
			byte b1 = src[si++];
			byte b2 = src[si++];
			byte b3 = src[si++];
			byte b1x = (byte) (b2 & 0x0f);
			byte b2x = (byte) (b1 & 0x03);
			// Bytes are signed, so >> copies the sign bit into the high bits; for a negative byte
			// the XOR clears those copies and keeps the index in 0..63. Example: 0xFF gives -1 >>
			// 2, then XOR 0xc0, cast to byte, which is 63.
			byte b3b1 = ((b1 & 0xffffff80) == 0) ?
						(byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
			byte b3b2 = ((b2 & 0xffffff80) == 0) ?
						(byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
			byte b3b3 = ((b3 & 0xffffff80) == 0) ?
						(byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xfc);
			// The four indexes are: b1's top 6 bits; b1's low 2 bits with b2's top 4; b2's low 4
			// with b3's top 2; and b3's low 6 bits.
			r[ri++] = encodeTable[b3b1];
			r[ri++] = encodeTable[b3b2 | (b2x << 4)];
			r[ri++] = encodeTable[b3b3 | (b1x << 2)];
			r[ri++] = encodeTable[b3 & 0x3f];
		}
		// One leftover byte becomes two characters and "==". Example: 0x4D gives indexes 19 and
		// 16, which encode as "TQ==".
		if (bitsl == 8) {
			byte b1 = src[si];
			byte b1x = (byte) (b1 & 0x03);
			byte b3b1 = ((b1 & 0xffffff80) == 0) ?
						(byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
			r[ri++] = encodeTable[b3b1];
			r[ri++] = encodeTable[b1x << 4];
			r[ri++] = '=';
			r[ri++] = '=';
		} else if (bitsl == 16) {
			byte b1 = src[si++];
			byte b2 = src[si];
			byte b1x = (byte) (b2 & 0x0f);
			byte b2x = (byte) (b1 & 0x03);
			byte b3b1 = ((b1 & 0xffffff80) == 0) ?
						(byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
			byte b3b2 = ((b2 & 0xffffff80) == 0) ?
						(byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
			r[ri++] = encodeTable[b3b1];
			r[ri++] = encodeTable[b3b2 | (b2x << 4)];
			r[ri++] = encodeTable[b1x << 2];
			r[ri++] = '=';
		}
		return new String(r);
	}
	public static byte[] decode(String src) {
		if (src == null) {
			return null;
		}
		char[] s = src.toCharArray();
		int si = 0;
		// Compacts s in place and only s[0..len) is read afterwards; toCharArray gave a copy, so
		// src itself is unchanged.
		int len = stripWhitespace(s);
		if (len % 4 != 0) {
			return null;
		}
		int count = len / 4;
		if (count == 0) {
			return new byte[0];
		}
		byte[] r = new byte[count * 3];
		int ri = 0;
		// Every group except the last must be four alphabet characters; a '=' here fails _base64
		// and the result is null.
		for (int c = 0; c < count - 1; c++) {
			char c1 = s[si++];
			char c2 = s[si++];
			char c3 = s[si++];
			char c4 = s[si++];
			if (!_base64(c1) || !_base64(c2) || !_base64(c3) || !_base64(c4)) {
				return null;
			}
			byte b1 = decodeTable[c1];
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];
			byte b4 = decodeTable[c4];
			r[ri++] = (byte) ((b1 << 2) | (b2 >> 4));
			r[ri++] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
			r[ri++] = (byte) ((b3 << 6) | b4);
		}
		char c1 = s[si++];
		char c2 = s[si++];
		if (!_base64(c1) || !_base64(c2)) {
			return null;
		}
		byte b1 = decodeTable[c1];
		byte b2 = decodeTable[c2];
		byte[] t = null;
		char c3 = s[si++];
		char c4 = s[si++];
		if (_base64(c3) && _base64(c4)) {
			byte b3 = decodeTable[c3];
			byte b4 = decodeTable[c4];
			r[ri++] = (byte) ((b1 << 2) | (b2 >> 4));
			r[ri++] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
			r[ri++] = (byte) ((b3 << 6) | b4);
			return r;
		} else if (_padding(c3) && _padding(c4)) {
			// A padded group must leave its unused bits zero, otherwise it is rejected. Example:
			// "TQ==" gives b1 19 and b2 16, low bits 0, so the byte is (19<<2)|(16>>4) = 77.
			if ((b2 & 0x0f) != 0) {
				return null;
			}
			t = new byte[ri + 1];
			System.arraycopy(r, 0, t, 0, ri);
			t[ri] = (byte) ((b1 << 2) | (b2 >> 4));
		} else if (!_padding(c3) && _padding(c4)) {
			byte b3 = decodeTable[c3];
			if ((b3 & 0x03) != 0) {
				return null;
			}
			t = new byte[ri + 2];
			System.arraycopy(r, 0, t, 0, ri);
			t[ri++] = (byte) ((b1 << 2) | (b2 >> 4));
			t[ri] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
		} else {
			return null;
		}
		return t;
	}
	private static int stripWhitespace(char[] str) {
		int dest = 0;
		if (str != null) {
			for (char c : str)
				if (!_whitespace(c))
					str[dest++] = c;
		}

		return dest;
	}
	static {
		// Each entry starts at -1, so only letters, digits, '+' and '/' get values 0..63 and every
		// other character is refused.
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = (byte) 0xff;
		}
		for (int i = 90; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 65);
		}
		for (int i = 122; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 97 + 26);
		}
		for (int i = 57; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - 48 + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		for (int i = 0, j = 26; i + j <= 51; i++) {
			encodeTable[i + j] = (char) ('a' + i);
		}
		for (int i = 0, j = 52; i + j <= 61; i++) {
			encodeTable[i + j] = (char) ('0' + i);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}
}
