/*
 * The header is hidden by giving it a negative top padding equal to its height. Dragging reveals
 * it in steps: state goes from DONE to PULL_TO_REFRESH and RELEASE_TO_REFRESH, then to REFRESHING
 * when the finger lifts past the threshold. Pull handling only runs when a listener is set and no
 * refresh is in progress; otherwise touches go straight to ListView.
 */
package com.bradaza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose first row is a pull-to-refresh header, so list rows start at position 1.
 * Pulling the top of the list down past the header's height and letting go calls onRefresh; the
 * header stays shown until onRefreshComplete.
 */
public class MyListView extends ListView {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// The header moves by a third of the finger's way.
	private static final int RATIO = 3;

	private LinearLayout header;
	private TextView headerView;
	/**
	 * Measured once in init; it is both the release threshold and the size of the hidden offset.
	 */
	private int headerHeight;
	private int state = DONE;
	/**
	 * -1 means no pull is being tracked; otherwise it is the Y where the pull started.
	 */
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
		headerView.setText("下拉刷新");
		header = new LinearLayout(context);
		header.addView(headerView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Measuring with 0, 0 (UNSPECIFIED) gives the header's natural height before any layout
		// pass.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		header.setPadding(0, -headerHeight, 0, 0);
		// Added as not selectable, with null data, so the header can't be tapped like a row.
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		state = DONE;
		updateHeader(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull only starts when the drag begins with the first position, the header, on
				// screen.
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// If the list reaches the top during a drag, the pull is measured from that point.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					// Example: with headerHeight 144, a 300px drag gives 100, which is
					// PULL_TO_REFRESH; a 450px drag gives 150, which is RELEASE_TO_REFRESH.
					int pulled = (int) (ev.getY() - startY) / RATIO;
					if (pulled > 0) {
						state = pulled >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						updateHeader(pulled);
						setSelection(0);
						// Consuming the move keeps the list from scrolling while the header is
						// pulled.
						return true;
					}
					// Dragging back above the start point hides the header again.
					state = DONE;
					updateHeader(0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					updateHeader(headerHeight);
					// The header is held at full height while the listener works, until
					// onRefreshComplete.
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					updateHeader(0);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	// Shows `shown` pixels of the header, with the text of the current state.
	private void updateHeader(int shown) {
		switch (state) {
		case RELEASE_TO_REFRESH:
			headerView.setText("松开刷新");
			break;
		case REFRESHING:
			headerView.setText("正在刷新...");
			break;
		default:
			headerView.setText("下拉刷新");
			break;
		}
		// Padding shown − headerHeight: 0 hides the header, headerHeight shows it fully, and
		// larger values push it further down.
		header.setPadding(0, shown - headerHeight, 0, 0);
	}
}
