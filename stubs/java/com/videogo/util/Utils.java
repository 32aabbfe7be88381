// Stand-in for the Ezviz (videogo) open SDK: its small helpers (toasts, an error text with its code,
// the text between two markers, and the layout of a video of a given ratio on the screen).
package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Utils {

    public static void a(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void a(Context context, int resId, int errorCode) {
        Toast.makeText(context, b(context, resId, errorCode), Toast.LENGTH_SHORT).show();
    }

    /** The message with the error code after it, e.g. "failed (2009)". */
    public static String b(Context context, int resId, int errorCode) {
        return context.getString(resId) + " (" + errorCode + ")";
    }

    /** The text of source after start up to end (or to its end), null when start is absent. */
    public static String a(String source, String start, String end) {
        int i = source.indexOf(start);
        if (i < 0) return null;
        i += start.length();
        int j = source.indexOf(end, i);
        return j < 0 ? source.substring(i) : source.substring(i, j);
    }

    /**
     * The size of a video whose height is ratio times its width: in portrait the default size's
     * width, in landscape the largest that fits the screen.
     */
    public static RelativeLayout.LayoutParams a(float ratio, int orientation, int defaultWidth, int defaultHeight,
            int screenWidth, int screenHeight) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return new RelativeLayout.LayoutParams(defaultWidth, (int) (defaultWidth * ratio));
        }
        int width = screenWidth, height = (int) (screenWidth * ratio);
        if (height > screenHeight) {
            height = screenHeight;
            width = (int) (screenHeight / ratio);
        }
        return new RelativeLayout.LayoutParams(width, height);
    }
}
