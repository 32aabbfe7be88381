// Stand-in for the Ezviz (videogo) open SDK's live player: there is no camera stream here, so a
// started player tells its handler the loading steps (100, 125, 126, 127) and then that play has
// begun (102, with the picture's width and height in arg1 and arg2), as the real one does.
package com.videogo.realplay;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

public class l {
    static final int WIDTH = 1280, HEIGHT = 720;
    private Handler handler;
    private SurfaceHolder surface;
    private int status;

    public l(Context context) {
    }

    public void a(Handler handler) {
        this.handler = handler;
    }

    public void a(SurfaceHolder surface) {
        this.surface = surface;
    }

    /** The player's state: 0 idle or playing, 1 failed, 2 stopped. */
    public int d() {
        return status;
    }

    /** Bytes received so far; no stream, so none. */
    public long n() {
        return 0;
    }

    void start() {
        status = 0;
        for (int step : new int[] { 100, 125, 126, 127 }) handler.sendEmptyMessage(step);
        handler.sendMessage(handler.obtainMessage(102, WIDTH, HEIGHT));
    }

    void stop() {
        status = 2;
        for (int step : new int[] { 100, 125, 126, 127, 102 }) handler.removeMessages(step);
    }
}
