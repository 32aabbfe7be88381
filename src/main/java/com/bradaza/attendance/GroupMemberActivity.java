/*
 * Shows the members of one group as a two-line list, name over class. onCreate wires the title bar
 * and a MemberAdapter that reads the shared members list. Then loadMembers posts the "groupId"
 * extra as a JSON object in the "json" body field and hands the reply to a GroupMemberCallback
 * holding this activity. Because the adapter reads members directly, whatever fills that list must
 * then call notifyDataSetChanged on adapter.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.mm.entity.GroupMember;
import com.bradaza.mm.utils.Utils;
import com.bradaza.realtime.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群成员：groupId 所指群组的成员列表。
 */
public class GroupMemberActivity extends BaseActivity {
	static final String TAG = GroupMemberActivity.class.getSimpleName();

	Dialog loadingDialog;
	/**
	 * Shared by reference with MemberAdapter, so it has to be changed in place, not replaced by a
	 * new list.
	 */
	List<GroupMember> members = new ArrayList<GroupMember>();
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_group_member);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.members);
		findViewById(R.id.btn_title_left).setOnClickListener(new GroupMemberFinishListener(this));
		adapter = new MemberAdapter();
		((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
		// A missing extra gives null, which goes into the request map as is.
		loadMembers(getIntent().getStringExtra("groupId"));
	}

	private void loadMembers(String groupId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("groupId", groupId);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.toJson(param));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example/School/getGroupPersonList.action", params,
				new GroupMemberCallback(this));
	}

	/**
	 * Does nothing when no dialog was created or it has already closed, so it can be called after
	 * both success and failure.
	 */
	final void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 姓名，下一行是班级。
	 */
	private class MemberAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(GroupMemberActivity.this).inflate(R.layout.mm_item_two_lines, parent, false);
			}
			GroupMember member = members.get(position);
			((TextView) convertView.findViewById(R.id.tv_title)).setText(member.personName);
			((TextView) convertView.findViewById(R.id.tv_content)).setText(member.className);
			return convertView;
		}
	}
}
