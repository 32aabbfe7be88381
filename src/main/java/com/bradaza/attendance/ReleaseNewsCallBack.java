/*
 * Handles the reply to publishing a news post. Flag 1 shows success, resets the form to empty text
 * and one placeholder image entry, deletes the temporary picture directory and finishes with
 * RESULT_OK. Any other flag, an unparsable body or a request failure shows the release-failed
 * toast and keeps the form as it is.
 */
package com.bradaza.attendance;

import android.app.Activity;
import android.net.Uri;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.mm.utils.Config;
import com.bradaza.mm.utils.FileUtil;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReleaseNewsCallBack extends RequestCallBack<String> {

	private final ReleaseNewsActivity activity;

	ReleaseNewsCallBack(ReleaseNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(ReleaseNewsActivity.TAG, "onStart");
		activity.loadingDialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissLoading();
		String result = responseInfo.result;
		LogUtils.log(ReleaseNewsActivity.TAG, "onSuccess result=" + result);
		try {
			JSONObject obj = new JSONObject(result);
			int flag = obj.getInt("flag");
			if (flag == 1) {
				activity.toaster.show(R.string.release_success);
				activity.contentEdit.setText("");
				// Clearing and then adding Uri.EMPTY returns the image list to its one-entry
				// starting state, which the submit check reads as no pictures.
				activity.imageUris.clear();
				activity.imageUris.add(Uri.EMPTY);
				activity.adapter.notifyDataSetChanged();
				// Temporary pictures are removed only after a confirmed release, so after a
				// failure they are still on disk.
				FileUtil.deleteDir(Config.getTempPicDir(activity).getAbsolutePath());
				// RESULT_OK lets the starting activity tell a real release apart from the
				// RESULT_CANCELED sent by the cancel button.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				activity.toaster.show(R.string.release_failed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.toaster.show(R.string.release_failed);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.dismissLoading();
		activity.toaster.show(R.string.release_failed);
	}
}
