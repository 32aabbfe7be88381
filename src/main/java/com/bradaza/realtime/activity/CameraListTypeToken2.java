/*
 * Captures the generic type List<MyCameraInfo> in a TypeToken subclass so Gson can turn a JSON
 * array into camera entries.
 */
package com.bradaza.realtime.activity;

import com.google.gson.reflect.TypeToken;
import com.bradaza.realtime.entity.MyCameraInfo;

import java.util.List;

class CameraListTypeToken2 extends TypeToken<List<MyCameraInfo>> {
    final MyFavoriteListActivity activity;

    CameraListTypeToken2(MyFavoriteListActivity activity) {
        this.activity = activity;
    }
}
