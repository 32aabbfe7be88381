/*
 * Shows the current user's pay items and opens PayDetailActivity for the item that is tapped.
 * onCreate binds the empty payList to PayListAdapter, then loadPayList posts the person code;
 * PayListCallBack handles the reply. Each detail screen is started for a result. onActivityResult
 * remembers whether any of them returned RESULT_OK, and onBackPressed passes that on to this
 * screen's own caller.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.entity.HSPayListData;
import com.bradaza.pay.PayListAdapter;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayListActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {
	static final String TAG = PayListActivity.class.getSimpleName();
	ListView listView = null;
	PayListAdapter payListAdapter;
	List<HSPayListData> payList = new ArrayList<HSPayListData>();
	Dialog dialog;
	private boolean resultOk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_pay_list);
		initTitleBar();
		initListView();
		loadPayList();
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.offline_payment);
		((Button) findViewById(R.id.btn_title_left)).setOnClickListener(new PayListBackListener(this));
	}

	void initListView() {
		ListView listView = (ListView) findViewById(R.id.list_view);
		// The adapter is built over payList itself, and that list starts empty until the server
		// reply arrives.
		payListAdapter = new PayListAdapter(this, payList);
		listView.setAdapter(payListAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The item is read back through the adapter, so position maps straight onto its data.
		HSPayListData payItem = (HSPayListData) adapterView.getItemAtPosition(position);
		Intent intent = new Intent(this, PayDetailActivity.class);
		Bundle bundle = new Bundle();
		// PayDetailActivity reads this "pay" extra in onCreate and cannot start without it.
		bundle.putSerializable("pay", payItem);
		intent.putExtras(bundle);
		// onActivityResult does not check request code 100, so any returning activity's result
		// counts.
		startActivityForResult(intent, 100);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
		// Returning false leaves a long press unconsumed.
		return false;
	}

	public void loadPayList() {
		String url = "http://school.example/School/getMpayListDatas.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("personCode", XUser.getCurrentUser().personCode);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("json", Utils.buildJson(params));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, requestParams, new PayListCallBack(this));
	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flag is sticky: once any detail screen returns RESULT_OK it stays true. For example,
		// OK followed by CANCELED still leaves it true.
		resultOk = resultOk || RESULT_OK == resultCode;
	}

	@Override
	public void onBackPressed() {
		// The caller sees RESULT_OK only if at least one payment succeeded during this visit.
		if (resultOk) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
