/*
 * Gson type token that captures List<MyDeviceInfo> as a runtime type, so a JSON array can be read
 * into device objects.
 */
package com.bradaza.realtime.activity;

import com.google.gson.reflect.TypeToken;
import com.bradaza.realtime.entity.MyDeviceInfo;

import java.util.List;

class DeviceListTypeToken extends TypeToken<List<MyDeviceInfo>> {
    final MyDeviceListActivity activity;

    DeviceListTypeToken(MyDeviceListActivity myDeviceListActivity) {
        super();
        activity = myDeviceListActivity;
    }
}
