/*
 * Runs a ModulePay refresh. After a one-second pause off the UI thread, it sets loadState to 1 and
 * calls loadPayMoneyList again. onPostExecute then runs on the UI thread, redraws the list and
 * ends the refresh indicator.
 */
package com.bradaza.pay;

import android.os.AsyncTask;

import com.bradaza.tool.WriteToFile;

class RefreshTask2 extends AsyncTask<Void, Void, Void> {
	
	final PayRefreshListener activity;

	RefreshTask2(PayRefreshListener payRefreshListener) {
		super();
		this.activity = payRefreshListener;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			WriteToFile.write("-----"+e.getMessage());
		}
		activity.activity.loadState = 1;
		activity.activity.loadPayMoneyList(activity.activity.payListData.getPayID(), activity.activity.payListData.getPayTitle());
		return null;
	}

	// 执行完后在ui线程中运行
	@Override
	protected void onPostExecute(Void result) {
		activity.activity.adapter.notifyDataSetChanged();		//数据适配
		activity.activity.productListView.onRefreshComplete();		//调用 全部刷新完毕 的方法
	}
	
	
	
}
