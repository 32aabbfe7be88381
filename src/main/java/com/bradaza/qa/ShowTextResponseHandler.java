package com.bradaza.qa;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ShowTextResponseHandler extends AsyncHttpResponseHandler {

    final TeaAnActivity activity;

    ShowTextResponseHandler(TeaAnActivity a, String t) {
        activity = a;
        text = t;
    }

    private final String text;

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(String response) {
        super.a(response);
        Log.i("", "success>" + response);

        if (response.equals("success")) {
            activity. progressText.setText("" + text);
        }

    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        activity. progressText.setText("" + text);
    }

}
