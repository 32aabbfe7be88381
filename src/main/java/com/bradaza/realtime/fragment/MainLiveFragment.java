/*
 * Screen with a back button, an add-device entry and a row of tabs, each showing a camera list.
 * initViews sends clicks on the two views to onClick and connects a PagerSlidingTabStrip to a
 * ViewPager fed by LiveTypePagerAdapter. The adapter builds one CameraListFragment per page and
 * passes it a live_type of "O", "S" or "P" for positions 0, 1 and 2. Page titles and the page
 * count come from the live_types string array.
 */
package com.bradaza.realtime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradaza.realtime.R;
import com.bradaza.realtime.activity.DeviceDetailActivity;
import com.bradaza.realtime.base.BaseFragment;
import com.bradaza.tool.ToastHelper;
import com.bradaza.mm.view.PagerSlidingTabStrip;

public class MainLiveFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = MainLiveFragment.class.getSimpleName();
	private ToastHelper loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new ToastHelper(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main_live, container, false);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {

		// Both views go to onClick below, which tells them apart by view id.
		rootView.findViewById(R.id.btn_title_left).setOnClickListener(this);
		rootView.findViewById(R.id.layout_add_device).setOnClickListener(this);
		// getChildFragmentManager nests the page fragments inside this fragment, so they follow
		// its lifecycle rather than the activity's.
		LiveTypePagerAdapter pagerAdapter = new LiveTypePagerAdapter(getChildFragmentManager());
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_detail);
		viewPager.setAdapter(pagerAdapter);

		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		tabs.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.layout_add_device) {
			Intent intent = new Intent(getActivity(), DeviceDetailActivity.class);
			intent.putExtra("operation_type", 11);
			intent.putExtra("go_to_device_list", true);
			startActivity(intent);
		} else if (vId == R.id.btn_title_left) {
			getActivity().finish();
		}

	}

	private class LiveTypePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		/**
		 * Page count and titles both come from this array, but getItem handles only positions 0 to
		 * 2, so an array of more than three entries makes the fourth page throw.
		 */
		private String titles[] = getResources().getStringArray(R.array.live_types);

		public LiveTypePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			CameraListFragment fragment = new CameraListFragment();
			Bundle bundle = new Bundle();
			// The fragment keeps a reference to this Bundle, so the live_type put after
			// setArguments is still seen by it.
			fragment.setArguments(bundle);
			switch (position) {
				case 0:
					bundle.putString("live_type", "O");
					break;
				case 1:
					bundle.putString("live_type", "S");
					break;
				case 2:
					bundle.putString("live_type", "P");
					break;
				default:
					throw new IllegalArgumentException("Wrong page given " + position);
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object object = super.instantiateItem(container, position);
			return object;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager remove and re-create every page on
			// notifyDataSetChanged; FragmentPagerAdapter's instantiateItem still reattaches an
			// existing fragment with the same tag before calling getItem.
			return POSITION_NONE;
		}
	}
}
