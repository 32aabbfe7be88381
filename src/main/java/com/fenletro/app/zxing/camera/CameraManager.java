/*
 * Single shared camera holder for scanning. init must run once before get returns anything but
 * null. Calls go in the order openDriver, startPreview, requestPreviewFrame for each frame wanted,
 * then stopPreview and closeDriver, with the previewing flag keeping start and stop from
 * repeating.
 */
package com.fenletro.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 管理扫描用的摄像头：打开、预览，并把一帧预览画面交给解码线程
 */
public final class CameraManager {
	private static CameraManager cameraManager;
	private Camera camera;
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open returns null when the device has no back-facing camera, which is
			// reported here as an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Releasing the camera ends its preview, so the flag is reset to match.
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears a pending one-shot callback so no frame message arrives after the preview has
			// stopped.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览画面：以 what=message, arg1=宽, arg2=高, obj=YUV数据 发给handler
	 */
	public void requestPreviewFrame(final Handler handler, final int message) {
		// When not previewing, the call does nothing and no message is ever sent, so the caller
		// must request again later.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					// The size is read when the frame arrives, so it matches the current preview
					// parameters.
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
