/*
 * Runs the scan loop on the UI thread. Construction starts the decode thread and the camera
 * preview, then asks for one frame aimed at that thread's handler under R.id.decode. DecodeHandler
 * answers with decode_succeeded, which passes the result and its "barcode_bitmap" thumbnail to the
 * activity and requests no further frame, or with decode_failed, which requests the next frame.
 * quitSynchronously stops the preview, quits the decode looper and waits for that thread before
 * discarding queued replies.
 */
package com.fenletro.app.zxing.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.bradaza.R;
import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.scan.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * 扫描页面的handler：开始预览并不断取帧解码，识别成功后把结果交给页面
 */
public final class CaptureActivityHandler extends Handler {
	private final MipcaActivityCapture activity;
	private final DecodeThread decodeThread;

	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet, activity.getViewfinderView());
		decodeThread.start();
		CameraManager.get().startPreview();
		requestDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode_succeeded) {
			activity.handleDecode((Result) message.obj,
					(Bitmap) message.getData().getParcelable("barcode_bitmap"));
		} else if (message.what == R.id.decode_failed) {
			// 没识别出来，再取一帧
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	private void requestDecode() {
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		activity.drawViewfinder();
	}

	public void quitSynchronously() {
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Replies the decode thread posted before it ended are dropped, so handleMessage delivers
		// nothing after shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
