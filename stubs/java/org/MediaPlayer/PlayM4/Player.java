// Stand-in for the Hikvision PlayM4 player library: no decoder, so no port is ever handed out.
// Only the members AppSettings calls.
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

public class Player {
	private static final Player INSTANCE = new Player();

	public static Player getInstance() {
		return INSTANCE;
	}

	/** Returns a free play port, -1 when there is none (always, here). */
	public int getPort() {
		return -1;
	}

	public boolean openStream(int port, byte[] header, int headerSize, int bufferSize) {
		return false;
	}

	public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callBack) {
		return false;
	}

	public boolean play(int port, SurfaceHolder holder) {
		return false;
	}

	public boolean inputData(int port, byte[] data, int size) {
		return false;
	}

	public boolean stop(int port) {
		return false;
	}

	public boolean closeStream(int port) {
		return false;
	}

	public boolean freePort(int port) {
		return false;
	}
}
