/*
 * HTTP callback that loads a group's members into the group member screen. onStart shows a loading
 * dialog stored on the activity, and both onSuccess and onFailure dismiss it through the
 * activity's dismissDialog. On success the body is parsed as a JSON object, its persons array is
 * turned by Gson into GroupMember items, those are appended to the activity's list, and the
 * adapter is notified.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.entity.GroupMember;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupMemberCallback extends RequestCallBack<String> {

    final GroupMemberActivity activity;

    GroupMemberCallback(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LogUtils.log(GroupMemberActivity.TAG, "onStart");
        activity.loadingDialog = Utils.showLoadingDialog(activity, true);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        LogUtils.log(GroupMemberActivity.TAG, "onLoading");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissDialog();
        String text = responseInfo.result;
        LogUtils.log(GroupMemberActivity.TAG, "onSuccess result=" + text);
        try {
            JSONObject jobj = new JSONObject(text);
            // optJSONArray returns null when persons is missing or not an array, so such a
            // response adds no members.
            JSONArray jarr = jobj.optJSONArray("persons");
            if (null != jarr) {
                Gson gson = new Gson();
                List<GroupMember> members = new ArrayList<GroupMember>();
                // GroupMemberListType supplies the full List<GroupMember> type Gson needs; the
                // empty list created above is discarded.
                members = gson.fromJson(jarr.toString(), new GroupMemberListType(this).getType());
                activity.members.addAll(members);
                activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.dismissDialog();
    }


}
