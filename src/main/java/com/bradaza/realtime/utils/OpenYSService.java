/*
 * Drives opening the YS service from a dialog: showOpenServiceDialog builds a view with phone and
 * SMS-code fields, whose get-code button launches SmsCodeTask and whose positive button launches
 * OpenServiceTask. Both tasks share one AsyncTask shape: onPreExecute shows a non-cancelable
 * LoadingDialog, doInBackground calls one TransferAPI method and records an error code on failure,
 * and onPostExecute dismisses the dialog and maps that code either to the EzvizAPI login page or
 * to Utils.a with a failure string. Only a successful open reaches the caller's
 * OpenServiceCallback.
 */
package com.bradaza.realtime.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bradaza.realtime.R;
import com.bradaza.realtime.api.TransferAPI;
import com.bradaza.realtime.widget.LoadingDialog;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;

import org.json.JSONException;

public class OpenYSService {

    /** 开通萤石服务 */
    public static void showOpenServiceDialog( Context context, OpenServiceCallback callback ) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated with no parent, so the layout's own root is returned and must be a ViewGroup
        // for this cast.
        final ViewGroup dialogView = (ViewGroup) layoutInflater.inflate( R.layout.open_ysservice_dialog, null, true );

        final EditText phoneEt = (EditText) dialogView.findViewById( R.id.phone_et );
        final EditText smsCodeEt = (EditText) dialogView.findViewById( R.id.sms_code_et );
        Button getSmsCodeBtn = (Button) dialogView.findViewById( R.id.get_sms_code_btn );

        getSmsCodeBtn.setOnClickListener( new SmsCodeClickListener( phoneEt, context ) );

        // A null negative listener means Cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder( context ).setTitle( R.string.please_input_phone_txt ).setIcon( android.R.drawable.ic_dialog_info ).setView(
                dialogView ).setPositiveButton( R.string.open_ys_service,
                                                new OpenServiceClickListener( context, callback, phoneEt, smsCodeEt ) ).setNegativeButton(
                                                                                                                                          R.string.cancel,
                                                                                                                                          null );
        builder.show();
    }

    /** 获取短信验证码 */
    static class SmsCodeTask extends AsyncTask<String, Integer, Boolean> {
        private Context context      = null;
        private Dialog  progressDialog;
        /**
         * Stays 0 unless a failure path sets it; onPostExecute reports only when it is non-zero.
         */
        private int     errorCode    = 0;

        public SmsCodeTask( Context context ) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable so the user cannot dismiss it while the request runs; handleSmsResult
            // dismisses it.
            progressDialog = new LoadingDialog( context, android.R.style.Theme_Translucent_NoTitleBar );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground( String... param ) {
            return sendSmsCode( param );
        }

        @Override
        protected void onPostExecute( Boolean result ) {
            handleSmsResult( result );
        }

        protected Boolean sendSmsCode( String... param ) {
            // When ConnectionDetector.b returns false the server is never called and 20006 is
            // recorded.
            if ( !ConnectionDetector.b( context ) ) {
                errorCode = 20006;
                return false;
            }
            boolean result = false;
            try {
                // param[0] is the phone number passed to execute; calling execute with no
                // arguments throws here.
                result = TransferAPI.requestSmsCode( param[0] );
            } catch ( com.videogo.exception.a e ) {
                // The exception's own code, from e.a(), is kept so handleError can branch on it.
                errorCode = e.a();
                return false;
            } catch ( JSONException e ) {
                // JSON failures share code 20006 with the ConnectionDetector.b check.
                errorCode = 20006;
                e.printStackTrace();
                return false;
            }
            // A false result with no exception leaves errorCode at 0, so handleSmsResult shows
            // nothing.
            return result;
        }

        protected void handleSmsResult( Boolean result ) {
            super.onPostExecute( result );
            progressDialog.dismiss();
            if ( errorCode != 0 ) {
                handleError( errorCode );
            }
        }

        protected void handleError( int errorCode ) {
            // Codes 10002, 10003 and 20004 send the user to the EzvizAPI login page; any other
            // code goes to Utils.a with the get-code failure string and the code.
            switch ( errorCode ) {
                case 10002:
                case 10003:
                case 20004:
                    EzvizAPI.getInstance().gotoLoginPage();
                    break;
                default:
                    Utils.a( context, R.string.get_sms_code_fail, errorCode );
                    break;
            }
        }
    }

    /** 开通萤石服务 */
    static class OpenServiceTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Same structure as SmsCodeTask, but the phone and code are fixed at construction and
         * success goes to callback.
         */
        private Context             context      = null;
        private Dialog              progressDialog;
        private int                 errorCode    = 0;
        private String              phone;
        private String              smsCode;
        private OpenServiceCallback callback;

        public OpenServiceTask( Context context, OpenServiceCallback callback, String phone, String smsCode ) {
            this.context = context;
            this.callback = callback;
            this.phone = phone;
            this.smsCode = smsCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog( context, android.R.style.Theme_Translucent_NoTitleBar );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground( Void... param ) {
            return openService( param );
        }

        @Override
        protected void onPostExecute( Boolean result ) {
            handleOpenResult( result );
        }

        protected Boolean openService( Void... param ) {
            // Same pre-check as SmsCodeTask: 20006 is recorded without contacting the server.
            if ( !ConnectionDetector.b( context ) ) {
                errorCode = 20006;
                return false;
            }
            boolean result = false;
            try {
                result = TransferAPI.openYSService( phone, smsCode );
            } catch ( com.videogo.exception.a e ) {
                errorCode = e.a();
                return false;
            } catch ( JSONException e ) {
                errorCode = 20006;
                e.printStackTrace();
                return false;
            }
            return result;
        }

        protected void handleOpenResult( Boolean result ) {
            super.onPostExecute( result );
            progressDialog.dismiss();
            // Only when no error code was recorded do the success message and callback run, with
            // 0; callback is dereferenced with no null check.
            if ( errorCode == 0 ) {
                Utils.a( context, R.string.open_ys_service_success );
                callback.onResult( errorCode );
            } else {
                handleError( errorCode );
            }
        }

        protected void handleError( int errorCode ) {
            // Same mapping as SmsCodeTask.handleError, using the open-service failure string.
            switch ( errorCode ) {
                case 10002:
                case 10003:
                case 20004:
                    EzvizAPI.getInstance().gotoLoginPage();
                    break;
                default:
                    Utils.a( context, R.string.open_ys_service_fail, errorCode );
                    break;
            }
        }

    }

    /** 回调参数：结果错误码 */
    public interface OpenServiceCallback {

        /**
         * Called from OpenServiceTask with 0 after a success; failures are not passed here.
         */
        void onResult( int errorCode );

    }

}
