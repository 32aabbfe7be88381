/*
 * Lets the user type a short message and send it through the "sendClientMessage" request. onCreate
 * sends button clicks to SendMsgSendListener and edits to SendMsgTextWatcher, and it shows the
 * starting character allowance. sendMessage builds the request from the stored account and the
 * given text, then opens the Loading screen.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.tool.ToastHelper;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgActivity extends Activity {
	EditText messageInput;
	TextView counterText;
	Button sendButton;

	private TextView titleView;
	private Button rightButton;
	private SharedPreferences prefs = null;
	String content = "";
	/**
	 * Used here only for the first counter text, such as 68 characters left before any typing.
	 */
	int maxLength = 68;
	ToastHelper mapHelper = new ToastHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_msg);
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("信息中心");
		Button setBtn = (Button) findViewById(R.id.btn_title_left);
		setBtn.setOnClickListener(new SendMsgFinishListener(this));
		rightButton = (Button) findViewById(R.id.btn_title_right);
		rightButton.setVisibility(View.GONE);

		messageInput = (EditText) findViewById(R.id.msginfo);
		counterText = (TextView) findViewById(R.id.msg_txt);
		sendButton = (Button) findViewById(R.id.set_msg);
		sendButton.setOnClickListener(new SendMsgSendListener(this));
		// Shows the full allowance before any text is entered.
		counterText.setText("您还能输入" + maxLength + "个字");
		messageInput.addTextChangedListener(new SendMsgTextWatcher(this));

	}

	public void sendMessage(String msgContent) {
		JSONObject postData;
		try {
			// A missing account falls back to "". The text is sent as given, with no length check
			// in this method.
			postData = RequestParams2.getInstance().buildPersonFlagVerifyParams(prefs.getString("Account", ""), msgContent);
			JsonRequestTask requestTask = new JsonRequestTask(1, "sendClientMessage", new SendMsgSaveCallback(this));
			requestTask.execute(postData);
			Intent loadingIntent = new Intent(SendMsgActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在保存，请稍候");
			// Opens only if the parameters were built; a JSONException just writes a log line.
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}
}
