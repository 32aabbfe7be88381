/*
 * Receives one group's member list, requested by GroupSyncManager.loadGroupMembers. Gson
 * deserializes the "persons" array into GroupMember objects. These go, with the response's
 * "groupId", to a GroupSyncManager.GroupMemberSaveTask, which does the database writes on a thread
 * of its own. Parse errors only print a stack trace, and request failures are ignored.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.entity.GroupMember;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupMemberListCallback extends RequestCallBack<String> {
	final GroupSyncManager owner;

	GroupMemberListCallback(GroupSyncManager owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		LogUtils.log(GroupSyncManager.LOG_TAG, "onStart");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		String result = response.result;
		LogUtils.log(GroupSyncManager.LOG_TAG, "onSuccess result="+result);
		try {
			JSONObject jobj = new JSONObject(result);
			JSONArray array = jobj.optJSONArray("persons");
			// The group id is read from the response body rather than kept from the request, so
			// the save task scopes its queries to the id the server sends back.
			String groupId = jobj.optString("groupId");
			if (array != null) {
				Gson gson = new Gson();
				List<GroupMember> list = new ArrayList<>();
				list = gson.fromJson(array.toString(), new GroupMemberListTypeToken(this).getType());

				owner.new GroupMemberSaveTask(list, groupId).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {

	}
}
