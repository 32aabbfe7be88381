/*
 * Backs the pay item list with a caller-supplied list and shows each item's title and date in an
 * offlinepay_item row.
 */
package com.bradaza.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.entity.HSPayListData;

import java.util.List;

/**
 * 缴费项目列表：每行显示标题和日期（不带付款按钮）。
 */
public class PayListAdapter extends BaseAdapter {

	private Context context;
	private List<HSPayListData> items;

	public PayListAdapter(Context context, List<HSPayListData> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are just positions, so they change when items shift.
	 */
	public long getItemId(int position) {
		return position;
	}

	public HSPayListData getPayData(int position) {
		return items.get(position);
	}

	/**
	 * Appends without notifying; the caller must call notifyDataSetChanged afterwards, as the list
	 * callback does after a batch.
	 */
	public void addData(HSPayListData data) {
		items.add(data);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.offlinepay_item, parent, false);
			// The pay button and state are hidden only when a row is first inflated; recycled rows
			// come from this adapter, so they are already hidden.
			convertView.findViewById(R.id.pay_Btn).setVisibility(View.GONE);
			convertView.findViewById(R.id.pay_state).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.moudle_title)).setText(items.get(position).getPayTitle());
		((TextView) convertView.findViewById(R.id.moudle_date)).setText(items.get(position).getPayDate());
		return convertView;
	}
}
