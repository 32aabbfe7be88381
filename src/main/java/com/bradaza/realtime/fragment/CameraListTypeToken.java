/*
 * Gson TypeToken subclass whose generic superclass records List<MyCameraInfo>, so Gson can read a
 * JSON array into that list type.
 */
package com.bradaza.realtime.fragment;

import com.google.gson.reflect.TypeToken;
import com.bradaza.realtime.entity.MyCameraInfo;

import java.util.List;

class CameraListTypeToken extends TypeToken<List<MyCameraInfo>> {
    final CameraListFragment fragment;

    CameraListTypeToken(CameraListFragment cameraListFragment) {
        fragment = cameraListFragment;
    }
}
