/*
 * Lists the payable amounts for the pay item passed in the "pay" extra and pays for a chosen
 * amount. onCreate binds the empty payMoneyList to PayMoneyAdapter and asks the server for the
 * amounts; PayDetailListCallback handles that reply. Tapping an amount goes through onPayClick to
 * a confirmation dialog, whose OK button hands the item to PayConfirmListener. createOrder posts
 * the order to the server, and PayOrderCallback receives the answer. PayRunnable sends the raw
 * result of PayTask.pay to `handler`. On status 9000 the handler marks the screen paid, and
 * onBackPressed then returns RESULT_OK to the caller.
 */
package com.bradaza.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.entity.HSPayListData;
import com.bradaza.entity.HSPayMoneyData;
import com.bradaza.mm.adapter.PayMoneyAdapter;
import com.bradaza.mm.adapter.PayMoneyAdapter.OnPayClickListener;
import com.bradaza.pay.PayResult;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDetailActivity extends BaseActivity implements OnPayClickListener {
	public static final String TAG = PayDetailActivity.class.getSimpleName();
	private ListView listView;
	/**
	 * The list starts empty, and the adapter is built over it before the list request goes out.
	 */
	List<HSPayMoneyData> payMoneyList = new ArrayList<HSPayMoneyData>();
	PayMoneyAdapter payAdapter = null;
	ToastHelper toast;
	Dialog dialog;
	/**
	 * The handler is created in onCreate on the main thread, so results posted from PayRunnable
	 * are handled there.
	 */
	private Handler handler;
	/**
	 * Only PayResultHandler sets this, on status 9000; onBackPressed reads it to choose the result
	 * code.
	 */
	private boolean paid = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_pay_detail);
		toast = new ToastHelper(this);
		handler = new PayResultHandler(this);

		// The caller must supply a serializable HSPayListData under "pay"; without it payListData
		// is null and the getPayID call below throws.
		HSPayListData payListData = (HSPayListData) getIntent().getSerializableExtra("pay");
		initTitleBar();
		listView = (ListView) findViewById(R.id.list_view);
		payAdapter = new PayMoneyAdapter(this, payMoneyList);
		payAdapter.setOnPayClickListener(this);
		listView.setAdapter(payAdapter);
		listView.setFocusable(false);
		loadPayMoneyList(payListData.getPayID(), payListData.getPayTitle());
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.mobile_payment);
		((Button) findViewById(R.id.btn_title_left)).setOnClickListener(new PayDetailBackListener(this));
	}

	public void loadPayMoneyList(String payID, String payTitle) {
		String url = "http://school.example/School/getMpayMoneyListDatas.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("payID", payID);
		params.put("payTitle", payTitle);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("json", Utils.buildJson(params));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, requestParams, new PayDetailListCallback(this));
	}

	@Override
	public void onPayClick(final HSPayMoneyData data) {
		showPayConfirm(data);
	}

	private void showPayConfirm(final HSPayMoneyData data) {
		// The view is inflated with no parent, so its width is set through the dialog window
		// below.
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_fragment_alert, null, false);
		final TextView contentText = (TextView) view.findViewById(R.id.dialog_content);
		final Button positiveButton = (Button) view.findViewById(R.id.btn_positive);
		final Button negativeButton = (Button) view.findViewById(R.id.btn_negative);
		contentText.setText(R.string.pay_hint);
		positiveButton.setText(R.string.ok);
		negativeButton.setText(R.string.cancel);
		// This local dialog hides the `dialog` field, so dismissDialog never closes it; only the
		// two button listeners that receive it can.
		final Dialog dialog = new AlertDialog.Builder(this).create();
		// The custom view is placed on the window after show(), because AlertDialog installs its
		// own layout the first time it is shown.
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(view);
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The dialog is two thirds of the screen width. Multiplying before dividing keeps integer
		// precision: a screen 1080 pixels wide gives 1080 * 2 / 3 = 720.
		localLayoutParams.width = metrics.widthPixels * 2 / 3;
		window.setAttributes(localLayoutParams);

		positiveButton.setOnClickListener(new PayConfirmListener(this, dialog, data));
		negativeButton.setOnClickListener(new DialogDismissListener(this, dialog));
	}

	/**
	 * Sends the current user's identity, the chosen item's title, text and money ID, and two fixed
	 * values as one JSON body.
	 */
	final void createOrder(final HSPayMoneyData data) {
		String url = "http://school.example/School/createOrderInfo.action";
		Map<String, String> params = new HashMap<String, String>();
		XUser currentUser = XUser.getCurrentUser();
		params.put("personCode", currentUser.personCode);
		params.put("personName", currentUser.personName);
		params.put("payTitle", data.getPayTitle());
		params.put("payCommon", data.getPayText());
		params.put("type", "1");
		params.put("schoolCode", currentUser.schoolCode);
		params.put("schoolName", currentUser.schoolName);
		params.put("moneyId", data.getMoneyID());
		params.put("appType", "android");

		LogUtils.log(TAG, "Utils.buildJson(items)" + Utils.buildJson(params));
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("json", Utils.buildJson(params));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, requestParams, new PayOrderCallback(this));
	}

	private boolean isPaid() {
		return paid;
	}

	private void setPaid(boolean paid) {
		this.paid = paid;
	}

	/**
	 * This acts on the `dialog` field, not on the local confirmation dialog built in
	 * showPayConfirm.
	 */
	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * The class is static and holds the activity only through a WeakReference, so a pending
	 * message does not keep a finished activity alive; handleMessage returns early once the
	 * activity is gone.
	 */
	static private class PayResultHandler extends Handler {
		private static final int SDK_PAY_FLAG = 1;
		private final WeakReference<Activity> activityRef;

		public PayResultHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Activity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj carries the raw string that PayRunnable received from PayTask.pay.
				PayResult payResult = new PayResult((String) msg.obj);
				LogUtils.log(TAG, "pay result=" + payResult.toString());
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(activityRef.get(), R.string.pay_success, Toast.LENGTH_SHORT).show();
					// This cast relies on the handler having been created by PayDetailActivity, as
					// onCreate does.
					PayDetailActivity paidActivity = (PayDetailActivity) activityRef.get();
					// paid only ever changes from false to true, so repeated successes leave it
					// set.
					if (!paidActivity.isPaid()) {
						paidActivity.setPaid(true);
					}
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activityRef.get(), R.string.wait_pay_confirm, Toast.LENGTH_SHORT).show();
					LogUtils.log(TAG, activityRef.get().getString(R.string.wait_pay_confirm) + " result status[" + resultStatus + "]");
				} else {
					Toast.makeText(activityRef.get(), R.string.pay_failure, Toast.LENGTH_SHORT).show();
					LogUtils.log(TAG, activityRef.get().getString(R.string.pay_failure) + " result status[" + resultStatus + "]");
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * 支付
	 */
	class PayRunnable implements Runnable {
		private String payInfo;

		public PayRunnable(String payInfo) {
			this.payInfo = payInfo;
		}

		@Override
		public void run() {
			// 构造PayTask 对象
			PayTask alipay = new PayTask(PayDetailActivity.this);
			// 调用支付接口，获取支付结果
			String result = alipay.pay(payInfo);

			// `what` must equal SDK_PAY_FLAG, or handleMessage ignores the message in its default
			// branch.
			Message msg = new Message();
			msg.what = PayResultHandler.SDK_PAY_FLAG;
			msg.obj = result;
			// sendMessage hands the result to the handler's main thread, where the toasts are
			// shown.
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onBackPressed() {
		// Without a successful payment, no result is set and the caller receives the default
		// RESULT_CANCELED.
		if (paid) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
