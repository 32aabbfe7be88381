/*
 * Holds three fixed format groups, filled once in the static block: four retail product
 * symbologies, five other one-dimensional ones, and QR on its own. The vectors are package-visible
 * and mutable, so a change to one is seen everywhere it is read.
 */
package com.fenletro.app.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * 可识别的条码格式：商品码、一维码、二维码
 */
final class DecodeFormats {
	static final Vector<BarcodeFormat> productFormats = new Vector<BarcodeFormat>();
	static final Vector<BarcodeFormat> oneDFormats = new Vector<BarcodeFormat>();
	static final Vector<BarcodeFormat> qrFormats = new Vector<BarcodeFormat>();

	static {
		productFormats.add(BarcodeFormat.UPC_A);
		productFormats.add(BarcodeFormat.UPC_E);
		productFormats.add(BarcodeFormat.EAN_13);
		productFormats.add(BarcodeFormat.EAN_8);
		oneDFormats.add(BarcodeFormat.CODE_39);
		oneDFormats.add(BarcodeFormat.CODE_93);
		oneDFormats.add(BarcodeFormat.CODE_128);
		oneDFormats.add(BarcodeFormat.ITF);
		oneDFormats.add(BarcodeFormat.CODABAR);
		qrFormats.add(BarcodeFormat.QR_CODE);
	}

	/**
	 * Private so the class stays a holder of static groups.
	 */
	private DecodeFormats() {
	}
}
