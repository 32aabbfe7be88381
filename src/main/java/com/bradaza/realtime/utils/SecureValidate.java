/*
 * Declares startValidation and the ValidateCallback interface, which has no methods.
 */
package com.bradaza.realtime.utils;

import android.content.Context;

public class SecureValidate {

    public static void startValidation( Context context, ValidateCallback callback ) {
    }

    public interface ValidateCallback {
    }

}
