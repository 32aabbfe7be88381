/*
 * Activity that lists the payment items for the logged-in account. onCreate sets the title bar and
 * registers with SysApplication. It requests the list through JsonRequestTask, using the account
 * from "LoginInfo", and PayListCallback handles the reply. A PayListAdapter is bound to
 * payListData. Tapping a row opens ModulePay with that row's HSPayListData as the Serializable
 * extra "pay", which ModulePay reads in its own onCreate.
 */
package com.bradaza.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.MyListView;
import com.bradaza.R;
import com.bradaza.entity.HSPayListData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费 类
 *
 */
public class OfflinePay extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	private Button settingButton; 									//设置按钮
	private TextView titleView;										//标题显示
	ListView listView = null;
	PayListAdapter adapter = null;									//缴费 listview 数据适配器
	private List<HSPayListData> payListData = new ArrayList<HSPayListData>();			//缴费 数据信息
	int loadState;													//listview 加载行为状态 1为下拉刷新，0为缓存请求刷新
	private SharedPreferences loginPrefs = null;					//读取登录信息
	
	protected void onCreate(Bundle savedInstanceState) {			//此方法只在界面创建时调用一次！！！
		super.onCreate(savedInstanceState);
        
		loginPrefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);
		
		setContentView(R.layout.offlinepay);
		
		SysApplication.getInstance().addActivity(this);				//将 activity添加进程序 管理器，以便之后一次性 全部关闭
		
		titleView = (TextView) findViewById(R.id.title_Text_TV);		//初始化顶部标题栏
		titleView.setText("离线支付");
		settingButton = (Button)findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(View.GONE);
	
		loadState = 0;
		// The request is sent before initList builds the adapter, and loadState 0 makes it open
		// the Loading screen.
		loadPayList();													//加载 缴费项目
		initList();
	}
	
	/**
	 * 初始化ListView
	 */
	void initList() {
		MyListView mlistView = (MyListView) findViewById(R.id.ProductListView);				//内部ListView控件引用
		adapter = new PayListAdapter(OfflinePay.this,payListData);							//设置单条数据格式
		mlistView.setAdapter(adapter);														//装入数据
		mlistView.setonRefreshListener(new RefreshListener(this,mlistView));
		mlistView.setOnItemClickListener(this);												
	}
	
	
	/**
	 * 设置ListView 条目点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(OfflinePay.this,ModulePay.class);			//跳转到 ModulePay 页面
		// Row positions run one ahead of the adapter's data here, so tapping row 1 reads item 0.
		HSPayListData temp = adapter.getPayData(position-1);						//读取用户点击的 条目的科目数据
		Bundle data = new Bundle();
		data.putSerializable("pay",temp);
		intent.putExtras(data);													
		startActivity(intent);
	}
	
	
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	////////////////////////////////加载缴费信息列表
	
	/**
	 * 加载 缴费列表
	 */
	public void loadPayList(){
		// Emptied before every request, so a reload does not keep earlier entries.
		payListData.clear();
		try {
			// An empty account is sent if none is stored.
			JSONObject params = RequestParams2.getInstance().buildPersonOnlyParams(loginPrefs.getString("Account", ""));
			
			new JsonRequestTask(2,"getMpayListDatas",new PayListCallback(this)).execute(params);
			if(loadState == 0){
				Intent loadIntent = new Intent(OfflinePay.this,Loading.class);		//跳转到加载窗口
				loadIntent.putExtra("Prompt", "正在加载，请稍候");
				startActivity(loadIntent);
			}
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
		
	}
}
