/*
 * Positive-button handler of the open-service dialog: it reads the phone and SMS-code fields as
 * typed, with no trimming or empty checks, and hands them with the caller's callback to a new
 * OpenServiceTask.
 */
package com.bradaza.realtime.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

class OpenServiceClickListener implements DialogInterface.OnClickListener {

    private final Context                           context;
    private final OpenYSService.OpenServiceCallback callback;
    private final EditText                          phoneInput;
    private final EditText                          smsInput;

    OpenServiceClickListener( Context context, OpenYSService.OpenServiceCallback callback, EditText phoneInput, EditText smsInput ) {
        this.context = context;
        this.callback = callback;
        this.phoneInput = phoneInput;
        this.smsInput = smsInput;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        String phone = phoneInput.getText().toString();
        String code = smsInput.getText().toString();
        // Each press starts a separate task; AlertDialog closes itself after this handler returns.
        new OpenYSService.OpenServiceTask( context, callback, phone, code ).execute();
    }
}
