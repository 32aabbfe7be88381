/*
 * Builds the student-space home page: a name button, a one-page pager showing the school image,
 * and a set of entries that open other screens. onCreateView runs bindNameButton, setupTopPager
 * and bindClickListeners on the inflated view. Two entries first check the login state of their
 * own module. The homework entry uses HUser.hasLogin and otherwise posts a user query built from
 * the stored account. The real-time image entry uses RUser.hasLogin and otherwise signs in through
 * loginAndSend with the stored account and password. Responses to those requests go to
 * HelperUserCallback and StudentInfoCallback, each given this fragment.
 */
package com.bradaza.mm.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bradaza.EvaluationTeacher;
import com.bradaza.OfflineMsg;
import com.bradaza.R;
import com.bradaza.db.CustomTabActivity2;
import com.bradaza.homeworkhelper.HelperHomeActivity;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.attendance.ConversationListActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.indicator.PageIndicator;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.realtime.utils.NetworkUtil;
import com.bradaza.tool.ToastHelper;
import com.bradaza.realtime.utils.Util;
import com.bradaza.tool.LogUtils;

public class StudentSpaceFragment extends Fragment implements View.OnClickListener {

	static final String TAG = StudentSpaceFragment.class.getSimpleName();
	private ToastHelper toaster;
	/**
	 * Package-visible and read only by dismissDialog in the code here.
	 */
	Dialog dialog;

	/**
	 * Created with the fragment, so the adapter's user field is captured at construction time.
	 */
	private SchoolImagePagerAdapter schoolImageAdapter = new SchoolImagePagerAdapter();

	private DisplayImageOptions displayOptions;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public static StudentSpaceFragment newInstance() {
		StudentSpaceFragment fragment = new StudentSpaceFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toaster = new ToastHelper(getActivity());

		// Zero resource ids mean no placeholder on loading, for an empty URL or on failure;
		// caching in memory and on disk lets the school image be reused.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mm_fragment_student_space, container,
				false);

		bindNameButton(view);
		setupTopPager(view);
		bindClickListeners(view);

		return view;
	}
	

	/**
	 * 显示孩子姓名
	 */
	private void bindNameButton(View rootView) {
		Button nameButton = (Button) rootView.findViewById(R.id.btn_name);
		XUser currentUser = XUser.getCurrentUser();
		// Hidden when there is no current user or the name is empty.
		if (currentUser != null && !TextUtils.isEmpty(currentUser.personName)) {
			nameButton.setVisibility(View.VISIBLE);
			nameButton.setText(currentUser.personName);
		} else {
			nameButton.setVisibility(View.GONE);
		}
	}

	/**
	 * bind the listener on clicked
	 */
	private void bindClickListeners(View rootView) {
		rootView.findViewById(R.id.tv_im).setOnClickListener(this);
		rootView.findViewById(R.id.tv_teather_comment).setOnClickListener(this);
		rootView.findViewById(R.id.tv_parent_reply).setOnClickListener(this);
		rootView.findViewById(R.id.tv_homework_assist).setOnClickListener(this);
		rootView.findViewById(R.id.tv_excellent_works).setOnClickListener(this);
		rootView.findViewById(R.id.tv_real_time_image).setOnClickListener(this);
		rootView.findViewById(R.id.tv_where_children).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_im:
			Intent intent = new Intent(getActivity(), ConversationListActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.tv_teather_comment:

			// Only this entry and the homework entry catch ActivityNotFoundException; the other
			// starts here are unguarded.
			try {
				intent = new Intent(getActivity(), EvaluationTeacher.class);
				getActivity().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_parent_reply:
			intent = new Intent(getActivity(), OfflineMsg.class);
			getActivity().startActivity(intent);
			break;
		case R.id.tv_where_children:
			intent = new Intent(getActivity(), CustomTabActivity2.class);
			getActivity().startActivity(intent);
			break;
		case R.id.tv_homework_assist: // 作业辅助
			if (HUser.hasLogin(getActivity())) {
				try {
					intent = new Intent(getActivity(), HelperHomeActivity.class);
					getActivity().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// The account is read from the "LoginInfo" preferences in mode 0 (MODE_PRIVATE)
				// and turned into the request JSON by ApiRequestBuilder.
				String account = getActivity().getSharedPreferences("LoginInfo", 0).getString("Account", "");
				RequestParams params = new RequestParams();
				params.addBodyParameter("json", ApiRequestBuilder.getInstance(getActivity()).queryUser(account));
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"http://www.server.example:80/boss/apphhs/A6003",
						params, new HelperUserCallback(this));
			}
			break;
		case R.id.tv_real_time_image:
			if (RUser.hasLogin(getActivity())) {
				intent = new Intent();
				// Started by package and class name as strings rather than by a class literal.
				intent.setClassName("com.bradaza", "com.bradaza.realtime.activity.RealtimeMainActivity");
				getActivity().startActivity(intent);
			} else {
				SharedPreferences preferences = getActivity().getSharedPreferences("LoginInfo", 0);
				String name = preferences.getString("Account", "");
				String pwd = preferences.getString("Password", "");
				
				// The stored password is passed on as read; loginAndSend encodes it before
				// sending.
				loginAndSend(name, pwd);
			}
			break;
		}
	}

	private void setupTopPager(View rootView) {

		FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.layout_top);

		ViewPager pager = new ViewPager(getActivity());

		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The height is five-eighths of the screen width with integer division, e.g. 1080 gives
		// 675 and 720 gives 450.
		int screenHeight = screenWidth * 5 / 8;
		pager.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight));

		// Index 0 places the pager beneath the layout's other children, such as the indicator.
		layout.addView(pager, 0);
		pager.setAdapter(schoolImageAdapter);

		PageIndicator indicator = (PageIndicator) rootView.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	private class SchoolImagePagerAdapter extends PagerAdapter {

		XUser user = XUser.getCurrentUser();

		@Override
		public int getCount() {
			// Always exactly one page: the school image.
			return 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own ImageView, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = createImageView();
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int screenHeight = screenWidth * 5 / 8;
			LogUtils.log(TAG, "width=" + screenWidth + " height=" + screenHeight);
			// The URL comes from the user captured when the adapter was created, not from a fresh
			// lookup.
			imageLoader.displayImage(user.getSchoolImgUrl(), imageView, displayOptions, null, null);
			container.addView(imageView, new ViewGroup.LayoutParams(screenWidth, 
					screenHeight));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key is the view itself, so it can be removed directly.
			container.removeView((View) object);
		}
	}

	private ImageView createImageView() {
		ImageView imageView = new ImageView(getActivity());
		// CENTER_CROP fills the 8:5 area and crops whatever overflows it.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	private void loginAndSend(String name, String password) {
		NetworkUtil networkUtil = new NetworkUtil();
		// With no network there is only a toast and no request.
		if (!networkUtil.isNetworkAvailable(getActivity())) {
			toaster.show(R.string.error_no_network);
		} else {
			String json = ParamsBuilder.getInstance(getActivity())
					.signIn(name, Util.encode(password, true));
			RequestParams params = new RequestParams();
			params.addBodyParameter("json", json);
			HttpUtils httpUtils = new HttpUtils();
			// A cache expiry of 0 keeps xUtils from answering the sign-in from its cache.
			httpUtils.configCurrentHttpCacheExpiry(0L);
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"https://school-app.example/boss/appbase/A0008",
					params,
					new StudentInfoCallback(this));
		}
	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
