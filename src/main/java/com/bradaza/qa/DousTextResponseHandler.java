package com.bradaza.qa;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class DousTextResponseHandler extends AsyncHttpResponseHandler {

    final PVDActivity activity;
    private final String text;

    DousTextResponseHandler(PVDActivity outerActivity, String s) {
        this.activity = outerActivity;
        this.text = s;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(String s) {
        super.a(s);
        Log.i("", "success>" + s);
        if (s.equals("success")) {
            activity.progressText.setText("" + text);
        }
    }

    @Override
    public void a(Throwable throwable, String s) {
        super.a(throwable, s);
        activity.progressText.setText("" + text);
    }
}
