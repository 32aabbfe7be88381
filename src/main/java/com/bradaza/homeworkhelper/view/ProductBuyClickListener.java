/*
 * Forwards a buy tap to the adapter's OnBuyListener with the product id from the button's tag, and
 * does nothing when no listener is set.
 */
package com.bradaza.homeworkhelper.view;

import android.view.View;

	class ProductBuyClickListener implements View.OnClickListener {

		/**
		 * ProductAdapter reference
		 */
		final ProductAdapter adapter;

		ProductBuyClickListener(ProductAdapter adapter) {

			this.adapter = adapter;
		}

		@Override
		public void onClick(View arg0) {
			String id = (String) arg0.getTag();
			if (adapter.listener != null) {
				adapter.listener.onBuy(id);
			}
		}
	}
