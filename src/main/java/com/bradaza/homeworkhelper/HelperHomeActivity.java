/*
 * Hosts the home screen: a two-page ViewPager of problem lists under a sliding tab strip, plus a
 * drop-down dialog for picking list filters. The dialog builds a header and a four-column grid for
 * each ProblemSelector from ProblemSelector.initSelectors. Tapping a cell stores its index on that
 * selector, and the shared selectedSelectors list feeds the chosen codes into the bundles of newly
 * built list fragments. The pager adapter keeps the tag of each fragment it instantiates, so
 * refresh and updateSelection can reach live ProblemListFragment instances through the fragment
 * manager. Returning from the post screen with RESULT_OK under request code 100 reloads every
 * tracked list.
 */
package com.bradaza.homeworkhelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradaza.mm.utils.DensityUtil;
import com.bradaza.homeworkhelper.base.HBaseFragmentActivity;
import com.bradaza.homeworkhelper.entity.Grade;
import com.bradaza.homeworkhelper.entity.ProblemSelector;
import com.bradaza.homeworkhelper.entity.Subject;
import com.bradaza.homeworkhelper.fragment.ProblemListFragment;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;
import com.bradaza.mm.view.PagerSlidingTabStrip;
import com.bradaza.mm.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HelperHomeActivity extends HBaseFragmentActivity {

	private static final String TAG = HelperHomeActivity.class.getSimpleName();

	/**
	 * Shows the current grade/subject filter as text; it is assigned in initViews, so updateTitle
	 * must not run before that.
	 */
	private Button titleButton;

	private ToastHelper helperUtils;

	private HomePagerAdapter pagerAdapter;

	/**
	 * Rebuilt from ProblemSelector.initSelectors each time the dialog is opened.
	 */
	private List<ProblemSelector> selectors;

	/**
	 * Selectors shown in the type dialog, whose selections filter the problem lists
	 */
	List<ProblemSelector> selectedSelectors;
	
	/**
	 * Replaced by a new dialog on every openProblemDialog call.
	 */
	Dialog typeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_helper_home);

		this.helperUtils = new ToastHelper(this);

		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Initialize views
	 */
	private void initViews() {

		this.titleButton = (Button) this.findViewById(R.id.btn_title);
		Button leftButton = (Button) this.findViewById(R.id.btn_title_left);
		leftButton.setOnClickListener(new HelperHomeCloseClickListener(this));

		// Fragments of a FragmentPagerAdapter are tagged from the pager's view id and the item id,
		// which makeFragmentTag reproduces so the adapter can look them up later.
		this.pagerAdapter = new HomePagerAdapter(this.getSupportFragmentManager());
		ViewPager pager = (ViewPager) this.findViewById(R.id.view_pager_detail);
		pager.setAdapter(this.pagerAdapter);

		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
		// PagerSlidingTabStrip.setViewPager reads the pager's adapter for page titles, so the
		// adapter has to be set first.
		tabStrip.setViewPager(pager);
	}

	/**
	 * Grade code "0" and subject code "ALL" act as the unfiltered values, and each of the four
	 * combinations picks a title. For example, "0" with "ALL" shows the all-problems string, while
	 * a non-"0" grade with a non-"ALL" subject joins the two names with no separator. A null code
	 * counts as a specific value, because the checks call "0".equals and "ALL".equals.
	 */
	private void updateTitle(Grade grade, Subject subject) {
		String gradeCode = grade.code;
		String subjectCode = subject.code;
		if ("0".equals(gradeCode) && "ALL".equals(subjectCode)) {
			this.titleButton.setText(R.string.all_problem);
		} else if ("0".equals(gradeCode) && !"ALL".equals(subjectCode)) {
			this.titleButton.setText(subject.name);
		} else if (!"0".equals(gradeCode) && "ALL".equals(subjectCode)) {
			this.titleButton.setText(grade.name);
		} else if (!"0".equals(gradeCode) && !"ALL".equals(subjectCode)) {
			this.titleButton.setText(grade.name + subject.name);
		}
	}

	/**
	 * Applies one grade/subject pair to the title and to every tracked list fragment; it reads
	 * pagerAdapter, so it has to run after initViews.
	 */
	class UpdateTitleTask implements Runnable {

		Grade grade;

		Subject subject;

		public UpdateTitleTask(Grade grade, Subject subject) {
			this.grade = grade;
			this.subject = subject;
		}

		@Override
		public void run() {
			updateTitle(grade, subject);
			pagerAdapter.updateSelection(grade.code, subject.code);
		}

	}

	/**
	 * Matches the tag that FragmentPagerAdapter gives its fragments, so findFragmentByTag can find
	 * them. For example, pager id 42 and item id 1 give "android:switcher:42:1".
	 */
	private String makeFragmentTag(int pagerId, int fragmentId) {
		return "android:switcher:" + pagerId + ":" + fragmentId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the one postProblem uses, so only a successful post reloads the
		// lists.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				this.pagerAdapter.refresh();
			}
		}
	}

	/**
	 * 更多
	 */
	public void more(View view) {
		startActivity(new Intent(this,MoreActivity.class));
	}
	/***
	 * 放问题
	 */
	public void postProblem(View view) {
		// Request code 100 routes the result to the refresh in onActivityResult.
		startActivityForResult(new Intent(this, PostProblemActivity.class), 100);
	}

	/**
	 * 我的提问
	 */
	public void myPost(View view) {
		startActivity(new Intent(this, MyQuestionActivity.class));
	}

	/**
	 * 我的回答
	 */
	public void myAnswer(View view) {
		startActivity(new Intent(this, MyAnswerActivity.class));
	}

	public void openProblemDialog(View target) {
		// Open type dialog to get user's selection
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_problem_type, null);
		// The tab strip's Y position on screen becomes the dialog's vertical anchor.
		View tabStrip = this.findViewById(R.id.tabs);
		int[] location = new int[2];
		tabStrip.getLocationOnScreen(location);
		this.typeDialog = (createTypeDialog(this, v, location[1]));
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_content);

		layout.setOnTouchListener(new NoOpTouchListener(this));

		// Views are added before show(); this call also resets selectedSelectors and fills it
		// again.
		addSelectorViews(layout);

		// Show dialog
		this.typeDialog.show();

	}

	/**
	 * Add grid view for user to select
	 */
	private void addSelectorViews(ViewGroup layout) {
		this.selectors = ProblemSelector.initSelectors();

		// ==========使用GridView方式实现=================
		this.selectedSelectors = new ArrayList<ProblemSelector>();

		int selectorSize = this.selectors.size();
		TextView tv;
		LinearLayout.LayoutParams lp;
		// Each selector gets a grey header label followed by a grid. Both views share the
		// LayoutParams object created in that iteration.
		for (int i = 0; i < selectorSize; i++) {
			ProblemSelector selector = this.selectors.get(i);

			tv = new TextView(this);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundColor(0xff999999);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setPadding(20, 10, 20, 10);
			tv.setText(selector.name);

			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			layout.addView(tv, lp);

			NoScrollGridView gridView = new NoScrollGridView(this);
			gridView.setNumColumns(4);
			// Building a SelectorAdapter appends its selector to selectedSelectors, so that list
			// keeps the same order as selectors.
			gridView.setAdapter(new SelectorAdapter(this, selector));
			gridView.setSelector(new ColorDrawable(0x00000000)); // 去掉GridView点击时的背景
			gridView.setOnItemClickListener(new SelectorItemClickListener(gridView));

			layout.addView(gridView, lp);
		}

		// The Done button fills the width, with 10 dp margins on every side converted to pixels
		// for this device by DensityUtil.
		final Button button = new Button(this);
		button.setText(R.string.done);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		button.setBackgroundResource(R.drawable.btn_big_round_rect_light_green);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		int margin = DensityUtil.dip2px(this, 10.0F);
		lp.topMargin = margin;
		lp.bottomMargin = margin;
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		layout.addView(button, lp);

		button.setOnClickListener(new SubmitSelectionClickListener(this));
	}

	/**
	 * Dialog to select problem types
	 */
	private Dialog createTypeDialog(Context context, View customView, int locY) {
		// The dialog is pinned to the top edge, takes the full width and its content's height, and
		// is dismissed by a touch outside it.
		Dialog dialog = new Dialog(context, R.style.type_dialog_style);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(customView);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int top = this.getStatusBarHeight();
		LogUtils.debug(TAG, "status bar height is " + top);
		lp.x = 0;
		// The vertical offset is the tab strip's screen Y minus the visible frame's top. For
		// example, 300 - 75 gives an lp.y of 225.
		lp.y = locY - top;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		
		dialogWindow.setAttributes(lp);

		return dialog;
	}

	/**
	 * Uses the top of the visible display frame of this activity's decor view as the status bar
	 * height.
	 */
	private int getStatusBarHeight() {
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * ViewPager Adapter
	 */
	class HomePagerAdapter extends FragmentPagerAdapter {

		/**
		 * Page count and titles come from this array. getItem handles only positions 0 and 1, so
		 * the array must have at most two entries.
		 */
		private String[] titles = HelperHomeActivity.this.getResources().getStringArray(R.array.item_home_view_pager);

		/**
		 * A tag is appended on every instantiateItem call, so the same tag can appear more than
		 * once; entries are never removed.
		 */
		private List<String> fragmentTags;

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
			this.fragmentTags = new ArrayList<String>();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return this.titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when no fragment exists under the page's
			// tag, so these bundles reach only newly built fragments. Both pages carry the same
			// filter keys and differ only in problem_type (0 or 1). With no selectors, grade "0"
			// and subject "ALL" are used. Otherwise each selector stores its chosen item's code
			// under its own type key; a selector with selectIndex 2 stores items.get(2).code.
			switch (position) {
			case 0:

				Bundle pendingBundle = new Bundle();
				pendingBundle.putInt("problem_type", 0);
				if (selectedSelectors == null || selectedSelectors.size() <= 0) {
					pendingBundle.putString("grade", "0"); // initialize with
															// default value is ok
					pendingBundle.putString("subject", "ALL"); // initialize with
																// default value
																// is ok
				} else {
					for (ProblemSelector selector : selectedSelectors) {
						pendingBundle.putString(selector.type, selector.items.get(selector.selectIndex).code);
					}
				}

				return ProblemListFragment.newInstance(pendingBundle);
			case 1:
				Bundle resolvedBundle = new Bundle();
				resolvedBundle.putInt("problem_type", 1);
				if (selectedSelectors == null || selectedSelectors.size() <= 0) {
					resolvedBundle.putString("grade", "0"); // initialize with
															// default value is
															// ok
					resolvedBundle.putString("subject", "ALL"); // initialize
																// with default
																// value is ok
				} else {
					for (ProblemSelector selector : selectedSelectors) {
						resolvedBundle.putString(selector.type, selector.items.get(selector.selectIndex).code);
					}
				}

				return ProblemListFragment.newInstance(resolvedBundle);
			default:
				throw new IllegalArgumentException("Wrong page given " + position);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Records the tag before delegating. super returns the fragment already held under
			// that tag, or calls getItem to build one.
			this.fragmentTags.add(makeFragmentTag(container.getId(), (int) this.getItemId(position)));
			return super.instantiateItem(container, position);
		}

		@Override
		public int getCount() {
			return this.titles.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		/**
		 * Execute refresh task
		 */
		public void refresh() {
			// Send refresh message to Fragment to update its data
			for (String tag : this.fragmentTags) {
				// A tag whose fragment no longer exists returns null and is skipped; any fragment
				// found is cast to ProblemListFragment, the only type getItem builds.
				Fragment fragment = HelperHomeActivity.this.getSupportFragmentManager().findFragmentByTag(tag);
				if (fragment != null) {
					((ProblemListFragment) fragment).refresh();
				}
			}
		}

		/**
		 * Sends the codes only to fragments that are alive now; fragments built later take their
		 * filter from selectedSelectors in getItem.
		 */
		public void updateSelection(String grade, String subject) {
			for (String tag : this.fragmentTags) {
				Fragment fragment = HelperHomeActivity.this.getSupportFragmentManager().findFragmentByTag(tag);
				if (fragment != null) {
					((ProblemListFragment) fragment).setFilter(grade, subject);
				}
			}
		}

	}

	/**
	 * Grid adapter for one selector's items. The highlighted cell is read from the selector's own
	 * selectIndex, so the choice is stored on the ProblemSelector object that getItem later reads.
	 */
	class SelectorAdapter extends BaseAdapter {
		private Context context = null;

		private ProblemSelector selector;

		private List<ProblemSelector.Item> items;

		public SelectorAdapter(Context context, ProblemSelector selector) {
			this.context = context;
			this.selector = selector;
			this.items = selector.items;

			// selectedSelectors must be non-null here; addSelectorViews creates the list before it
			// creates any adapter.
			selectedSelectors.add(selector);
		}

		public void setSelectIndex(int selectIndex) {
			this.selector.selectIndex = selectIndex;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView tv;
			// A recycled view keeps its last text color, so the color is set again below for every
			// position.
			if (convertView == null) {
				tv = new TextView(this.context);
				tv.setTextColor((int) Color.WHITE);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv.setPadding(10, 10, 10, 10);
				tv.setGravity(Gravity.CENTER);
			} else {
				tv = (TextView) convertView;
			}
			ProblemSelector.Item item = this.items.get(position);
			tv.setText(item.desc);

			// Only the cell at the selector's selectIndex gets the highlight color; every other
			// cell is white.
			if (this.selector.selectIndex == position) {
				tv.setTextColor(0xffff614c);
			} else {
				tv.setTextColor((int) Color.WHITE);
			}

			return tv;
		}

	}

	/**
	 * Each grid gets its own listener bound to that grid, so a tap changes only that grid's
	 * selector and redraws its cells.
	 */
	class SelectorItemClickListener implements AdapterView.OnItemClickListener {

		private NoScrollGridView gridView;

		public SelectorItemClickListener(NoScrollGridView gridView) {
			this.gridView = gridView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			((SelectorAdapter) this.gridView.getAdapter()).setSelectIndex(position);
			((SelectorAdapter) this.gridView.getAdapter()).notifyDataSetChanged();
		}

	}

}
