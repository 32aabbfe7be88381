/*
 * Edits a whitelist of fifteen name and phone pairs and exchanges it with the server for the
 * stored account. The activity is itself the click listener for the get and set buttons. Get
 * requests "getWhiteData" and hands the reply to WhiteSetLoadCallback. Set joins all thirty inputs
 * into one comma-separated string and submits it as "setWhiteData" with WhiteSetFlagCallback. Both
 * requests open a loading screen, and a separate listener class handles the back button.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteSetActivity extends Activity implements View.OnClickListener{

	private TextView titleView;
	private Button rightButton;

	/**
	 * Input pairs are numbered 1 to 15, and pair n is sent as the n-th name and phone in the
	 * submitted string.
	 */
	EditText nameInput1;
	EditText phoneInput1;

	EditText nameInput2;
	EditText phoneInput2;

	EditText nameInput3;
	EditText phoneInput3;

	EditText nameInput4;
	EditText phoneInput4;

	EditText nameInput5;
	EditText phoneInput5;

	EditText nameInput6;
	EditText phoneInput6;

	EditText nameInput7;
	EditText phoneInput7;

	EditText nameInput8;
	EditText phoneInput8;

	EditText nameInput9;
	EditText phoneInput9;

	EditText nameInput10;
	EditText phoneInput10;

	EditText nameInput11;
	EditText phoneInput11;

	EditText nameInput12;
	EditText phoneInput12;

	EditText nameInput13;
	EditText phoneInput13;

	EditText nameInput14;
	EditText phoneInput14;

	EditText nameInput15;
	EditText phoneInput15;

	private Button setButton;
	private Button getButton;

	private SharedPreferences prefs = null;
	String note = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.baimd);
		
		// Holds the "Account" value that is sent with both requests.
		prefs = getSharedPreferences("LoginInfo",0);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("白名单设置");
		Button backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new WhiteSetBackClickListener(this));

		rightButton = (Button) this.findViewById(R.id.btn_title_right);
		// 8 is View.GONE, so the right title button is hidden.
		rightButton.setVisibility(8);

		setButton = (Button) findViewById(R.id.set_whitemd);
		this.setButton.setOnClickListener(this);
		
		getButton = (Button) findViewById(R.id.get_whitemd);
		this.getButton.setOnClickListener(this);
		
		// All thirty fields must be bound here, because onClick reads every one of them when the
		// set button is pressed.
		nameInput1 = (EditText) findViewById(R.id.b_name_1);
		nameInput2 = (EditText) findViewById(R.id.b_name_2);
		nameInput3 = (EditText) findViewById(R.id.b_name_3);
		nameInput4 = (EditText) findViewById(R.id.b_name_4);
		nameInput5 = (EditText) findViewById(R.id.b_name_5);
		nameInput6 = (EditText) findViewById(R.id.b_name_6);
		nameInput7 = (EditText) findViewById(R.id.b_name_7);
		nameInput8 = (EditText) findViewById(R.id.b_name_8);
		nameInput9 = (EditText) findViewById(R.id.b_name_9);
		nameInput10 = (EditText) findViewById(R.id.b_name_10);
		nameInput11 = (EditText) findViewById(R.id.b_name_11);
		nameInput12 = (EditText) findViewById(R.id.b_name_12);
		nameInput13 = (EditText) findViewById(R.id.b_name_13);
		nameInput14 = (EditText) findViewById(R.id.b_name_14);
		nameInput15 = (EditText) findViewById(R.id.b_name_15);

		phoneInput1 = (EditText) findViewById(R.id.b_phone_1);
		phoneInput2 = (EditText) findViewById(R.id.b_phone_2);
		phoneInput3 = (EditText) findViewById(R.id.b_phone_3);
		phoneInput4 = (EditText) findViewById(R.id.b_phone_4);
		phoneInput5 = (EditText) findViewById(R.id.b_phone_5);
		phoneInput6 = (EditText) findViewById(R.id.b_phone_6);
		phoneInput7 = (EditText) findViewById(R.id.b_phone_7);
		phoneInput8 = (EditText) findViewById(R.id.b_phone_8);
		phoneInput9 = (EditText) findViewById(R.id.b_phone_9);
		phoneInput10 = (EditText) findViewById(R.id.b_phone_10);
		phoneInput11 = (EditText) findViewById(R.id.b_phone_11);
		phoneInput12 = (EditText) findViewById(R.id.b_phone_12);
		phoneInput13 = (EditText) findViewById(R.id.b_phone_13);
		phoneInput14 = (EditText) findViewById(R.id.b_phone_14);
		phoneInput15 = (EditText) findViewById(R.id.b_phone_15);
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons registered in onCreate reach this method; any other id falls
		// through to default and does nothing.
		switch(v.getId()) {
			case R.id.get_whitemd:
				loadWhiteList();
				break;
			case R.id.set_whitemd:
				// Fields are joined as name1,phone1,name2,phone2 and so on up to phone15, giving
				// thirty fields and 29 commas. With only the first pair filled as "A" and "1", the
				// result is "A,1" followed by 28 commas. No escaping is applied, so a comma typed
				// into a field adds an extra field.
				StringBuffer setValue=new StringBuffer();
		    	setValue.append(nameInput1.getText().toString()+","+phoneInput1.getText().toString()
		    	+","+nameInput2.getText().toString()+","+phoneInput2.getText().toString()).
		    	append(","+nameInput3.getText().toString()+","+phoneInput3.getText().toString()
		    			+","+nameInput4.getText().toString()+","+phoneInput4.getText().toString()).
		    	append(","+nameInput5.getText().toString()+","+phoneInput5.getText().toString()
		    			+","+nameInput6.getText().toString()+","+phoneInput6.getText().toString()).
		    	append(","+nameInput7.getText().toString()+","+phoneInput7.getText().toString()).
		    	append(","+nameInput8.getText().toString()+","+phoneInput8.getText().toString()).
		    	append(","+nameInput9.getText().toString()+","+phoneInput9.getText().toString()).
		    	append(","+nameInput10.getText().toString()+","+phoneInput10.getText().toString()).
		    	append(","+nameInput11.getText().toString()+","+phoneInput11.getText().toString()).
		    	append(","+nameInput12.getText().toString()+","+phoneInput12.getText().toString()).
		    	append(","+nameInput13.getText().toString()+","+phoneInput13.getText().toString()).
		    	append(","+nameInput14.getText().toString()+","+phoneInput14.getText().toString()).
		    	append(","+nameInput15.getText().toString()+","+phoneInput15.getText().toString());
		    	saveWhiteList(setValue.toString());
				break;
			default:
				break;
		}
	}

	public void loadWhiteList(){
		try {
		    // The account is read from preferences on each call and defaults to an empty string.
		    JSONObject params = RequestParams2.getInstance().buildPersonCodeLookupParams(prefs.getString("Account", ""));
			JsonRequestTask task = new JsonRequestTask(1,"getWhiteData",new WhiteSetLoadCallback(this));
			task.execute(params);
			
		    // Started after the task is executed, so the loading screen covers the wait for the
		    // reply.
		    Intent loading = new Intent(WhiteSetActivity.this,Loading.class);
			loading.putExtra("Prompt","正在获取，请稍候");
			startActivity(loading);
		} catch (JSONException e) {
			// A JSON failure only logs, so neither the request nor the loading screen happens.
			WriteToFile.write("-----"+e.getMessage());
		}
	}

	/**
	 * clid is the joined whitelist string built in onClick.
	 */
	public void saveWhiteList(String clid) {
		try {
		    // The whole joined string is sent in a single request, together with the account.
		    JSONObject params = RequestParams2.getInstance().buildPersonFlagEnableParams(prefs.getString("Account", ""),clid);
			JsonRequestTask task = new JsonRequestTask(1,"setWhiteData",new WhiteSetFlagCallback(this));
			task.execute(params);
			
		    Intent loading = new Intent(WhiteSetActivity.this,Loading.class);
			loading.putExtra("Prompt","正在提交，请稍候");
			startActivity(loading);
		} catch (JSONException e) {
			// On a JSON failure nothing is submitted, and only the message is logged.
			WriteToFile.write("-----"+e.getMessage());
		}	
	}	
}
