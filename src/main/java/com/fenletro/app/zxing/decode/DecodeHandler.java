/*
 * Runs on the decode thread. Each R.id.decode message carries a preview frame, with the bytes in
 * obj, the width in arg1 and the height in arg2. The frame is binarized and passed to one
 * MultiFormatReader that is reused across frames and holds the constructor's hints. The reply goes
 * to the activity's handler as decode_succeeded with the result and a thumbnail, or as
 * decode_failed, and R.id.quit stops this thread's looper.
 */
package com.fenletro.app.zxing.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradaza.R;
import com.fenletro.scan.MipcaActivityCapture;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * 在解码线程里识别一帧预览画面，结果发回扫描页面的handler
 */
final class DecodeHandler extends Handler {
	private final MipcaActivityCapture activity;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(MipcaActivityCapture activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// Ending Looper.loop here lets the decode thread finish, so the join in
			// CaptureActivityHandler.quitSynchronously returns.
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		// The crop spans the whole frame, from (0,0) at full width and height, with no mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
				width, height, false);
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// 这一帧里没有条码
		} finally {
			// decodeWithState keeps state between calls, so it is reset after every frame, found
			// or not.
			multiFormatReader.reset();
		}
		if (rawResult != null) {
			Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			// The thumbnail pixels are packed rows, so the stride equals the thumbnail width; the
			// key must match the one CaptureActivityHandler reads.
			bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(), 0,
					source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(),
					Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
		}
	}
}
