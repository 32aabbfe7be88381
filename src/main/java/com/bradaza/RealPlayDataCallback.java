/*
 * Stream data callback that passes each buffer to AppSettings.handleStreamData with a trailing 0
 * and counts calls in owner.callbackCount.
 */
package com.bradaza;

import com.hikvision.netsdk.RealPlayCallBack;

class RealPlayDataCallback implements RealPlayCallBack {
    final AppSettings owner;

    RealPlayDataCallback(AppSettings owner) {
        this.owner=owner;
    }

    @Override
    public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer,
                                  int iDataSize) {
        // Only while the count is still 0, on the first callback, does the callback thread sleep
        // five seconds before forwarding.
        if (0 == owner.callbackCount) {
            try {
                Thread.sleep(5000);
            } catch (Exception ex) {
            }
        }
        owner.callbackCount = owner.callbackCount + 1;
        owner.handleStreamData(iDataType, pDataBuffer, iDataSize, 0);
    }
}
