package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for publishing a broadcast; the spinner's options carry the audience value sent with the
 * request.
 */
public class Fabu_Broadcast extends Activity {

	private TextView titleText;
	private Button submitButton;
	EditText titleEdit,contentEdit;
	Spinner typeSpinner;
	
	SharedPreferences prefs=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_broadcast);
		
		SysApplication.getInstance().addActivity(this);

		// Login info is read here for the sender fields that submitBroadcast takes.
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);  //读取登录信息
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("发布广播");
		
		submitButton = (Button) findViewById(R.id.title_setting_Btn);
		submitButton.setText("发布");
		
		titleEdit = (EditText)findViewById(R.id.broadcaset_title);
		contentEdit = (EditText)findViewById(R.id.broadcaset_content);
		typeSpinner = (Spinner)findViewById(R.id.broadcast_type);
		
		List typeList = buildTypeList();
		typeSpinner.setPrompt("请选择");
		// ArrayAdapter shows each option's toString(), so the spinner lists TypeOption labels, not
		// values.
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, typeList);
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		
		submitButton.setOnClickListener(new PublishBroadcastClickListener(this));
	}

	/**
	 * The request is sent before the Loading screen starts. If building the params throws, only
	 * the message is logged: nothing is sent and no Loading screen appears.
	 */
	public void submitBroadcast(String title,String type,String content,String personid,String persontype,String personname,String classid,String school,String studentids){
		
		try {
			JSONObject tellData = RequestParams2.getInstance().buildTellParams(title, type, content, personid, persontype, personname, classid, school,studentids);
			new JsonRequestTask(1, "saveMTellData", new PublishBroadcastCallback(this)).execute(tellData);
			
			Intent intent=new Intent(this,Loading.class);
			intent.putExtra("Prompt", "正在提交，请稍候");
			startActivity(intent);
			
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}

	/**
	 * List order is not value order: position 2 ("给老师学生发") carries value "0". Read the selection
	 * with getValue(), never the spinner position.
	 */
	public List buildTypeList(){
		List typeList = new ArrayList();
		
		TypeOption option0 = new TypeOption("1","给学生发");
		TypeOption option1 = new TypeOption("2","给老师发");
		TypeOption option2 = new TypeOption("0","给老师学生发");
		
		typeList.add(option0);
		typeList.add(option1);
		typeList.add(option2);
		
		return typeList;
	}
	
	/**
	 * toString returns the label for display. getValue returns the code that goes in the request.
	 */
	class TypeOption implements Serializable{
		private static final long serialVersionUID = 1L;
		
		private String value="";
		private String label="";
		
		public TypeOption(String value,String label){
			this.value = value;
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
		
		public String getValue(){
			return value;
		}
	}
}
