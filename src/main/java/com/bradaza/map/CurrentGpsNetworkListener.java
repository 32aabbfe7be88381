/*
 * Reports general map SDK errors for CurrentGPSActivity as long toasts on the application context;
 * only permission code 300 and network code 2 produce a message, and every other code is ignored.
 */
package com.bradaza.map;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

class CurrentGpsNetworkListener implements MKGeneralListener {
	final CurrentGPSActivity activity;
	
	CurrentGpsNetworkListener(CurrentGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGetPermissionState(int iError) {
		if (iError == 300) {
			//授权Key错误：
			Toast.makeText(activity.getApplication(), "API Key错误，请检查！", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onGetNetworkState(int iError) {
		// network connection error
		if (iError == 2) {
			Toast.makeText(activity.getApplication(), "您的网络出错啦！",
			    Toast.LENGTH_LONG).show();
		}
		
	}
}
