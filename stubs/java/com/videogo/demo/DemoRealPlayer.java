// Stand-in for the Ezviz (videogo) open SDK's square player: the stand-in live player under the
// names the square screen calls.
package com.videogo.demo;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.realplay.l;

public class DemoRealPlayer extends l {

    public DemoRealPlayer(Context context) {
        super(context);
    }

    public void setHandler(Handler handler) {
        a(handler);
    }

    public void setPlaySurface(SurfaceHolder surface) {
        a(surface);
    }

    public long getStreamFlow() {
        return n();
    }
}
