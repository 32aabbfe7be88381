/*
 * Builds the JSON request strings the app sends to its server, each shaped as {"header": {...},
 * "body": {...}}. Every public builder calls builderHeader with its own fixed tranId, fills a body
 * from its arguments (fetchAccessToken sends a header only), and returns the serialized JSON; all
 * but signIn also log it through LogUtils. The header draws on shared static state: the Context
 * last passed to getInstance, the version and device id cached on first use, and the userId of the
 * user RUser has saved. getInstance must be called with a usable Context before any builder runs.
 */
package com.bradaza.realtime.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsBuilder {

    private static final String TAG = ParamsBuilder.class.getSimpleName();
    /**
     * Public key names so response handlers such as XVersion read replies with the same keys; CODE
     * and DESC are looked up inside the header object.
     */
    public static final String HEADER = "header";
    public static final String BODY = "body";
    public static final String CODE = "code";
    public static final String DESC = "desc";
    private static final String appType = "android";
    /**
     * Static caches filled by getImei and getVersionName; once non-empty, a value is reused by
     * every later call for the life of the process.
     */
    private static String imei;
    private static String appVersion;
    /**
     * Overwritten on each getInstance call, so all later builds use whichever Context was passed
     * most recently.
     */
    private static Context context;

    /**
     * Created eagerly; with the constructor private, getInstance is the only way to reach it.
     */
    private static ParamsBuilder ourInstance = new ParamsBuilder();

    public static ParamsBuilder getInstance(Context context) {
        ParamsBuilder.context = context;
        return ourInstance;
    }

    private ParamsBuilder() {
    }

    /**
     * Assembles the header every request shares. userId comes from a fresh read of the saved user
     * on each call, so a sign-in or clear through RUser affects the very next request. org.json
     * drops a key whose value is null: with no saved user, every RUser field is null and the
     * header has no "userId" key at all, and the same happens for a null version name or device
     * id.
     */
    private JSONObject builderHeader(String tranId) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("appVersion", getVersionName());
        header.put("appType", appType);
        header.put("imei", getImei());
        header.put("tranId", tranId);
        header.put("userId", RUser.getCurrentUser(context).userId);
        return header;
    }

    /**
     * On a JSONException the trace is printed and whatever was already put is returned, e.g. "{}"
     * when the header step failed; every builder below behaves the same way.
     */
    public String signIn(String userCode, String password) {

        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A0008");
            json.put("header", header);

            body = new JSONObject();
            body.put("userCode", userCode);
            body.put("password", password);
            json.put("body", body);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The returned JSON has no "body" key, only the header.
     */
    public String fetchAccessToken() {

        JSONObject header = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7001");
            json.put("header", header);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    /**
     * pageIndex goes into the body as a JSON number and is not range-checked.
     */
    public String fetchMyFavoriteList(int pageIndex) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7002");
            json.put("header", header);
            body = new JSONObject();
            body.put("pageIndex", pageIndex);

            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    /**
     * A null filter is left out of the body instead of being sent as null: type "x", pageIndex 2
     * and the other three null produce the body {"type":"x","pageIndex":2}.
     */
    public String fetchCameraList(String type, String schoolCode, String personType, String personRole, int pageIndex) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7004");
            json.put("header", header);
            body = new JSONObject();
            body.put("type", type);
            body.put("schoolCode", schoolCode);
            body.put("personType", personType);
            body.put("personRole", personRole);
            body.put("pageIndex", pageIndex);

            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    public String fetchCommentList(String cameraId, int pageIndex) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7006");
            json.put("header", header);
            body = new JSONObject();
            body.put("cameraId", cameraId);
            body.put("pageIndex", pageIndex);

            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    /**
     * The body names only the comment; the header's userId is the only user information the
     * request carries.
     */
    public String deleteComment(String commentId) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7008");
            json.put("header", header);
            body = new JSONObject();
            body.put("commentId", commentId);

            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    /**
     * Passing null for parentCommentId or parentUserId omits that key, leaving a body with only
     * cameraId and content.
     */
    public String comment(String cameraId, String parentCommentId, String parentUserId, String content) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7007");
            json.put("header", header);
            body = new JSONObject();
            body.put("cameraId", cameraId);
            body.put("parentCommentId", parentCommentId);
            body.put("parentUserId", parentUserId);
            body.put("content", content);
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    /**
     * Keyed by deviceinfoId, as in updateCameraInfo, not by the deviceSerial the device builders
     * use.
     */
    public String deviceDetail(String deviceinfoId) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7005");
            json.put("header", header);
            body = new JSONObject();
            body.put("deviceinfoId", deviceinfoId);

            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    /**
     * Builds the same body as favoriteOrNot (cameraId and type, passed through unchecked); only
     * the tranId tells the two requests apart.
     */
    public String likeOrNot(String cameraId, String type) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7011");
            json.put("header", header);
            body = new JSONObject();
            body.put("cameraId", cameraId);
            body.put("type", type);

            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    public String favoriteOrNot(String cameraId, String type) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7009");
            json.put("header", header);
            body = new JSONObject();
            body.put("cameraId", cameraId);
            body.put("type", type);

            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    /**
     * Filters cameras by a single deviceSerial instead of the school and person filters
     * fetchCameraList takes.
     */
    public String fetchCameraListByDevice(String deviceSerial, int pageIndex) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7016");
            json.put("header", header);
            body = new JSONObject();
            body.put("deviceSerial", deviceSerial);
            body.put("pageIndex", pageIndex);
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    public String fetchMyDeviceList(int pageIndex) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7003");
            json.put("header", header);
            body = new JSONObject();
            body.put("pageIndex", pageIndex);

            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    public String updateCameraInfo(String address, String deviceType, String authority, String introduction, String deviceinfoId, String cameraName) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7015");
            json.put("header", header);
            body = new JSONObject();
            body.put("address", address);
            body.put("deviceType", deviceType);
            body.put("authority", authority);
            body.put("introduction", introduction);
            body.put("deviceinfoId", deviceinfoId);
            body.put("cameraName", cameraName);
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    public String updateDeviceInfo(String deviceSerial, String deviceName) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7017");
            json.put("header", header);
            body = new JSONObject();
            body.put("deviceSerial", deviceSerial);
            body.put("deviceName", deviceName);
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    /**
     * All eight arguments are Strings sent unvalidated, so a swapped pair still compiles but lands
     * under the wrong keys.
     */
    public String addDevice(String deviceSerial, String deviceName, String deviceType, String authority, String introduction, String schoolCode, String appChannel, String address) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7013");
            json.put("header", header);
            body = new JSONObject();
            body.put("deviceSerial", deviceSerial);
            body.put("deviceName", deviceName);
            body.put("deviceType", deviceType);
            body.put("authority", authority);
            body.put("introduction", introduction);
            body.put("schoolCode", schoolCode);
            body.put("appChannel", appChannel);
            body.put("address", address);
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    public String deleteDevice(String deviceSerial) {
        JSONObject header = null;
        JSONObject body = null;
        JSONObject json = new JSONObject();
        try {
            header = builderHeader("A7014");
            json.put("header", header);
            body = new JSONObject();
            body.put("deviceSerial", deviceSerial);
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, json.toString());
        return json.toString();
    }

    /**
     * Returns the cached version when non-empty, otherwise asks the package manager. Any exception
     * stores "1.0.0", and that fallback stays cached. A null versionName is not kept, because
     * isEmpty(null) is true, so the lookup repeats on every header.
     */
    private String getVersionName() {
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            appVersion = "1.0.0";
        }
        return appVersion;
    }

    /**
     * Caches Util.getImei's result only when it is non-empty; a null or empty result makes every
     * later header call Util.getImei again.
     */
    private String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = Util.getImei();

        return imei;
    }
}
