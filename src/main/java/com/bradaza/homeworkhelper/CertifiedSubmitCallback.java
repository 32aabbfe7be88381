/*
 * Handles the reply to submitting teacher certification details. onStart shows a progress dialog
 * stored on the activity, and both outcomes dismiss it. A header code other than 200 shows the
 * header's desc as a toast and stops. On 200 the current HUser receives the submitted name, idCard
 * and authDataUrl and is saved locally; then a success toast appears and the screen closes through
 * onBackPressed. A network failure shows the library's message as a toast.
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

class CertifiedSubmitCallback extends RequestCallBack<String> {

    final TeacherCertifiedActivity activity;
    /**
     * These are the values that were just sent, and they are written to the local user only after
     * the server accepts them.
     */
    private final String name;
    private final String idCard;
    private final String authDataUrl;

    CertifiedSubmitCallback(TeacherCertifiedActivity teacherCertifiedActivity, String name, String idCard, String authDataUrl) {
        this.activity = teacherCertifiedActivity;
        this.name = name;
        this.idCard = idCard;
        this.authDataUrl = authDataUrl;
    }

    @Override
    public void onStart() {
        LogUtils.debug(TeacherCertifiedActivity.TAG, "onStart");
        activity.progressDialog = Util.showLoadingDialog(activity, true);
    }

    @Override
    public void onLoading(final long total, final long current, final boolean isUploading) {

    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        activity.dismissProgress();

        String result = responseInfo.result;
        LogUtils.debug(TeacherCertifiedActivity.TAG, "onSuccess responseInfo.result=" + result);
        try {
            JSONObject object = new JSONObject(result);
            object = object.getJSONObject("header");
            int code = object.optInt("code");
            if (code != 200) {
                activity.messageHelper.showToast(object.optString("desc"));
                return;
            }
            HUser user = HUser.getCurrentUser(activity);
            user.name = name;
            user.idCard = idCard;
            user.authDataUrl = authDataUrl;
            HUser.saveUser(activity, user);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here skips the success toast and the back navigation, so a malformed reply
            // leaves the user on the form.
            return;
        }
        activity.messageHelper.showToast(R.string.commit_success);
        activity.onBackPressed();
    }

    @Override
    public void onFailure(final HttpException e, final String msg) {
        LogUtils.debug(TeacherCertifiedActivity.TAG, "onFailure msg=" + msg);

        activity.dismissProgress();
        activity.messageHelper.showToast(msg);
    }
}
