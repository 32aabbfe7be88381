/*
 * Lists products fetched from the server and pays for one through the Alipay SDK. onCreate sets up
 * the toaster, PayHandler, title bar and list, then loadProducts requests the product list, and
 * parseProducts appends the entries from its JSON reply. A buy tap reaches createOrder, which
 * requests an order with AliPayOrderCallback. PayRunnable runs PayTask.pay with the order string
 * and posts the result to payHandler as message 1. PayHandler records a successful payment in
 * rechargeSucceeded, and onBackPressed reports RESULT_OK when one happened.
 */
package com.bradaza.homeworkhelper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.pay.PayResult;
import com.bradaza.homeworkhelper.base.HBaseFragmentActivity;
import com.bradaza.homeworkhelper.entity.Product;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;
import com.bradaza.homeworkhelper.view.ProductAdapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 充值列表页，显示所有的充值选项
 */

public class RechargeListActivity extends HBaseFragmentActivity implements ProductAdapter.OnBuyListener{
	Dialog loadingDialog;

	private ProductAdapter adapter;
	private List<Product> products;
	final static String TAG = RechargeListActivity.class.getSimpleName();
	/**
	 * Static so the static PayHandler can show toasts without an activity reference; each onCreate
	 * replaces it.
	 */
	private static ToastHelper toaster;
	private Handler payHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recharge_list);
		toaster = new ToastHelper(this);
		payHandler = new PayHandler(this);
		initTitleBar();
		initList();
		loadProducts();
	}

	private void initTitleBar(){
		TextView titleTextView = (TextView)findViewById(R.id.tv_title);
		titleTextView.setText(R.string.recharge_dous);
		Button backButton = (Button)findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new RechargeBackClickListener(this));
	}

	private void initList(){
		products = new ArrayList<Product>();
		adapter = new ProductAdapter(this, products );
		adapter.setOnBuyListener(this);
		ListView listView = (ListView)findViewById(R.id.list_view);
		listView.setAdapter(adapter);
	}

	/**
	 * Only set, by PayHandler on a successful status, and never reset, so one success in this
	 * activity's lifetime makes onBackPressed return RESULT_OK.
	 */
	private boolean rechargeSucceeded = false;

	private boolean isRechargeSucceeded() {
		return rechargeSucceeded;
	}

	private void setRechargeSucceeded(boolean rechargeSucceeded) {
		this.rechargeSucceeded = rechargeSucceeded;
	}

	@Override
	public void onBuy(String productId) {
		createOrder(productId);
	}


	private void loadProducts(){
		HttpUtils httpUtils = new HttpUtils();
		String url =  ApiRequestBuilder.getInstance(this.getApplicationContext()).queryStatus();
		//send a get request with params
		LogUtils.debug(TAG, "url="+"http://api.example:80/boss/apphhs/A6024");
		RequestParams params = new RequestParams();
		params.addBodyParameter("json",url);
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;

		// An expiry of 0 stops a cached GET reply being reused, so the list reflects the server
		// each time.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(method, "http://api.example:80/boss/apphhs/A6024",params,new RechargeListCallback(this));
	}

	/**
	 * Appends without clearing, so a second reply would duplicate rows; getJSONArray throws
	 * JSONException if "list" is absent.
	 */
	void parseProducts(JSONObject response) throws JSONException{
		if(response != null){
			JSONArray array = response.getJSONArray("list");

			Gson gson = new Gson();
			Type listType = new ProductListTypeToken(this).getType();
			List<Product> vessels = gson.fromJson(array.toString(), listType);
			products.addAll(vessels);
			adapter.notifyDataSetChanged();
		}
	}

	private void createOrder(String productId) {
		ApiRequestBuilder builder = ApiRequestBuilder.getInstance(getApplicationContext());
		String url = builder.confirmDousPurchase(productId);
		LogUtils.debug(TAG, "url=" + "http://api.example:80/boss/apphhs/A6025");
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", url);
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;

		HttpUtils httpUtils = new HttpUtils();
		// Cache expiry 0 so each buy sends a fresh order request instead of reusing an earlier
		// reply.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(method,
				"http://api.example:80/boss/apphhs/A6025", params,
				new AliPayOrderCallback(this));
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden.
	 */
	final void dismissLoading(){
		if(loadingDialog != null&&loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	/**
	 * PayTask.pay returns its result string only after the payment flow ends, so the result is
	 * handed to payHandler instead of touching views here.
	 */
	class PayRunnable implements Runnable {

		private String orderInfo;

		public PayRunnable(String orderInfo) {
			this.orderInfo = orderInfo;
		}

		@Override
		public void run() {
			// 构造PayTask 对象
			PayTask alipay = new PayTask(RechargeListActivity.this);
			// 调用支付接口，获取支付结果
			String result = alipay.pay(orderInfo);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			payHandler.sendMessage(msg);
		}
	}

	@Override
	public void onBackPressed() {
		// Without a success the result code is left as set by Activity, and finish is called
		// directly in place of the default back handling.
		if(isRechargeSucceeded()){
			this.setResult(RESULT_OK);
		} 
		this.finish();
	}


	/**
	 * 静态Handler，用弱引用持有Activity以避免内存泄露，处理支付结果。
	 */
	private static  class PayHandler extends Handler{
		private final WeakReference<Activity> activityRef;

		public PayHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The activity may already be collected when the payment result arrives; then the
			// message is dropped.
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				LogUtils.debug(TAG, "pay result="+payResult.toString());
				
				// 获取交易状态码，具体状态代码请参看文档
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(activityRef.get(), R.string.pay_success,
							Toast.LENGTH_SHORT).show();
					// The cast holds because the only PayHandler is built from this activity in
					// onCreate.
					RechargeListActivity activity = ((RechargeListActivity)activityRef.get());
					if(!activity.isRechargeSucceeded()){
						activity.setRechargeSucceeded(true);
					}


				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						RechargeListActivity.toaster.showToast(R.string.wait_pay_confirm);
						LogUtils.debug(TAG, activityRef.get().getString(R.string.wait_pay_confirm)+" result status["+resultStatus+"]");
					} else {
						// 其他值就可以认定为支付失败，包括用户主动取消支付，或者系统返回的错误
						RechargeListActivity.toaster.showToast(R.string.pay_failure);
						LogUtils.debug(TAG, activityRef.get().getString(R.string.pay_failure)+" result status["+resultStatus+"]");
					}

				}
				break;
			}
			default:
				break;
			}

		}
		
	}
}
