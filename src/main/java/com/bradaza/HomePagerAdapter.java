/*
 * Two-page home pager; each page holds an image banner pager and a grid of menu buttons. The
 * constructor reads per-account new-notice, old-notice and click-flag strings from
 * SharedPreferences and parses each into a six-slot first-grid array and a five-slot second-grid
 * array. It then copies the new-notice string into the old-notice key. Only after that does it
 * build both pages, so the GridItemAdapters receive the parsed arrays. Grid taps go to
 * HomeMenuClickListener and ToolMenuClickListener, which both receive this adapter.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends PagerAdapter {

	// 每个页面的view列表
	private final ArrayList<View> pageViews = new ArrayList<View>();

	/**
	 * Filled by initFirstPage and then initSecondPage, so index 0 is the first grid and index 1
	 * the second.
	 */
	public List<GridItemAdapter> gridAdapters = new ArrayList<GridItemAdapter>();
	private GridItemAdapter firstGridAdapter, secondGridAdapter;

	// 菜单项新消息标记
	private int[] newFirstGridFlags = { -1, -1, -1, -1, -1, -1 };
	/**
	 * Defaults only: the constructor calls parseNoticeFlags before the grids are built, and that
	 * call replaces all four flag arrays with new ones.
	 */
	private int[] newSecondGridFlags = { -1, -1, -1, -1, -1 };

	// 菜单项旧消息标记
	private int[] oldFirstGridFlags = { -1, -1, -1, -1, -1, -1 };
	private int[] oldSecondGridFlags = { -1, -1, -1, -1, -1 };
	
	//菜单是否需要屏蔽
	int[] firstGridStates = { 0, 0, 0, 1, 0, 0 };
	/**
	 * Also replaced by parseNoticeFlags from the click-flag string before the grids are built, so
	 * the grids never receive these initial values.
	 */
	int[] secondGridStates = {0,0,1,1,1  };

	private String newNoticValues = "";
	private String oldNoticValues = "";
	private String clickFlagValues = "";

	/**
	 * Each key is prefixed with the account when read and in saveNotice, so each user keeps
	 * separate flags.
	 */
	private String oldNoticKey = "old_notic";
	private String newNoticKey = "new_notic";
	String clickFlagKey = "clickflag";

	public int[] firstPageIcons;
	public int[] secondPageIcons;

	public List<ImageView> firstPageImages;
	public List<ImageView> secondPageImages;

	public ViewPager firstPager;// 首页图片滚动
	public ViewPager secondPager;// 首页图片滚动

	public String userCode = "";
	
	private int currentIndex=0;
	Context context;
	String personType;

	private String account;
	private SharedPreferences prefs;
	Activity activity;

	public HomePagerAdapter(Context context, Activity activity, String userCode,SharedPreferences prefs) {
		super();
		this.activity = activity;
		this.context = context;
		this.userCode = userCode;
		this.prefs = prefs;
		LayoutInflater inflater = LayoutInflater.from(context);

		View firstView = inflater.inflate(R.layout.childpage1, null);
		View secondView = inflater.inflate(R.layout.childpage2, null);

		account = prefs.getString("Account", "");
		personType = prefs.getString("PersonType", "1");
		// The default of ten commas splits into eleven empty fields; each becomes -1, six for the
		// first grid and five for the second.
		newNoticValues = prefs.getString(account + newNoticKey, ",,,,,,,,,,");
		oldNoticValues = prefs.getString(account + oldNoticKey, ",,,,,,,,,,");
		// An empty string splits into a single empty field, so only the first grid's first state
		// becomes -1 and the others stay 0.
		clickFlagValues = prefs.getString(account + clickFlagKey, "");

		parseNoticeFlags(newNoticValues, oldNoticValues, clickFlagValues);
		// Runs after parsing, so the old arrays keep the previously stored flags while the stored
		// old value now equals the current new one.
		saveNotice(oldNoticKey, newNoticValues);
		// Insertion order sets the pager order; index 0 is the first page.
		pageViews.add(firstView);
		pageViews.add(secondView);
		initFirstPage(firstView);
		initSecondPage(secondView);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed and recreate it on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	public void initFirstPage(View firstView) {

		firstPageIcons = new int[] { R.drawable.a, R.drawable.b, R.drawable.c,
				R.drawable.d, R.drawable.e };

		firstPageImages = new ArrayList<ImageView>();
		for (int i = 0; i < firstPageIcons.length; i++) {

			ImageView imgageView = new ImageView(context);
			imgageView.setImageResource(firstPageIcons[i]);
			imgageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			firstPageImages.add(imgageView);

		}

		firstPager = (ViewPager) firstView.findViewById(R.id.vp1);

		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(
				firstPageIcons, firstPageImages);

		firstPager.setAdapter(pagerAdapter);

		// Six icons, one for each of the six first-grid flag and state slots.
		int[] firstImagesArray = { R.drawable.btn_bg_onlineanswer,//网络回答
				R.drawable.btn_bg_interactive, //互动交流
				R.drawable.btn_bg_homework, //作业
				R.drawable.btn_bg_realtimevideo, //视频
				R.drawable.btn_bg_comment, //评语
				R.drawable.btn_bg_notify,//教学通知
				};

		String[] firstTextArray = { "",
				"",
				"",
				"",
				"",
				""
				};

		GridView grid1 = (GridView) firstView.findViewById(R.id.menu_GV1);
		firstGridAdapter = new GridItemAdapter(firstTextArray, firstImagesArray,
				newFirstGridFlags, oldFirstGridFlags, firstGridStates, context,activity);
		grid1.setAdapter(firstGridAdapter);
		gridAdapters.add(firstGridAdapter);

		// The listener receives this adapter, not the grid.
		grid1.setOnItemClickListener(new HomeMenuClickListener(this));

	}

	public void initSecondPage(View secondView) {

		secondPageIcons = new int[] { R.drawable.a, R.drawable.b, R.drawable.c,
				R.drawable.d, R.drawable.e };

		secondPageImages = new ArrayList<ImageView>();
		for (int i = 0; i < secondPageIcons.length; i++) {

			ImageView imgageView = new ImageView(context);
			imgageView.setImageResource(secondPageIcons[i]);
			imgageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			secondPageImages.add(imgageView);

		}
		secondPager = (ViewPager) secondView.findViewById(R.id.vp2);

		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(
				secondPageIcons, secondPageImages);

		secondPager.setAdapter(pagerAdapter);

		// Five icons, one for each of the five second-grid slots.
		int[] imagesArray = { R.drawable.btn_bg_attendence_u,//点名
				R.drawable.btn_bg_attendence_u1, 
				R.drawable.btn_bg_map,
				R.drawable.btn_bg_integral1,
				R.drawable.btn_bg_realtimevideo};

		String[] mapArray = { "",
				"", 
				"",
				"",
				""
				};

		GridView grid2 = (GridView) secondView.findViewById(R.id.menu_GV2);
		secondGridAdapter = new GridItemAdapter(mapArray, imagesArray,
				newSecondGridFlags, oldSecondGridFlags, secondGridStates, context,activity);

		grid2.setAdapter(secondGridAdapter);
		gridAdapters.add(secondGridAdapter);
		grid2.setOnItemClickListener(new ToolMenuClickListener(this));

	}

	/**
	 * Splits each comma list and sends fields 0–5 to the first-grid array and the later fields to
	 * the second-grid array; empty fields become -1. For example, "1,,0,,,,2,,,," gives first
	 * {1,-1,0,-1,-1,-1} and second {2,-1,-1,-1,-1}.
	 */
	public void parseNoticeFlags(String arr, String oldNotic, String clickArrs) {
		// The -1 limit keeps trailing empty fields, so a trailing comma still fills a slot.
		String[] newFlags = arr.split(",", -1);
		newFirstGridFlags = new int[6];
		newSecondGridFlags = new int[5];
		int j=0;
		
		for (int k = 0; k < newFlags.length; k++) {
			if (newFlags[k].equals("")) {
				newFlags[k] = "-1";
			}
			if (k < 6) {
				// A non-numeric field throws NumberFormatException, which propagates out of the
				// constructor.
				newFirstGridFlags[k] = Integer.parseInt(newFlags[k]);
			} else {
				newSecondGridFlags[j] = Integer.parseInt(newFlags[k]);
				j++;
			}
		}

		String[] oldFlags = oldNotic.split(",", -1);
		oldFirstGridFlags = new int[6];
		oldSecondGridFlags = new int[5];
		
		int oldSecondGridIndex=0;
		for (j = 0; j < oldFlags.length; j++) {
			if (oldFlags[j].equals("")) {
				oldFlags[j] = "-1";
			}
			if (j < 6) {
				oldFirstGridFlags[j] = Integer.parseInt(oldFlags[j]);
			} else {
				oldSecondGridFlags[oldSecondGridIndex] = Integer.parseInt(oldFlags[j]);
				oldSecondGridIndex++;
			}
		}

		// Without a limit, trailing empty fields are dropped, so slots with no field stay 0 rather
		// than -1.
		String[] clickFlags = clickArrs.split(",");
		firstGridStates = new int[6];
		secondGridStates = new int[5];
		
		int secondGridIndex=0;
		for (int m = 0; m < clickFlags.length; m++) {
			if (clickFlags[m].equals("")) {
				clickFlags[m] = "-1";
			}
			if (m < 6) {
				firstGridStates[m] = Integer.parseInt(clickFlags[m]);
			} else {
				secondGridStates[secondGridIndex] = Integer.parseInt(clickFlags[m]);
				secondGridIndex++;
			}
		}
	}

	/**
	 * Stores under account + key; commit writes synchronously before returning.
	 */
	public void saveNotice(String key, String value) {

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(account + key, value);
		editor.commit();

	}

	/**
	 * Appends every newFlags entry and then every oldFlags entry, each followed by a comma, and
	 * the substring drops the last comma: {1,2} and {3} give "1,2,3". Arrays of six and five
	 * entries give the eleven-field layout that parseNoticeFlags reads. Two empty arrays make
	 * substring(0, -1) throw.
	 */
	public String joinFlags(int[] newFlags, int[] oldFlags) {
		StringBuffer stringBuffer = new StringBuffer();

		for (int i = 0; i < newFlags.length; i++) {
			stringBuffer.append(newFlags[i] + ",");
		}

		for (int i = 0; i < oldFlags.length; i++) {
			stringBuffer.append(oldFlags[i] + ",");
		}
		String temp  = stringBuffer.toString();
		return temp.substring(0, temp.length() - 1);

	}

}
