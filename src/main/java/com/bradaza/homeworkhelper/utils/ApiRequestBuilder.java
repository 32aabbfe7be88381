/*
 * Builds JSON request strings for the app's server API, each shaped as {"header": ..., "body":
 * ...}. Every public builder calls buildHeader with its own code, fills a body from its arguments
 * and returns the serialized object, and most also log it. The header carries the app version and
 * device id, each cached in a static field after its first non-empty value, plus the current
 * user's id, read through the context stored by getInstance. That context is static and replaced
 * on every getInstance call, so a builder always uses the context passed last.
 */
package com.bradaza.homeworkhelper.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.utils.Util;
import com.bradaza.homeworkhelper.entity.HUser;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestBuilder {

	private final static String TAG = ApiRequestBuilder.class.getSimpleName();
	
	/**
	 * Created eagerly at class load; getInstance only updates the shared context and returns this
	 * one object.
	 */
	private static ApiRequestBuilder INSTANCE = new ApiRequestBuilder();
	/**
	 * Must be set by getInstance before any builder runs, because buildHeader and getAppVersion
	 * read it.
	 */
	private static Context context;
	private static String appVersion;
	private static String imei;
	

	public static ApiRequestBuilder getInstance(Context context) {
		ApiRequestBuilder.context = context;
		return INSTANCE;
	}

	private ApiRequestBuilder() {
	}

	/**
	 * Adds five fields: the app version, the fixed app type android, the device id, the given code
	 * under tranId, and the current user's userId. A JSONException reaches the calling builder,
	 * which then skips the body.
	 */
	private JSONObject buildHeader(String transCode) throws JSONException {
		JSONObject content = new JSONObject();
		content.put("appVersion", getAppVersion());
		content.put("appType", "android");
		content.put("imei", getImei());
		content.put("tranId", transCode);
		content.put("userId", HUser.getCurrentUser(context).userId);
		return content;
	}

	public String resetPassword(String phoneId, String oldPass, String verCode) {
		JSONObject content = new JSONObject();
		// On JSONException the catch only prints the trace, so the returned string holds only the
		// keys put before the failure, which can be as little as "{}".
		try {
			content.put("header", buildHeader("A6007"));

			JSONObject body = new JSONObject();
			body.put("phoneId", phoneId);
			body.put("password", oldPass);
			body.put("verCode", verCode);
			content.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This is the only builder that writes nothing to the log, so the password value does not
		// appear there.
		return content.toString();
	}

	public String queryUserInfo(String phoneId, String userCode) {
		JSONObject content = new JSONObject();
		try {
			content.put("header", buildHeader("A6019"));

			JSONObject body = new JSONObject();
			// The phoneId argument goes out under the key userId.
			body.put("userId", phoneId);
			body.put("userCode", userCode);
			content.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, content.toString());
		return content.toString();
	}

	public String teacherCertified(String name, String idCard, String authDateUrl) {
		JSONObject content = new JSONObject();
		try {
			content.put("header", buildHeader("A6004"));

			JSONObject body = new JSONObject();
			body.put("name", name);
			body.put("idCard", idCard);
			// The authDateUrl argument goes out under the key authDataUrl.
			body.put("authDataUrl", authDateUrl);
			content.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the header is logged, so the name and idCard in the body are not written to the
		// log.
		LogUtils.debug(TAG, String.valueOf(content.opt("header")));
		return content.toString();
	}

	public String updateProfile(String portraitUrl, String nickName, String sex,
								String gradeCode, String schoolName) {
		JSONObject content = new JSONObject();
		try {
			content.put("header", buildHeader("A6020"));

			JSONObject body = new JSONObject();
            // Each field is added only when it is neither null nor empty, so a caller can send
            // just the fields it changes. With nickName "Ann" and every other argument empty or
            // null, the body is {"nickName":"Ann"}.
            if (!TextUtils.isEmpty(portraitUrl)) {
                body.put("portraitUrl", portraitUrl);
            }
            if (!TextUtils.isEmpty(nickName)) {
                body.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(sex)) {
                body.put("sex", sex);
            }
            if (!TextUtils.isEmpty(gradeCode)) {
                body.put("gradeCode", gradeCode);
            }
            if (!TextUtils.isEmpty(schoolName)) {
                body.put("schoolName", schoolName);
            }
			content.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, content.toString());
		return content.toString();
	}

	public String postProblem(String imgUrl, String content,
			String gradeCode, String subjCode, int dousValue) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6008"));

			JSONObject body = new JSONObject();
			body.put("imgUrl", imgUrl);
			body.put("content", content);
			body.put("gradeCode", gradeCode);
			// The subjCode argument goes out under the key subjectCode, and dousValue under dous
			// as a JSON number.
			body.put("subjectCode", subjCode);
			body.put("dous", dousValue);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	public String listProblems(String type, String gradeCode, String subjectCode, int pageIndex) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6009"));

			JSONObject body = new JSONObject();
			body.put("type", type);
			body.put("gradeCode", gradeCode);
			body.put("subjectCode", subjectCode);
			body.put("pageIndex", pageIndex);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	/**
	 * Builds the same body shape, type plus pageIndex, as listTypedItems; the two differ only in
	 * the code passed to buildHeader.
	 */
	public String listByType(String type, int pageIndex) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6017"));

			JSONObject body = new JSONObject();
			body.put("type", type);
			body.put("pageIndex", pageIndex);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	public String listAnswers(String problemId, int pageIndex) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6010"));

			JSONObject body = new JSONObject();
			body.put("problemId", problemId);
			body.put("pageIndex", pageIndex);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	public String rewardAnswer(String problemId, int dousValue) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6016"));

			JSONObject body = new JSONObject();
			body.put("problemId", problemId);
			body.put("dous", dousValue);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}


	public String closeQuestion(String problemId) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6015"));

			JSONObject body = new JSONObject();
			body.put("problemId", problemId);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	public String adoptAnswer(String problemId, String answerId) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6014"));

			JSONObject body = new JSONObject();
			body.put("problemId", problemId);
			body.put("answerId", answerId);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	/**
	 * Same body as listByType, but sent under code A6018 instead of A6017.
	 */
	public String listTypedItems(String type, int pageIndex) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6018"));

			JSONObject body = new JSONObject();
			body.put("type", type);
			body.put("pageIndex", pageIndex);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}


	public String reply(String problemId, String answerId, String imgUrl, String audioUrl, String content, int audioLen) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6013"));

			JSONObject body = new JSONObject();
			body.put("problemId", problemId);
			body.put("answerId", answerId);
			body.put("imgUrl", imgUrl);
			body.put("audioUrl", audioUrl);
			body.put("content", content);
            // audioLen is written as a JSON number; the other five body fields are written as the
            // strings given.
            body.put("audioLen", audioLen);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	public String thankAnswer(String problemId, String answerId) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6012"));

			JSONObject body = new JSONObject();
			body.put("problemId", problemId);
			body.put("answerId", answerId);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	/**
	 * The body is an empty object, so the request is {"header":{...},"body":{}}.
	 */
	public String queryStatus() {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6024"));

			JSONObject body = new JSONObject();
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	public String confirmDousPurchase(String dousbuyId) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6025"));

			JSONObject body = new JSONObject();
			body.put("dousbuyId", dousbuyId);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	public String checkUpdate(int localVersion, String sysCode) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6022"));

			JSONObject body = new JSONObject();
			// localVersion is sent as an int, while the header's appVersion holds the version name
			// string.
			body.put("localVersion", localVersion);
			body.put("sysCode", sysCode);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	public String registerPush(String deviceToken, int channel) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6006"));

			JSONObject body = new JSONObject();
			body.put("deviceToken", deviceToken);
			body.put("channel", channel);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	public String queryUser(String userCode) {
		JSONObject data = new JSONObject();
		try {
			data.put("header", buildHeader("A6003"));

			JSONObject body = new JSONObject();
			body.put("userCode", userCode);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.debug(TAG, data.toString());
		return data.toString();
	}

	/**
	 * Looks up the package version name once and caches it, so later calls return it without
	 * touching the context. If the lookup throws, "1.0.0" is cached and used. A null or empty
	 * versionName does not count as cached, so the lookup runs again on the next call.
	 */
	private String getAppVersion() {
		if (!TextUtils.isEmpty(appVersion)) {
			return appVersion;
		}
        try {
        	PackageManager pm = context.getPackageManager();// 获得PackageManager对象
			PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), 0);
			appVersion = packinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			appVersion = "1.0.0";
		}
		return appVersion;
	}

	/**
	 * Caches the first non-empty device id from Util.getDeviceId. A null or empty result is
	 * returned as it is, and the id is fetched again on the next call.
	 */
	private String getImei() {
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		imei = Util.getDeviceId();// 设备唯一标识
		return imei;
	}
}
