/*
 * Runs barcode decoding on its own looper thread. The constructor packs the allowed formats,
 * optional character set and result point callback into decode hints. run() builds a DecodeHandler
 * on this thread, and getHandler() blocks until that handler exists, so callers must start the
 * thread before asking for it.
 */
package com.fenletro.app.zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.fenletro.scan.MipcaActivityCapture;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 用于对捕获的图片的帧进行解码。
 */

final class DecodeThread extends Thread {

	private final MipcaActivityCapture activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch latch;

	DecodeThread(MipcaActivityCapture activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {

		this.activity = activity;
		// Count of one, released by run() only after the handler is assigned, so getHandler never
		// sees it before creation.
		latch = new CountDownLatch(1);
		hints = new Hashtable<DecodeHintType, Object>(3);

		// 将可能的格式设置为提示
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(DecodeFormats.productFormats);
			decodeFormats.addAll(DecodeFormats.oneDFormats);
			decodeFormats.addAll(DecodeFormats.qrFormats);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		// 设置字符集
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		// 设置结果点的回调
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				resultPointCallback);
	}

	/**
	 * 等待线程启动后获取这个线程的Handler
	 */
	Handler getHandler() {
		try {
			// Blocks until run() counts down; an interruption is swallowed, in which case the
			// handler returned may still be null.
			latch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		// Looper.prepare must come before the handler is built so it has a looper on this thread;
		// Looper.loop then blocks, processing messages until the looper is quit.
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		latch.countDown();
		Looper.loop();
	}

}
