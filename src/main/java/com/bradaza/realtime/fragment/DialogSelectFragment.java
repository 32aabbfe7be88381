/*
 * Full-screen dialog that lists IFilter items as radio buttons and lets the user pick one.
 * onCreate reads the items, a filter_type number and the starting selected_index from the
 * arguments. onCreateView takes the fragment tag as the title and builds a FilterAdapter with that
 * index checked. A row click stores its item in selectedItem, and the close and confirm buttons
 * hand this fragment to SelectCloseListener and SelectConfirmListener. The hosting activity
 * becomes callback only if it implements SelectCallback.
 */
package com.bradaza.realtime.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradaza.realtime.R;
import com.bradaza.realtime.entity.IFilter;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.tool.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectFragment<T extends IFilter> extends DialogFragment implements AdapterView.OnItemClickListener {
	private static final String TAG = DialogSelectFragment.class.getSimpleName();

	public interface SelectCallback {
		void onFilterSelected(IFilter selectedItem, int type);
	}

	private ToastHelper loader;
	private ArrayList<T> items;
	private int selectedIndex;
	/**
	 * Set only by onItemClick, so it stays null until a row is clicked, even though the row at
	 * selectedIndex is drawn as checked.
	 */
	T selectedItem;
	DialogSelectFragment<T>.FilterAdapter adapter;
	SelectCallback callback;
	/**
	 * Stays -1 without arguments; with arguments but no filter_type key, getInt returns 0.
	 */
	int filterType = -1; // -1:invalid type

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new ToastHelper(getActivity());
		Bundle bundle = getArguments();
		if (bundle != null) {
			items = bundle.getParcelableArrayList("data");
			filterType = bundle.getInt("filter_type");
			// Defaults to 0, so the first row is checked when the key is absent; without any
			// arguments selectedIndex is also 0.
			selectedIndex = bundle.getInt("selected_index", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_select, container, false);
		TextView titleTextView = (TextView) rootView.findViewById(R.id.tv_title);
		// The title comes from the tag given when the dialog is shown, not from the arguments.
		titleTextView.setText(getTag());

		ListView listView = (ListView) rootView.findViewById(R.id.list_view);
		// items must be non-null here, because FilterAdapter.getCount calls size() on it as soon
		// as the list is drawn.
		adapter = new FilterAdapter(getActivity(), items);
		adapter.setSelectedPosition(selectedIndex);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 关闭选项框
		Button closeButton = (Button) view.findViewById(R.id.btn_back);
		closeButton.setOnClickListener(new SelectCloseListener(this));

		// 确认修改
		Button confirmButton = (Button) view.findViewById(R.id.btn_commit);
		confirmButton.setOnClickListener(new SelectConfirmListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		// getItemAtPosition goes to FilterAdapter.getItem, so this is the element of items at that
		// position; the cast to T is unchecked.
		selectedItem = (T) parent.getItemAtPosition(position);
		LogUtils.debug(TAG, "onItemClick");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null && activity instanceof SelectCallback)
			this.callback = (SelectCallback) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Window window = getDialog().getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Adapter over the fragment's items. Each entry is drawn as a radio button labelled with
	 * getName, and only the row at selectedPosition is checked.
	 */
	class FilterAdapter extends BaseAdapter {
		private Context context = null;
		private List<T> entries = null;
		/**
		 * -1 means no row is checked; getSelectedItem then returns null.
		 */
		int selectedPosition = -1;

		public FilterAdapter(Context context, List<T> entries) {
			this.context = context;
			this.entries = entries;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		@Override
		public int getCount() {
			return this.entries.size();
		}

		/**
		 * Any index other than -1 goes straight to entries.get, so it must lie between 0 and
		 * getCount() - 1.
		 */
		public T getSelectedItem() {
			return selectedPosition == -1 ? null : this.entries.get(selectedPosition);
		}

		@Override
		public Object getItem(int position) {
			return this.entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a row is inflated and its RadioButton cached in a ViewHolder tag
			// only when convertView is null; otherwise the cached holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_select, parent, false);
				holder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			IFilter filter = this.entries.get(position);
			holder.radioButton.setText(filter.getName());
			holder.radioButton.setChecked(selectedPosition == position);
			// Tag and listener are set on every bind, not only on inflation, because a recycled
			// button may now stand for another position.
			holder.radioButton.setTag(position);
			holder.radioButton.setOnClickListener(new SelectItemClickListener(this));
			return convertView;
		}

		class ViewHolder {
			public RadioButton radioButton;
		}
	}
}
