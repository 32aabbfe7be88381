/*
 * Request listener for the home-work screen that only closes the loading screen when a reply
 * arrives; the reply itself is ignored.
 */
package com.bradaza;

import com.bradaza.net.AbsRequest;

class HomeWorkRequestCallback implements AbsRequest.RequestServerListener {
	final HomeWork homeWork;
	HomeWorkRequestCallback(HomeWork paramHomeWork) {
		homeWork = paramHomeWork;
	}
	@Override
	public void onStart() {
	}
	@Override
	public void onResult(Object paramObject) {
		Loading.instance.finish();
	}
}
