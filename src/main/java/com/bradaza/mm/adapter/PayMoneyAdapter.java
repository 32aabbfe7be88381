/*
 * Shows HSPayMoneyData items from mm_item_pay_money, each row with its text, its amount and a pay
 * button. A click on the button passes that row's item to the listener set through
 * setOnPayClickListener; with no listener set, clicks do nothing.
 */
package com.bradaza.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.entity.HSPayMoneyData;

import java.util.List;

/**
 * The amounts of one payment item, each with a pay button.
 */
public class PayMoneyAdapter extends BaseAdapter {

	public interface OnPayClickListener {
		void onPayClick(HSPayMoneyData data);
	}

	private Context context;
	private List<HSPayMoneyData> items;
	private OnPayClickListener onPayClickListener;

	public PayMoneyAdapter(Context context, List<HSPayMoneyData> items) {
		this.context = context;
		this.items = items;
	}

	public void setOnPayClickListener(OnPayClickListener listener) {
		this.onPayClickListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mm_item_pay_money, parent, false);
		}
		final HSPayMoneyData data = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_pay_text)).setText(data.getPayText());
		((TextView) convertView.findViewById(R.id.tv_pay_money)).setText(data.getPayMoney());
		// A new click listener is set on every bind, so a recycled row's button reports the item
		// it now shows, not the one it was built for.
		convertView.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at click time, so a listener set after the rows are drawn still gets the
				// clicks.
				if (onPayClickListener != null) {
					onPayClickListener.onPayClick(data);
				}
			}
		});
		return convertView;
	}
}
