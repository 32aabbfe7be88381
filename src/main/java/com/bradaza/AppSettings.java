/*
 * Keeps one shared session with a network camera through the Hikvision network SDK and the PlayM4
 * player. The steps run in order: init, login, startPreview, then stopPreview or logout, and
 * release last. setPreferences must come before any step, because every step writes to the "log"
 * key. setDevice must come before login, and setContext and setSurfaceHolder before startPreview.
 * handleStreamData opens a player port when the stream header arrives and passes every later chunk
 * to that port.
 */
package com.bradaza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.SurfaceHolder;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 实时视频：用海康网络SDK登入摄像头并预览，码流交给播放库显示在SurfaceView上。
 * 每一步的结果写入 "log"，监控页面每秒读出显示；开始显示和摄像头掉线时发出广播。
 */
public class AppSettings {
	/**
	 * Created on the first getInstance call; the method is synchronized, so only one instance
	 * exists per process.
	 */
	private static AppSettings instance = null;
	private Context context;
	private SharedPreferences preferences;
	private DeviceBean device;
	private SurfaceHolder surfaceHolder;
	/**
	 * -1 means not logged in; logout sets it back to -1, so calling logout again skips the SDK.
	 */
	private int userId = -1; // 登入句柄
	/**
	 * -1 means no live preview; stopPreview resets it, so a second stop does nothing.
	 */
	private int playHandle = -1; // 预览句柄
	/**
	 * -1 means no player port is open; until the header chunk opens one, handleStreamData drops
	 * data.
	 */
	private int port = -1; // 播放通道
	/**
	 * Set back to 0 at each startPreview.
	 */
	int callbackCount = 0; // 收到码流的次数

	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public void setDevice(DeviceBean device) {
		this.device = device;
	}

	public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}

	private void log(String text) {
		// commit writes synchronously, and each call overwrites the key, so readers only ever see
		// the latest step.
		preferences.edit().putString("log", text).commit();
	}

	public void init() {
		log(HCNetSDK.getInstance().NET_DVR_Init() ? "初始化成功！" : "初始化失败！");
	}

	/** 最多尝试登入10次 */
	public void login() {
		// The loop stops at the first non-negative handle. If a login already holds one, no
		// attempt is made and success is logged again. Example: failures on tries 1 and 2 and
		// success on try 3 give three "正在第…次登入" lines, then "登入成功！". A non-numeric para5 throws
		// NumberFormatException.
		for (int i = 1; userId < 0 && i <= 10; i++) {
			log("正在第" + i + "次登入...");
			userId = HCNetSDK.getInstance().NET_DVR_Login_V30(device.getIpAddress(),
					Integer.parseInt(device.getPara5()), device.getUserName(), device.getUserPass(),
					new NET_DVR_DEVICEINFO_V30());
		}
		log(userId < 0 ? "尝试登入10次均失败！" : "登入成功！");
	}

	public void startPreview() {
		// Without a login this returns silently and writes no log line.
		if (userId < 0) {
			return;
		}
		NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
		clientInfo.lChannel = Integer.parseInt(device.getChannel());
		callbackCount = 0;
		playHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(userId, clientInfo,
				new RealPlayDataCallback(this), true);
		if (playHandle < 0) {
			log("预览失败！");
			// A failed preview is reported to the page through the same broadcast action as a
			// camera going offline.
			context.sendBroadcast(new Intent("action_dvr_outline"));
		} else {
			log("正在加载视频...");
		}
	}

	/** 第一段是码流头，用来打开播放通道；其余的送入播放库 */
	void handleStreamData(int type, byte[] buf, int size, int mode) {
		final Player player = Player.getInstance();
		if (type == HCNetSDK.NET_DVR_SYSHEAD) {
			port = player.getPort();
			// The header chunk opens the stream with a 2 * 1024 * 1024 = 2,097,152-byte buffer. If
			// getPort fails or openStream returns false, nothing plays.
			if (port >= 0 && player.openStream(port, buf, size, 2 * 1024 * 1024)) {
				// 第一帧显示出来后通知页面，并移除显示回调
				player.setDisplayCB(port, new PlayerCallBack.PlayerDisplayCB() {
					@Override
					public void onDisplay(int displayPort) {
						context.sendBroadcast(new Intent("action_start_rendering"));
						// Clearing the callback after the first frame means action_start_rendering
						// is sent once per opened stream.
						if (player.setDisplayCB(displayPort, null)) {
							log("移除显示回调成功！");
						}
					}
				});
				player.play(port, surfaceHolder);
			}
		} else if (port >= 0) {
			player.inputData(port, buf, size);
		}
	}

	public void stopPreview() {
		if (playHandle >= 0) {
			HCNetSDK.getInstance().NET_DVR_StopRealPlay(playHandle);
			playHandle = -1;
		}
		// The port is stopped, then closed, then freed, and only then marked -1.
		if (port >= 0) {
			Player.getInstance().stop(port);
			Player.getInstance().closeStream(port);
			Player.getInstance().freePort(port);
			port = -1;
		}
	}

	public void logout() {
		// The preview is torn down before logging out, because the play handle depends on the
		// login.
		stopPreview();
		if (userId >= 0) {
			HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
			userId = -1;
		}
	}

	public void release() {
		// Only cleans up the SDK; call logout first so the handles are released.
		HCNetSDK.getInstance().NET_DVR_Cleanup();
	}
}
