/*
 * Binds Product objects to rows of item_product_list, each showing the product's remark and a buy
 * button. The button carries the product's dousbuyId as its tag. A tap goes through
 * ProductBuyClickListener to the OnBuyListener set with setOnBuyListener and is ignored while none
 * is set.
 */
package com.bradaza.homeworkhelper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.homeworkhelper.R;
import com.bradaza.homeworkhelper.entity.Product;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

	public static final String TAG = ProductAdapter.class.getSimpleName();

	public final class ProductHolder {

		public TextView content;
		public Button buyButton;

	}

	/** 上下文对象 */
	private Context context;

	private List<Product> products;
	private LayoutInflater inflater;

	public ProductAdapter(Context context, List<Product> list) {
		this.context = context;
		this.products = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int location) {
		return products.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ProductHolder holder;

		// New rows are inflated with a ProductHolder saved as the tag; recycled rows reuse the
		// saved holder.
		if (convertView == null) {

			holder = new ProductHolder();

			convertView = inflater.inflate(R.layout.item_product_list, parent,
					false);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);

			holder.buyButton = (Button) convertView
					.findViewById(R.id.btn_buy);

			convertView.setTag(holder);

		} else {
			holder = (ProductHolder) convertView.getTag();
		}

		Product product = products.get(position);

		holder.content.setText(product.remark);

		// The id must be a String, because ProductBuyClickListener casts the tag back to String
		// before calling onBuy.
		holder.buyButton.setTag(product.dousbuyId);

		holder.buyButton.setOnClickListener(new ProductBuyClickListener(this));

		return convertView;
	}

	/**
	 * 购买监听器
	 */
	OnBuyListener listener;

	public void setOnBuyListener(OnBuyListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the dousbuyId of the product whose buy button was tapped.
	 */
	public interface OnBuyListener {

		void onBuy(String productId);
	}
}
