/*
 * Touch callbacks for the play surface, extending CustomTouchListener. Only the no-argument a()
 * acts, forwarding to activity.onScreenTap(). Both boolean overloads return false, a(MotionEvent)
 * is empty, and the remaining overrides pass a labelled value string to LogUtil.a.
 */
package com.bradaza.realtime.activity;

import android.view.MotionEvent;

import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

class PlayTouchListener extends CustomTouchListener {
    final PlayActivity activity;

    PlayTouchListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(float x) {
        // Returns false for every input.
        return false;
    }

    @Override
    public boolean a(int retryTime) {
        // Returns false for every input.
        return false;
    }

    @Override
    public void a() {
        // 屏幕点击事件
        activity.onScreenTap();
    }

    @Override
    public void a(MotionEvent e) {
    }

    @Override
    public void b(float scale) {
        // Only the scale value is passed on; nothing else happens on this callback.
        LogUtil.a(PlayActivity.TAG, "onZoom:" + scale);
    }

    @Override
    public void a(int i, float delatX, float delatY) {
        // Only the index i goes into the message; the delta values are not used.
        LogUtil.a(PlayActivity.TAG, "onDrag:" + i);
    }

    @Override
    public void b(int i) {
        LogUtil.a(PlayActivity.TAG, "onEnd:" + i);
    }

    @Override
    public void a(float scale, CustomRect oldRect, CustomRect newRect) {
        LogUtil.a(PlayActivity.TAG, "onZoomChange:" + scale);
    }
}
