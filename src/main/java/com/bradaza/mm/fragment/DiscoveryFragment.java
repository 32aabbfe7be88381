/*
 * Builds a discovery screen with a banner pager at the top and one clickable text entry. The
 * banner adapter is created once in the constructor. onCreateView inflates the layout and then
 * inserts a ViewPager, sized in code, into the top frame. A page indicator is bound to that pager.
 * The adapter shows three pages, and every page displays the same icon drawable at full screen
 * width and 5/8 of that width in height.
 */
package com.bradaza.mm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bradaza.R;
import com.bradaza.mm.indicator.PageIndicator;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.ToastHelper;

public class DiscoveryFragment extends Fragment implements OnClickListener{

	private static final String TAG = DiscoveryFragment.class.getSimpleName();
	
	/**
	 * Created in the constructor, so one adapter lasts for the fragment's lifetime and is set on
	 * each new pager that onCreateView builds.
	 */
	private BannerPagerAdapter bannerAdapter;
	private ToastHelper activityHelper;

	public DiscoveryFragment() {
		bannerAdapter = new BannerPagerAdapter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the host activity, which is why it is built in onCreate rather than in the
		// constructor.
		activityHelper = new ToastHelper(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.mm_fragment_discovery, container, false);
		initBanner(rootView);
		initClickListeners(rootView);		
		return rootView;
	}
	
	private void initClickListeners(View rootView) {
		// The fragment itself handles the click, and onClick dispatches on the view id.
		rootView.findViewById(R.id.tv_student_mall).setOnClickListener(this);
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_student_mall:
			break;
		}
	}

	private void initBanner(View rootView) {
		FrameLayout.LayoutParams params;
		FrameLayout layoutTop = (FrameLayout) rootView.findViewById(R.id.layout_top);
		// The pager is built in code so its size can follow the screen. A 1080px-wide screen gives
		// 1080 * 5 / 8 = 675px of height, with integer division truncating any fraction.
		ViewPager viewPager = new ViewPager(getActivity());
		int width = getResources().getDisplayMetrics().widthPixels;
		// banner height is 5/8 of the screen width
		int height = width * 5 / 8;
		params = new FrameLayout.LayoutParams(width, height);
		viewPager.setLayoutParams(params);
		// Index 0 makes the pager the first child of the FrameLayout, so it draws beneath any
		// children the layout already declares in that frame.
		layoutTop.addView(viewPager, 0);
		viewPager.setAdapter(bannerAdapter);
		PageIndicator indicator = (PageIndicator) rootView.findViewById(R.id.indicator);
		// The indicator reads its pages from this pager, which already has its adapter set.
		indicator.setViewPager(viewPager);
	}

	private ImageView createBannerImageView() {
		ImageView iv = new ImageView(getActivity());
		// FIT_XY stretches the image to fill the page exactly and ignores its aspect ratio.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv;
	}

	private class BannerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A fixed count of three pages, and each page shows the same drawable.
			return 3;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = createBannerImageView();
			// This repeats the pager's size calculation so each page matches the pager's width and
			// height.
			int width = getResources().getDisplayMetrics().widthPixels;
			int height = width * 5 / 8;
			LogUtils.log(TAG, "width=" + width + " height=" + height);
			view.setImageResource(R.drawable.icon);
			container.addView(view, new ViewGroup.LayoutParams(width, height));
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so an identity check is enough to match a
			// page to its key.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added for this position.
			container.removeView((View) object);
		}
	}
	
	
}
