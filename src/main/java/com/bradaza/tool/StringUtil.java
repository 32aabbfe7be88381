/*
 * Reads a whole file into a byte array, and converts bytes to base64 text and back.
 */
package com.bradaza.tool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import android.util.Base64;

/**
 * File contents as bytes, and bytes as base64 text and back.
 */
public class StringUtil {

	public static byte[] readFileBytes(File file) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			FileInputStream in = new FileInputStream(file);
			// Reads in chunks of up to 4096 bytes until read returns -1 at end of file.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			// On a read or open error, the bytes collected so far are returned, which can be an
			// empty array.
			WriteToFile.write("-----" + e.getMessage());
		}
		return out.toByteArray();
	}

	public static byte[] fileToBytes(File file) {
		return readFileBytes(file);
	}

	public static byte[] readBytes(File file) {
		return readFileBytes(file);
	}

	public static String encode(byte[] data) {
		// NO_WRAP gives one line with no line breaks, so the text can be placed in a request field
		// as it is.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String bytesToString(byte[] data) {
		return encode(data);
	}

	public static byte[] decode(String text) {
		// DEFAULT decoding also accepts the unwrapped text that encode produces.
		return Base64.decode(text, Base64.DEFAULT);
	}
}
