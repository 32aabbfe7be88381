/*
 * Response handler for a request that writes the path it was built with into the activity's
 * progress text. It does so when the body is exactly "success" and on any failure; any other
 * successful body leaves the text unchanged.
 */
package com.bradaza.qa;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ShowTextResponseHandler extends TextHttpResponseHandler {

    final TeaAnActivity activity;

    ShowTextResponseHandler(TeaAnActivity teaAnActivity, String path) {
        activity = teaAnActivity;
        text = path;
    }

    private final String text;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Log.i("", "success>" + response);

        // An exact, case-sensitive match; a null body would throw here.
        if (response.equals("success")) {
            activity. progressText.setText("" + text);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        activity. progressText.setText("" + text);
    }

}
