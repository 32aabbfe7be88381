/*
 * Applies a profile edit locally once the server accepts it. The new portrait URL, nickname, sex,
 * grade code and school name are captured at construction. On a header code of 200 they overwrite
 * the stored current user, which is then saved with HUser.saveUser. A non-200 code shows the
 * server's desc, a failure shows the failure text, and a JSON error shows the exception message.
 * dismissProgress is called on every outcome.
 */
package com.bradaza.homeworkhelper;

import com.common.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserProfileUpdateCallback extends RequestCallBack<String> {

	/**
	 * These fields hold the submitted values, so the local user changes only after the server
	 * confirms them.
	 */
	private final String portraitUrl;
	private final String nickName;
	private final String sex;
	private final String gradeCode;
	private final String schoolName;
	final UserProfileActivity activity;

	UserProfileUpdateCallback(UserProfileActivity userProfileActivity, String portraitUrl, String nickName,
			String sex, String gradeCode, String schoolName) {
		this.activity = userProfileActivity;
		this.portraitUrl = portraitUrl;
		this.nickName = nickName;
		this.sex = sex;
		this.gradeCode = gradeCode;
		this.schoolName = schoolName;
	}

	@Override
	public void onStart() {
		LogUtils.debug(UserProfileActivity.TAG, "onStart");
		activity.progressDialog = Util.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
		String result = responseInfo.result;
		LogUtils.debug(UserProfileActivity.TAG, "onSuccess responseInfo.result=" + result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject header = json.getJSONObject("header");

			int retCode = header.optInt("code");
			if (retCode != 200) {
				String desc = header.optString("desc");
				activity.messageHelper.showMessage(desc);
			} else {
				// Only the five edited fields are written; every other field of the stored user
				// keeps its value.
				HUser user = HUser.getCurrentUser(activity);
				user.portraitUrl = portraitUrl;
				user.nickName = nickName;
				user.sex = sex;
				user.gradeCode = gradeCode;
				user.schoolName = schoolName;
				HUser.saveUser(activity, user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.messageHelper.showMessage(e.getMessage());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.debug(UserProfileActivity.TAG, "onFailure msg=" + msg);
		activity.dismissProgress();
		activity.messageHelper.showMessage(msg);
	}
}
