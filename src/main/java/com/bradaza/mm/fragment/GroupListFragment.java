/*
 * Shows the current user's groups in a list and opens a group chat when a row is tapped. When its
 * view is created, it posts the user's personCode to the server as a JSON string in a "json" form
 * field. The response goes to GroupListCallback, which is given this fragment. A tap reads the
 * MGroup at that row and starts a group chat through RongIM using the group's id and name.
 */
package com.bradaza.mm.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.mm.entity.MGroup;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

public class GroupListFragment extends Fragment implements OnItemClickListener {

	static final String TAG = GroupListFragment.class.getSimpleName();

	ListView listView;
	/**
	 * dismissDialog hides it only when it is non-null and currently showing.
	 */
	Dialog loadingDialog;

	public static GroupListFragment newInstance() {
		return new GroupListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mm_fragment_group_list, container, false);
		initView(rootView);
		// The request is sent after initView, so listView is already assigned when the fragment's
		// views exist.
		loadGroups();
		return rootView;
	}

	private void initView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes that the list's adapter returns MGroup objects from getItemAtPosition.
		MGroup group = (MGroup) parent.getItemAtPosition(position);
		// The numeric group id is turned into a string because the chat call takes a string target
		// id.
		RongIM.getInstance().startGroupChat(getActivity(), String.valueOf(group.groupID), group.groupName);
	}

	private void loadGroups() {
		Map<String, String> params = new HashMap<String, String>();
		// Dereferences the current user directly, so a user must be logged in before this view is
		// created.
		params.put("personCode", XUser.getCurrentUser().personCode);
		RequestParams xRequestParams = new RequestParams();
		// The map is serialized with Utils.toJson and sent as one body field named "json", not as
		// separate form fields.
		xRequestParams.addBodyParameter("json", Utils.toJson(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://edu-server.example/School/getPersonGroupsList.action", xRequestParams, new GroupListCallback(this));
	}

	/**
	 * Package-private and final, so other classes in this package, such as the callback given this
	 * fragment, can close the dialog.
	 */
	final void dismissDialog() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
