// Stand-in for the Ezviz (videogo) open SDK's play manager: starts and stops the stand-in players.
package com.videogo.realplay;

import android.app.Application;

public class e {
    private static e instance;

    public static e a(Application application) {
        if (instance == null) instance = new e();
        return instance;
    }

    /** Starts the player on a camera (a camera id) or a square (its address). */
    public void a(l player, String source) {
        player.start();
    }

    public void a(l player) {
        player.stop();
    }

    /** Releases the manager. */
    public void a() {
    }
}
