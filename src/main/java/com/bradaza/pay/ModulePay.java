/*
 * Activity that shows the payable amounts for one payment item and runs its pay flow. onCreate
 * takes the HSPayListData passed under "pay", binds ModulePayPanel to payMoneyList and calls
 * loadPayMoneyList, and PayListCallback2 adds the response rows to the adapter. Pull-to-refresh
 * repeats the load through PayRefreshListener and RefreshTask2. Each row's pay button gets an
 * ItemClickListener, while showConfirmDialog, buildOrderInfo and getSignType are package-level
 * helpers for the payment step. On a success message, PayHandler calls updatePayInfo for the row
 * at selectedIndex; loadState and selectedIndex are read directly by those helper classes.
 */
package com.bradaza.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.MyListView;
import com.bradaza.R;
import com.bradaza.entity.HSPayListData;
import com.bradaza.entity.HSPayMoneyData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ModulePay extends Activity  {
	
	private Button settingButton; 												//设置按钮
	private TextView titleView;													//标题显示
	
	/**
	 * Backing list for ModulePayPanel; it is emptied before each load and refilled by
	 * PayListCallback2 through addFirst.
	 */
	private List<HSPayMoneyData> payMoneyList = new ArrayList<HSPayMoneyData>();
	MyListView productListView;
	ModulePayPanel adapter = null;
	/**
	 * 0 for the first load and 1 after RefreshTask2 has run a pull-to-refresh; only 0 opens and
	 * later closes the Loading screen.
	 */
	int loadState = 0;
	/**
	 * The item this screen was opened for; its ID and title are the parameters of every reload.
	 */
	HSPayListData payListData = null;
	/**
	 * Row whose money, title and text PayHandler sends to updatePayInfo after a successful
	 * payment.
	 */
	int selectedIndex = 0;
	
	/**
	 * One value for all rows: when it is 1, getView hides every row's pay button.
	 */
	int payState = -1;		//-1(初始状态)，已付款1，未付0
	
	SharedPreferences loginPrefs = null;
	
	/**
	 * 消息处理
	 */
	Handler handler = new PayHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.offlinepay);
		
		loginPrefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);
		
		Intent intent = getIntent();
		// The "pay" extra must be present, because payListData is dereferenced by the load call at
		// the end of onCreate.
		payListData = (HSPayListData)intent.getSerializableExtra("pay");
		
		initTitle();
		
		productListView = (MyListView)findViewById(R.id.ProductListView);
        // The adapter exists before the first load, so the callback has a list to insert into.
        adapter = new ModulePayPanel();
	    productListView.setAdapter(adapter);
	    productListView.setonRefreshListener(new PayRefreshListener(this));
	    productListView.setFocusable(false);		//设置listview 不获得焦点  防止listview的item的button 获得不到焦点
	    
	    loadState = 0;
	    loadPayMoneyList(payListData.getPayID(),payListData.getPayTitle());
	}
	
	public void initTitle(){
		titleView = (TextView) findViewById(R.id.title_Text_TV);
		titleView.setText("移动支付");
		settingButton = (Button)findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	////////////////////////////加载收费项目信息
	
	/**
	 * 加载 缴费信息
	 * @param faId
	 * @param faTitle
	 */
	public void loadPayMoneyList(String faId,String faTitle){
		// Clearing first means a reload replaces the rows instead of adding duplicates to them.
		payMoneyList.clear();
		try {
			JSONObject params = RequestParams2.getInstance().buildPayParams(faId, faTitle);
			
			new JsonRequestTask(2,"getMpayMoneyListDatas",new PayListCallback2(this)).execute(params);
			
			// Only the initial load shows the Loading screen; PayListCallback2 closes it under the
			// same loadState test.
			if(loadState == 0){
				Intent loadIntent = new Intent(ModulePay.this,Loading.class);		//跳转到加载窗口
				loadIntent.putExtra("Prompt", "正在加载，请稍候");
				startActivity(loadIntent);
			}
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
		
	}
	
	
	/**
	 * 付款确认对话窗口
	 */
	final void showConfirmDialog(){
    	AlertDialog.Builder aDlg = new AlertDialog.Builder(this);
 		aDlg.setMessage("确定付款吗？");
 		aDlg.setPositiveButton("确定", new PayConfirmListener(this));
 		aDlg.setNegativeButton("取消", new CancelClickListener(this));
 		aDlg.create().show();
    }
    
	/**
	 * 更新账户 付款信息
	 * @param price
	 * @param faId
	 * @param faName
	 */
	public void updatePayInfo(String price ,String faId,String faName){
		try {
			// The account is read from "LoginInfo" and is empty if it was never stored. PayHandler
			// passes the row's money, title and text as price, faId and faName.
			JSONObject params = RequestParams2.getInstance().buildPayDetailParams(loginPrefs.getString("Account", ""), price, faId, faName);
			new JsonRequestTask(1,"updateUserPayInfo",new DousUpdateCallback(this,faId)).execute(params);
			
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	final String buildOrderInfo(int position) {

		// Each value sits in double quotes and pairs are joined by '&', as in
		// key="value"&key="value". Literal values such as service and payment_type are written
		// inline, and the next append supplies their closing quote.
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append("partner=\"");
		orderInfo.append("YOUR_PARTNER_ID");
		orderInfo.append("\"&out_trade_no=\"");
		orderInfo.append(generateOrderNo());

		orderInfo.append("\"&subject=\"");
		// The subject is the account inside 【】 followed by the row title; position must be a valid
		// index into payMoneyList.
		orderInfo.append("【"+loginPrefs.getString("Account", "")+"】"+adapter.getItemAt(position).getPayTitle());

		orderInfo.append("\"&body=\"");
		orderInfo.append("内容");

		orderInfo.append("\"&total_fee=\"");
		orderInfo.append(adapter.getItemAt(position).getPayMoney());
		
		// 网址需要做URL编码
		orderInfo.append("\"&notify_url=\"");
		orderInfo.append(URLEncoder.encode("http://notify.example/index.jsp"));

		orderInfo.append("\"&service=\"mobile.securitypay.pay");

		orderInfo.append("\"&_input_charset=\"UTF-8");

		orderInfo.append("\"&return_url=\"");
		
		orderInfo.append(URLEncoder.encode("http://m.alipay.com"));

		orderInfo.append("\"&payment_type=\"1");

		orderInfo.append("\"&seller_id=\"");
		orderInfo.append("seller@mail.example");

		// 设置未付款交易的超时时间
		orderInfo.append("\"&it_b_pay=\"1m");

		// Closes the quote opened for the last value, it_b_pay.
		orderInfo.append("\"");

		return new String(orderInfo);
	}
	
	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 * 
	 */
	private String generateOrderNo() {
		// 格式："MMddHHmmss" 加随机数，取前15位
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		// Example: a time formatted as 0314153045 and a random 123456789 give
		// "0314153045123456789", which is cut to "031415304512345".
		String timestamp = sdf.format(new Date());
		Random random = new Random();
		return (timestamp + random.nextInt()).substring(0, 15);
	}

	/**
	 * 签名类型
	 */
	final String getSignType() {
		// Uses the same key="value" form as buildOrderInfo.
		return "sign_type=\"RSA\"";
	}
	
	
	
	/**
	 * Reads the outer activity's payMoneyList and payState directly, so changes to either appear
	 * after notifyDataSetChanged.
	 */
	class ModulePayPanel extends BaseAdapter {
		private LayoutInflater inflater;
		
		public ModulePayPanel() {
			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return payMoneyList.size();
		}
		@Override
		public Object getItem(int arg0) {
			// Row data is read through getItemAt instead of this method.
			return null;
		}

		public HSPayMoneyData getItemAt(int index) {				//用于获取 详情的放回值 
			return payMoneyList.get(index);
		}
		
		/**
		 * 增加ITEM
		 * @param params
		 */
		public void addFirst(HSPayMoneyData params) {
			// Inserting at the front reverses a batch: adding A, B and C in turn displays C, B, A.
			payMoneyList.add(0, params);		//将增加的项放在ArrayList的最前面
		}
		
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only new rows are inflated and looked up; a recycled row reuses the ViewHolder
			// stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.offlinepay_item, null);
				
				holder = new ViewHolder();
				holder.titleText = (TextView) convertView.findViewById(R.id.moudle_title);
				holder.dateText = (TextView) convertView.findViewById(R.id.moudle_date);
				holder.dateText.setVisibility(View.GONE);
				holder.payButton = (Button) convertView.findViewById(R.id.pay_Btn);
				holder.stateText = (TextView)convertView.findViewById(R.id.pay_state);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.payButton.setText("付款");
			
			holder.titleText.setText(payMoneyList.get(position).getPayText());		//数据赋值
			if(payState == 1){		//已付款时隐藏支付按钮，显示付款状态
				holder.payButton.setVisibility(View.GONE);
				holder.stateText.setVisibility(View.VISIBLE);
			}else{
				holder.payButton.setVisibility(View.VISIBLE);
				holder.stateText.setVisibility(View.GONE);
			}
			// A new listener is set on every bind because a recycled view may now show a different
			// position.
			holder.payButton.setOnClickListener(new ItemClickListener(this,position));
			return convertView;
		}
		
	}

	static class ViewHolder {
		TextView titleText;
		TextView dateText;
		TextView stateText;
		Button payButton;
	}
}
