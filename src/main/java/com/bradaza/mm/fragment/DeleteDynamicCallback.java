/*
 * Handles the reply to a post delete request for TeacherStudentNewsFragment. It shows a loading
 * dialog when the request starts and closes it on success or failure. A reply whose flag is 1
 * shows the success text, sets the fragment back to page 1 and reloads; any other flag, or a
 * network failure, shows the failure text.
 */
package com.bradaza.mm.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After a post is deleted the list is loaded again from its first page.
 */
class DeleteDynamicCallback extends RequestCallBack<String> {

	final TeacherStudentNewsFragment fragment;

	DeleteDynamicCallback(TeacherStudentNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		LogUtils.d(TeacherStudentNewsFragment.logTag, "onStart");
		fragment.loadingDialog = Utils.showLoadingDialog(fragment.getActivity(), true);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.dismissLoadingDialog();
		LogUtils.d(TeacherStudentNewsFragment.logTag, "onSuccess result=" + responseInfo.result);
		try {
			if (new JSONObject(responseInfo.result).getInt("flag") == 1) {
				fragment.helper.show(R.string.delete_success);
				fragment.pageNumber = 1;
				fragment.loadDynamics(true);
			} else {
				fragment.helper.show(R.string.delete_failed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		fragment.dismissLoadingDialog();
		fragment.helper.show(R.string.delete_failed);
	}
}
