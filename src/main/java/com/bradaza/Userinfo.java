/*
 * Shows the logged-in user's profile from the "LoginInfo" preferences, and only the device code
 * (PartCode) can be edited. On creation it signs in again with the stored account and password
 * through UserInfoDousCallback. A preference listener refreshes the bean count whenever "dous"
 * changes. The title button switches between edit and save by comparing its own text; save sends
 * the code through UserInfoPartCodeCallback behind a loading screen. The exit row clears the
 * question preferences, then ends the app and its process.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenletro.scan.MipcaActivityCapture;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

public class Userinfo extends Activity implements View.OnClickListener{

	private  TextView titleView = null;  // 标题
	private  Button  settingButton = null;  //设置按钮，（点击编辑或保存）
	private  EditText usernameView = null;  //用户姓名（不可编辑）
	private  EditText schoolView = null;    //学校名称（不可编辑）
	private  EditText gradeView=null;       // 年级名称（不可编辑）
	private  EditText classView=null;       //班级（不可编辑）
	private  EditText goldView=null;        //金豆个数(不可编辑)
	/**
	 * The only field that becomes editable, and only while the title button shows the save label.
	 */
	EditText imeiView;
	private  TableRow uploadRow=null;       //选择"修改密码"选项
	private  TableRow exitRow= null;        // 选择“退出系统”项
	ImageView barcodeButton;                //条形码按钮，进行扫描补写IMEI
	SharedPreferences preferences = null;   //保存用户信息，如：Account,Password,PartCode,PersonName
	
	/**
	 * The button label doubles as the mode flag: onClick compares the current text with these two
	 * strings, so changing either string changes both the label and the mode check.
	 */
	private String edittip="编辑";     //第一次点击编辑按钮
	private String savetip="保存";     //第二次点击编辑按钮
	
	private SharedPreferences preferences2 = null ; //问题的sp文件
	
	// 登录返回后更新金豆个数
	private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
			// Every other key is ignored, so only the bean count is refreshed live.
			if ("dous".equals(key)) {
				goldView.setText(sp.getString("dous", "") + "个金豆");
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Adds this activity to SysApplication's collection; the exit row later calls exit() on
		// that collection.
		SysApplication.getInstance().addActivity(this);
		
		// 初始化数据
		this.preferences = this.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE );
		this.preferences2 = this.getSharedPreferences("questSP", Context.MODE_PRIVATE);
		
		//重新登陆，获取用户信息
		signIn();

		// signIn is called before the layout exists, so initViews shows the stored values as they
		// are when it runs; prefsListener refreshes the bean count when the reply stores it.
		setContentView(R.layout.userinfo);

		initViews();
		// Registered only after initViews, so goldView already exists when the listener first
		// fires.
		preferences.registerOnSharedPreferenceChangeListener(prefsListener);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate and runs before super.onDestroy.
		preferences.unregisterOnSharedPreferenceChangeListener(prefsListener);
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		// 展示个人信息：用户名，所在学校，年级，班级，金豆个数，IMEI等信息
		titleView=(TextView)findViewById(R.id.title_Text_TV);
		titleView.setText("个人信息");
		
		// 编辑按钮
		settingButton=(Button)findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(Button.VISIBLE);
		settingButton.setText(edittip);
		settingButton.setOnClickListener(this);
		
		//学生姓名框
		usernameView = (EditText) findViewById(R.id.P_username);
		usernameView.setText(preferences.getString("PersonName", ""));
		// The profile fields never take focus, which keeps them read-only.
		usernameView.setFocusable(false);
		
		//学校名称框
		schoolView = (EditText) findViewById(R.id.P_schoolname);
		schoolView.setText(preferences.getString("SchoolName", ""));
		schoolView.setFocusable(false);
		
		//年级名称框
		gradeView = (EditText) findViewById(R.id.P_grade);
		gradeView.setText(preferences.getString("gradeName",""));
		gradeView.setFocusable(false);
		
		//班级名称框
		classView = (EditText) findViewById(R.id.P_class);
		classView.setText(preferences.getString("className", ""));
		classView.setFocusable(false);
		
		//金豆个数
		goldView = (EditText) findViewById(R.id.P_goldnum);
		goldView.setText((preferences.getString("dous","")) + "个金豆");
		goldView.setFocusable(false);
		
		//用户IMEI
		imeiView = (EditText) findViewById(R.id.P_imei);
		imeiView.setText(preferences.getString("PartCode", ""));
		// The code field cannot take focus from touch until edit mode turns this back on.
		imeiView.setFocusableInTouchMode(false);

		
		//修改密码选项
		uploadRow=(TableRow)findViewById(R.id.tab_up);
		uploadRow.setOnClickListener(this);
		
		//退出系统选项
		exitRow=(TableRow)findViewById(R.id.tab_exit);
		exitRow.setOnClickListener(this);
		
		//条形码扫描按钮
		barcodeButton=(ImageView)findViewById(R.id.img_tiaoma);
		barcodeButton.setOnClickListener(this);
		// The scan button stays hidden until edit mode shows it.
		barcodeButton.setVisibility(ImageView.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.title_setting_Btn:
			if(settingButton.getText().equals(edittip)){
				// 显示条形码扫描按钮，启动扫描功能，输入手持设置
				barcodeButton.setVisibility(ImageView.VISIBLE);
				// 更改编辑为保存按钮
				settingButton.setText(savetip);
				// 更改编辑框的显示颜色，变为灰色
				usernameView.setTextColor(Color.GRAY);
				schoolView.setTextColor(Color.GRAY);
				gradeView.setTextColor(Color.GRAY);
				classView.setTextColor(Color.GRAY);
				goldView.setTextColor(Color.GRAY);
				// 更改IMEI为可编辑状态
				imeiView.setFocusableInTouchMode(true);
				imeiView.requestFocus();
				imeiView.setTextColor(Color.BLACK);
				String partCode = preferences.getString("PartCode", "");
				imeiView.setText(partCode);
				imeiView.setSelection(partCode.length());
			}else if(settingButton.getText().equals(savetip)){
				//重新设置按钮显示文本
				settingButton.setText(edittip);
				// Every space is stripped, so "8612 3456" is sent as "86123456".
				String part_Code = imeiView.getText().toString().replaceAll(" ", "");
				try{
					JSONObject parts = RequestParams2.getInstance().buildPartPersonParams(part_Code, preferences.getString("Account",""));
					// 保存到服务器
					new JsonRequestTask(1,"updatePartCode", new UserInfoPartCodeCallback(this)).execute(parts);
					Intent loading = new Intent(this,Loading.class);
					loading.putExtra("Prompt", "正在保存数据。。。");
					startActivity(loading);
				}catch(JSONException e) { 
					WriteToFile.write("-----"+e.getMessage());
				}

			}
			break;
		case R.id.img_tiaoma:// 进入扫描二维码
			Intent intent = new Intent();
			intent.setClass(this,MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 1 is the case onActivityResult looks for to take the scanned value.
			startActivityForResult(intent,1);
			break;
		case R.id.tab_up: //修改密码
			Intent intent1=new Intent(this,UpatePassword.class);
			startActivity(intent1);
			break;
		case R.id.tab_exit: //安全退出
			//清空SharedPreferences的内容
			clearQuestPrefs();
			// 结束当前页面
			finish();
			// The question preferences are committed first, then SysApplication's exit runs, and
			// goHome finally kills the process.
			SysApplication.getInstance().exit();
			goHome();
			break;
		}
	}

	// 与扫描二维码之间传值
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		switch(requestCode){
			case 1 :
				// A cancelled scan leaves the field unchanged; a successful one replaces it with
				// the scanner's "result" extra.
				if (resultCode == RESULT_OK){
					Bundle bundle = data.getExtras();
					imeiView.setText(bundle.getString("result"));
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 回到桌面并结束进程
	 */
	public void goHome(){
	    Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_HOME);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
	    startActivity(intent);
	    // The home screen is launched before the process is killed, so the user lands on the
	    // launcher.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press opens Home instead of finishing this screen; repeated key events from
		// a held key fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			Intent back=new Intent(this,Home.class);
			startActivity(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 重新登录获取各个参数
	 */
	public void signIn(){
		try{
			// Uses the stored credentials, which are empty strings if absent.
			JSONObject reqJson = RequestParams2.getInstance().buildLoginParams(preferences.getString("Account", ""),preferences.getString("Password", ""));
			new JsonRequestTask(1,"SignIn", new UserInfoDousCallback(this)).execute(reqJson);
		}catch(JSONException e) { 
			WriteToFile.write("-----"+e.getMessage());
		}
	}
	
	//清空SharedPreferences的内容
	public void clearQuestPrefs(){
		
		// Keys are overwritten with empty values and showAngin with false, not removed.
		SharedPreferences.Editor editor = preferences2.edit();
		editor.putString("storcode", "");
		editor.putString("storname", "");
		editor.putString("node", "");
		editor.putString("title", "");
		editor.putString("qID", "");
		editor.putString("pic_Stuwenti", "");
		editor.putString("pic_Stusilu", "");
		editor.putString("pic_Teadaan", "");
		editor.putString("voice_Stusilu", "");
		editor.putString("voice_Teadan", "");
		editor.putString("pic_Stuwenti_old", "");
		editor.putString("pic_Stusilu_old", "");
		editor.putString("pic_Teadaan_old", "");
		editor.putString("voice_Stusilu_old", "");
		editor.putString("voice_Teadan_old", "");
		editor.putString("aID", "");
		editor.putBoolean("showAngin", false);
		// commit() writes synchronously, so the values are stored before the exit path kills the
		// process.
		editor.commit();
	}
}
