/*
 * Loads the group list for the fragment. It shows a loading dialog when the request starts and
 * dismisses it on either outcome. On success it parses the "persons" array of the JSON reply with
 * Gson into MGroup objects, then installs a new GroupListAdapter on the fragment's list view. A
 * reply without that array, or one that is not valid JSON, leaves the list view as it was.
 */
package com.bradaza.mm.fragment;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.adapter.GroupListAdapter;
import com.bradaza.mm.entity.MGroup;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupListCallback extends RequestCallBack<String> {
	
	final GroupListFragment fragment;

	GroupListCallback(GroupListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		LogUtils.d(GroupListFragment.TAG, "onStart");
		fragment.loadingDialog = Utils.showLoadingDialog(fragment.getActivity(), true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.dismissDialog();
		String result = responseInfo.result;
		LogUtils.d(GroupListFragment.TAG, "onSuccess result="
				+ result);
		try {
			JSONObject json = new JSONObject(result);
			// optJSONArray yields null when the key is missing or not an array, which skips the
			// adapter update.
			JSONArray groupArray = json.optJSONArray("persons");
			if (groupArray != null) {
				Gson gson = new Gson();
				List<MGroup> arrayList = new ArrayList<MGroup>();
				List<MGroup> groups = gson.fromJson(groupArray.toString(),
						new GroupListTypeToken(this).getType());
				// Guard so the adapter is always built with a non-null list.
				if (groups == null) {
					groups = new ArrayList<MGroup>();
				}
				GroupListAdapter adapter = new GroupListAdapter(fragment.getActivity(), groups);
				fragment.listView.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		fragment.dismissDialog();
		LogUtils.d(GroupListFragment.TAG, "onFailure msg="
				+ msg);
	}
}
