package com.bradaza.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * Files to base64 text for the upload request, and decoded bytes back to a file.
 */
public class Transform {

	public static String encodeFile(File file) {
		return StringUtil.encode(StringUtil.readFileBytes(file));
	}

	// The base64 text holds '+', '/' and '=', so it is URL-encoded before it goes into a request.
	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public static File writeToFile(byte[] data, String path) {
		File file = new File(path);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (Exception e) {
			WriteToFile.write("-----" + e.getMessage());
		}
		return file;
	}
}
