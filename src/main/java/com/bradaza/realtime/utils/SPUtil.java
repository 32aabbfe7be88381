/*
 * Stores and reads single SharedPreferences values in a named private file, choosing the typed put
 * or get from the runtime class name of the value or default.
 */
package com.bradaza.realtime.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    public static void putValue( Context ctx, String fileName, String key, Object object ) {
        // object must be non-null; a class other than Integer, Boolean, String, Float or Long
        // writes nothing, yet apply still runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = ctx.getSharedPreferences( fileName, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sp.edit();

        if ( "Integer".equals( type ) ) {
            editor.putInt( key, (Integer) object );
        } else if ( "Boolean".equals( type ) ) {
            editor.putBoolean( key, (Boolean) object );
        } else if ( "String".equals( type ) ) {
            editor.putString( key, (String) object );
        } else if ( "Float".equals( type ) ) {
            editor.putFloat( key, (Float) object );
        } else if ( "Long".equals( type ) ) {
            editor.putLong( key, (Long) object );
        }
        // apply writes asynchronously and reports no failure.
        editor.apply();
    }

    public static Object getValue( Context ctx, String fileName, String key, Object defaultObject ) {
        // The default's type picks the getter, so a key stored as Integer must be read with an
        // Integer default; getValue(ctx, f, k, 0L) returns a Long. Unsupported default types
        // return null.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = ctx.getSharedPreferences( fileName, Context.MODE_PRIVATE );

        if ( "Integer".equals( type ) ) {
            return sp.getInt( key, (Integer) defaultObject );
        } else if ( "Boolean".equals( type ) ) {
            return sp.getBoolean( key, (Boolean) defaultObject );
        } else if ( "String".equals( type ) ) {
            return sp.getString( key, (String) defaultObject );
        } else if ( "Float".equals( type ) ) {
            return sp.getFloat( key, (Float) defaultObject );
        } else if ( "Long".equals( type ) ) {
            return sp.getLong( key, (Long) defaultObject );
        }
        return null;
    }
}
