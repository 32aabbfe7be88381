package com.bradaza.tool;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked picture's Uri into a file path: a file Uri gives its path, a media Uri (also the
 * document Uri that the KitKat picker returns) gives the DATA column of its MediaStore row.
 */
public class PictureHelper {

	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// A media document id reads "image:123".
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			if ("video".equals(split[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else if ("audio".equals(split[0])) {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			}
			try {
				uri = ContentUris.withAppendedId(contentUri,
						Long.parseLong(split[split.length - 1]));
			} catch (NumberFormatException e) {
				// Not a media document id; query the document Uri as it is.
			}
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public static String getRealPath(Context context, Uri uri) {
		return getPath(context, uri);
	}
}
