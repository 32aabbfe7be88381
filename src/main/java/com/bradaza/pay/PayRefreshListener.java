/*
 * Starts a new RefreshTask2 each time the ModulePay list is pulled down to refresh.
 */
package com.bradaza.pay;

import com.bradaza.MyListView;

class PayRefreshListener implements MyListView.OnRefreshListener {
	
	final ModulePay activity;
	
	PayRefreshListener(ModulePay modulePay) {
		super();
		this.activity = modulePay;
	}

	public void onRefresh() {
		new RefreshTask2(this).execute(new Void[0]);			//刷新程序
	}
	
}
