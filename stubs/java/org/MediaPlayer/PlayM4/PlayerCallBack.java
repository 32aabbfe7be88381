// Stand-in for the Hikvision PlayM4 player library: its callbacks.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
	/** Told when a frame has been shown. */
	public interface PlayerDisplayCB {
		void onDisplay(int port);
	}
}
