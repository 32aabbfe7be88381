/*
 * Menu screen with a back button and three entries. Favorites and my devices each start their own
 * activity, feedback opens a DialogFeedbackFragment, and the back button finishes the hosting
 * activity. initViews registers this fragment as the click handler for all four views, and onClick
 * dispatches on the view id.
 */
package com.bradaza.realtime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradaza.realtime.R;
import com.bradaza.realtime.activity.MyDeviceListActivity;
import com.bradaza.realtime.activity.MyFavoriteListActivity;
import com.bradaza.realtime.base.BaseFragment;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = MoreFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_more, container, false);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		rootView.findViewById(R.id.btn_title_left).setOnClickListener(this);
		rootView.findViewById(R.id.tv_favorites).setOnClickListener(this);
		rootView.findViewById(R.id.tv_my_device).setOnClickListener(this);
		rootView.findViewById(R.id.tv_feedback).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.tv_favorites) {
			Intent intent = new Intent(getActivity(), MyFavoriteListActivity.class);
			startActivity(intent);
		} else if (vId == R.id.tv_my_device) {
			Intent intent = new Intent(getActivity(), MyDeviceListActivity.class);
			startActivity(intent);
		} else if (vId == R.id.tv_feedback) {
			DialogFeedbackFragment feedbackFragment = new DialogFeedbackFragment();
			// Shown through getChildFragmentManager, so the dialog belongs to this fragment rather
			// than the activity; "feed back" is its tag.
			feedbackFragment.show(getChildFragmentManager(), "feed back");
		} else if (vId == R.id.btn_title_left) {
			// Finishing the activity closes every fragment it hosts, not only this one.
			getActivity().finish();
		}
	}
}
