/*
 * Text HTTP callback that writes the text given at construction into the activity's progressText.
 * On success the text is written only when the response body is exactly "success"; on failure it
 * is written whatever the status.
 */
package com.bradaza.qa;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class DousTextResponseHandler extends TextHttpResponseHandler {

    final PVDActivity activity;
    private final String text;

    DousTextResponseHandler(PVDActivity outerActivity, String text) {
        this.activity = outerActivity;
        this.text = text;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Log.i("", "success>" + response);
        // Any other successful body leaves progressText unchanged, but it is still logged.
        if (response.equals("success")) {
            activity.progressText.setText("" + text);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable throwable) {
        activity.progressText.setText("" + text);
    }
}
