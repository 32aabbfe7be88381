/*
 * Get-code button handler: reads the phone field as typed, unchecked, and starts a new SmsCodeTask
 * with it as the only execute argument, read there as param[0].
 */
package com.bradaza.realtime.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

class SmsCodeClickListener implements View.OnClickListener {

    private final EditText phoneInput;
    private final Context  context;

    SmsCodeClickListener( EditText phoneInput, Context context ) {
        this.phoneInput = phoneInput;
        this.context = context;
    }

    @Override
    public void onClick( View v ) {
        String phone = phoneInput.getText().toString();
        new OpenYSService.SmsCodeTask( context ).execute( phone );
    }
}
