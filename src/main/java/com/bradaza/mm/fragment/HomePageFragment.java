/*
 * Builds the home screen from three parts: a button with the user's name, a one-page banner, and
 * two rows of icon entries. The banner shows the school image, loaded by Universal Image Loader.
 * onCreate builds the image display options and the entry lists, and each EntryItem holds a
 * ready-made explicit Intent. onCreateView later turns each list into a row of equal-width
 * TextViews. Each view's listener starts its entry's intent. The message row depends on the
 * current user's role, and XUser.getCurrentUser() is read in the adapter's constructor, in
 * initEntries and in bindUserName.
 */
package com.bradaza.mm.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bradaza.R;
import com.bradaza.attendance.AttendanceDetailActivity;
import com.bradaza.attendance.BroadcastActivity;
import com.bradaza.attendance.ClassListActivity;
import com.bradaza.attendance.ConversationListActivity;
import com.bradaza.attendance.HomeworkActivity;
import com.bradaza.attendance.SchoolNewsActivity;
import com.bradaza.attendance.TeacherStudentNewsActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.indicator.PageIndicator;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends Fragment {

	private static final String TAG = HomePageFragment.class.getSimpleName();

	/**
	 * Both lists are filled in onCreate and read in onCreateView. A null element stands for an
	 * empty cell.
	 */
	private List<EntryItem> schoolEntries;
	private List<EntryItem> messageEntries;

	private LinearLayout schoolLayout;
	private LinearLayout messageLayout;

	/**
	 * Created in the fragment constructor, and the adapter captures the current user at that
	 * moment.
	 */
	private HomeBannerAdapter bannerAdapter;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public static HomePageFragment newInstance() {
		return new HomePageFragment();
	}

	public HomePageFragment() {
		bannerAdapter = new HomeBannerAdapter();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resource id 0 for the loading, empty-URI and failure states means no placeholder is
		// shown. RGB_565 uses 2 bytes per pixel, half of ARGB_8888. EXACTLY decodes the image
		// scaled to the target view size. Results are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// The entries are built here because their intents and strings need the attached activity.
		initEntries();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 
		View rootView = inflater.inflate(R.layout.mm_fragment_home_page, container, false);
		bindUserName(rootView);
		initBanner(rootView);
		initDynamicViews(rootView);
		return rootView;
	}

	private void bindUserName(View rootView) {
		Button btnName = (Button) rootView.findViewById(R.id.btn_name);
		XUser user = XUser.getCurrentUser();

		// The name button is hidden when there is no user or the name is empty.
		if (null != user && !TextUtils.isEmpty(user.personName)) {
			btnName.setVisibility(View.VISIBLE);
			btnName.setText(user.personName);
		} else {
			btnName.setVisibility(View.GONE);
		}
	}

	private void initEntries() {
		EntryItem item;
		Intent intent;
		// user is dereferenced below without a null check, so this method requires a current user.
		XUser user = XUser.getCurrentUser();

		// 校园动态
		schoolEntries = new ArrayList<EntryItem>();

		intent = new Intent(getActivity(), SchoolNewsActivity.class);
		intent.putExtra("title", getString(R.string.school_news));
		// Both SchoolNewsActivity entries differ only in their title and their content_type value,
		// "2" here and "3" for the recommend entry.
		intent.putExtra("content_type", "2");
		item = new EntryItem(R.drawable.icon_school_style, R.string.school_news, intent);
		schoolEntries.add(item);

		intent = new Intent(getActivity(), TeacherStudentNewsActivity.class);
		intent.putExtra("title", getString(R.string.teacher_style));
		// The same activity serves two entries, and the teacher_news flag tells it which kind of
		// news to show.
		intent.putExtra("teacher_news", true);
		item = new EntryItem(R.drawable.icon_teacher_style, R.string.teacher_style, intent);
		schoolEntries.add(item);

		intent = new Intent(getActivity(), TeacherStudentNewsActivity.class);
		intent.putExtra("title", getString(R.string.student_style));
		intent.putExtra("teacher_news", false);
		item = new EntryItem(R.drawable.icon_student_style, R.string.student_style, intent);
		schoolEntries.add(item);

		intent = new Intent(getActivity(), SchoolNewsActivity.class);
		intent.putExtra("title", getString(R.string.recommend));
		intent.putExtra("content_type", "3");
		item = new EntryItem(R.drawable.icon_recommend, R.string.recommend, intent);
		schoolEntries.add(item);

		// 消息中心
		messageEntries = new ArrayList<EntryItem>();
		intent = new Intent(getActivity(), ConversationListActivity.class);

		// Leaders and teachers get the class list with to_where 1. Everyone else gets the
		// attendance detail for their own grade, class and person, for the current date.
		if (user.isLeader() || user.isTeacher()) {
			intent = new Intent(getActivity(), ClassListActivity.class);
			intent.putExtra("to_where", 1);
		} else {
			// The date is formatted with the pattern yyyy-MM-dd and passed as date_count.
			String current_date = GetDateTime.getDate("yyyy-MM-dd");
			intent = new Intent(getActivity(), AttendanceDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("gradeCode", user.gradeCode);
			bundle.putString("classID", user.classCode);
			bundle.putString("personcode", user.personCode);
			bundle.putString("date_count", current_date);
			intent.putExtras(bundle);
		}
		item = new EntryItem(R.drawable.icon_attendance, R.string.attendance_message, intent);
		messageEntries.add(item);

		// Only leaders get the class list here, with to_where 0. Teachers and other users open
		// homework, with their personType passed as "type".
		if (user.isLeader()) {
			intent = new Intent(getActivity(), ClassListActivity.class);
			intent.putExtra("to_where", 0);
		} else {
			intent = new Intent(getActivity(), HomeworkActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", user.personType);
			intent.putExtras(bundle);
		}
		item = new EntryItem(R.drawable.icon_homework, R.string.homework_notify, intent);
		messageEntries.add(item);

		intent = new Intent(getActivity(), BroadcastActivity.class);
		item = new EntryItem(R.drawable.icon_broadcast, R.string.broadcast_notify, intent);
		messageEntries.add(item);

		// empty slot, shown as an invisible cell to keep the row evenly spaced
		messageEntries.add(null);
	}

	private void initDynamicViews(View rootView) {
		schoolLayout = (LinearLayout) rootView.findViewById(R.id.layout_school_dynamic_detail);
		messageLayout = (LinearLayout) rootView.findViewById(R.id.layout_message_dynamic_detail);

		addEntryViews(schoolLayout, schoolEntries);
		addEntryViews(messageLayout, messageEntries);
	}

	private void addEntryViews(ViewGroup parentLayout, List<EntryItem> entries) {
		int drawablePadding = getResources().getDimensionPixelOffset(R.dimen.home_page_icon_drawable_padding);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A width of 0 with weight 1 splits the row evenly. With four cells in a 1080px row, each
		// gets 270px. One params object is shared by all children because the values are
		// identical.
		params.width = 0;
		params.weight = 1;

		TextView tv;
		int size = entries.size();
		for (int i = 0; i < size; ++i) {
			EntryItem entry = entries.get(i);
			tv = new TextView(getActivity());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(0xff666666);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			if (null == entry) {
				// INVISIBLE rather than GONE keeps the empty cell's share of the width.
				tv.setVisibility(View.INVISIBLE);
			} else {
				tv.setText(entry.textRes);
				// Places the icon above the text.
				tv.setCompoundDrawablesWithIntrinsicBounds(0, entry.iconRes, 0, 0);
				tv.setCompoundDrawablePadding(drawablePadding);
				tv.setClickable(true);
				// Each listener holds the intent of its own entry.
				tv.setOnClickListener(new EntryClickListener(entry.intent));
			}
			parentLayout.addView(tv, params);
		}
	}

	private void initBanner(View rootView) {
		FrameLayout.LayoutParams params;
		FrameLayout layoutTop = (FrameLayout) rootView.findViewById(R.id.layout_top);
		ViewPager viewPager = new ViewPager(getActivity());
		int width = getResources().getDisplayMetrics().widthPixels;
		// banner height is 5/8 of the screen width
		int height = width * 5 / 8;
		params = new FrameLayout.LayoutParams(width, height);
		viewPager.setLayoutParams(params);
		// As the first child, the pager draws beneath any children the layout already places in
		// the top frame.
		layoutTop.addView(viewPager, 0);
		viewPager.setAdapter(bannerAdapter);
		PageIndicator indicator = (PageIndicator) rootView.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
	}

	private ImageView createBannerImageView() {
		ImageView iv = new ImageView(getActivity());
		// CENTER_CROP keeps the image's aspect ratio and crops whatever extends past the banner.
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return iv;
	}

	private class HomeBannerAdapter extends PagerAdapter {

		/**
		 * Captured once when the fragment is constructed, so a later change of current user is not
		 * seen by this adapter.
		 */
		XUser user;

		public HomeBannerAdapter() {
			user = XUser.getCurrentUser();
		}

		@Override
		public int getCount() {
			// The banner always has exactly one page, the school image.
			return 1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = createBannerImageView();
			int width = getResources().getDisplayMetrics().widthPixels;
			int height = width * 5 / 8;
			LogUtils.log(TAG, "width=" + width + " height=" + height);
			// Loads the image asynchronously with the shared display options. No placeholder
			// appears while it loads or if it fails.
			imageLoader.displayImage(user.getSchoolImgUrl(), view, displayOptions, null, null);
			container.addView(view, new ViewGroup.LayoutParams(width, height));
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison
			// matches them.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added.
			container.removeView((View) object);
		}
	}

	/**
	 * Holds one home-screen entry: an icon resource, a text resource and the intent to start when
	 * the entry is tapped.
	 */
	class EntryItem {
		public int iconRes;
		public int textRes;
		public Intent intent;

		public EntryItem(int iconRes, int textRes, Intent intent) {
			this.iconRes = iconRes;
			this.textRes = textRes;
			this.intent = intent;
		}
	}

	class EntryClickListener implements OnClickListener {

		Intent intent;

		public EntryClickListener(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void onClick(View v) {
			ComponentName compareCn = new ComponentName(getActivity(), ConversationListActivity.class);
			// getComponent is non-null for every entry intent, since each one is built with an
			// explicit activity class.
			if (intent.getComponent().compareTo(compareCn) == 0) {
				getActivity().startActivity(intent);
				return;
			}
			getActivity().startActivity(intent);
		}
	}
}
