/*
 * Gson type token that captures List<MyCameraInfo> as a runtime type, so a JSON array can be read
 * into camera objects.
 */
package com.bradaza.realtime.activity;

import com.google.gson.reflect.TypeToken;
import com.bradaza.realtime.entity.MyCameraInfo;

import java.util.List;

class CameraListTypeToken extends TypeToken<List<MyCameraInfo>> {
    final MyCameraListActivity activity;

    CameraListTypeToken(MyCameraListActivity myCameraListActivity) {
        super();
        activity = myCameraListActivity;
    }
}
