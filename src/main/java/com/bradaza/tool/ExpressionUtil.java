package com.bradaza.tool;

import com.bradaza.R;

/**
 * The emoji drawables f000 to f106, in order; index i is the face written as "[fNNN]".
 */
public class ExpressionUtil {

	private static final int COUNT = 107;

	public static int[] getExpressionIds() {
		int[] ids = new int[COUNT];
		for (int i = 0; i < COUNT; i++) {
			try {
				ids[i] = R.drawable.class.getField(String.format("f%03d", i)).getInt(null);
			} catch (Exception e) {
				WriteToFile.write("-----" + e.getMessage());
			}
		}
		return ids;
	}
}
