// Stand-in for the Ezviz (videogo) open SDK: the play surface's touch listener. The stand-in tells
// only a tap apart (a()); its subclasses also get the zoom and drag calls of the real one, which
// this stand-in never makes.
package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

public abstract class CustomTouchListener implements View.OnTouchListener {

    public abstract boolean a(float x);

    public abstract boolean a(int retryTime);

    /** A tap. */
    public abstract void a();

    public abstract void a(MotionEvent e);

    public abstract void b(float scale);

    public abstract void a(int i, float deltaX, float deltaY);

    public abstract void b(int i);

    public abstract void a(float scale, CustomRect oldRect, CustomRect newRect);

    /** Reads one touch event; a finger lifted is a tap. */
    public boolean b(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) a();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return b(event);
    }
}
