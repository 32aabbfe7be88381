/*
 * Wraps the android.util.Log debug, info and error calls behind the enabled flag.
 */
package com.bradaza.realtime.utils;

import android.util.Log;

public class LogUtils {

    private static boolean enabled      = true;                            // 是否开启log开关

    public static void debug( String tag, String msg ) {
        // Appending an empty string turns a null msg into the text null before it reaches Log.
        if ( enabled ) Log.d( tag, msg + "" );
    }
    
    public static void info( String tag, String msg ) {
        if ( enabled ) Log.i( tag, msg + "" );
    }

    public static void error( String tag, String msg ) {
        if ( enabled ) Log.e( tag, msg + "" );
    }

}
