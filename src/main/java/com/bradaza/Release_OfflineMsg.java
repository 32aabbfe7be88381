/*
 * Shows or creates a message record, with the flag extra choosing the mode. Flag "1" starts a new
 * message from person data in the extras, and "2" shows an HSRecordData passed as liuyan. Flag "3"
 * shows that record for replying and loads its answer, and "4" shows only a reply text. onCreate
 * sets the title, button label, editable fields and hidden layouts for each flag, and the button
 * and the end-date field pass clicks to listener classes given this activity. updateRecord,
 * updateAnswer and loadAnswer each build JSON through RequestParams2 and run a JsonRequestTask
 * with a server method name and its own callback.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradaza.entity.HSRecordAnswerData;
import com.bradaza.entity.HSRecordData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

public class Release_OfflineMsg extends Activity{
	TextView titleView;
	private TextView contentLabel;
	Button settingButton;
	EditText titleEdit;
	EditText contentEdit;
	EditText endDateEdit;
	/**
	 * Set only for flags "2" and "3"; the other modes leave it null.
	 */
	HSRecordData recordData;
	LinearLayout header;
	LinearLayout replyLayout;
	String date = "";
	private SharedPreferences loginPrefs = null;
	String schoolCode = "";
	String personCode = "";
	String gradeCode = "";
	String classCode = "";
	String personName = "";
	private String remark = "";
	private final int mode =1;
	private String replyContent = null;
	HSRecordAnswerData answerData = null;
	String flag = "";
	
	/**
	 * Filled by onActivityResult from the picker's personcode and personname extras.
	 */
	String selectedPersonCode = "";
	String selectedPersonName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_offlinemsg);
		Bundle bundle = getIntent().getExtras();
		// Extras and flag are required. A flag outside "1" to "4" matches no branch, which leaves
		// the layout's button label and the non-reply title.
		flag = bundle.getString("flag");
		
		SysApplication.getInstance().addActivity(this);
		if(flag.equals("1"))
		{
			personCode = bundle.getString("PersonCode");
			gradeCode = bundle.getString("gradeCode");
			classCode = bundle.getString("classCode");
			schoolCode = bundle.getString("schoolCode");
			personName = bundle.getString("PersonName");
		}else if(flag.equals("2"))
		{
			recordData = (HSRecordData) getIntent().getSerializableExtra("liuyan");
			personCode = recordData.getPersonCode();
			gradeCode = recordData.getGradeCode();
			classCode = recordData.getClassCode();
			schoolCode = recordData.getSchoolCode();
			personName = recordData.getPersonName();
		}else if(flag.equals("3"))
		{
			recordData = (HSRecordData) getIntent().getSerializableExtra("liuyan");
			personCode = bundle.getString("PersonCode");
			// For flag "3", the answer is looked up with the record id and the PersonCode extra
			// before any view is found.
			loadAnswer(recordData.getRecordID(),personCode);
		}else if(flag.equals("4"))//查看回复内容
		{
			replyContent = bundle.getString("replyContent");
		}
		
		
		header = (LinearLayout) this.findViewById(R.id.header);
		replyLayout = (LinearLayout) this.findViewById(R.id.include2);
		
		
		date = GetDateTime.format("yyyy-MM-dd");
		loginPrefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);
		titleView = (TextView) this.findViewById(R.id.title_Text_TV);
		// Only flag "4" gets the reply title.
		if(flag.equals("4"))
		{
			titleView.setText("回复信息");
		}else
		{
			titleView.setText("详细留言");
		}
		
		
		settingButton = (Button) this.findViewById(R.id.title_setting_Btn);
		if(flag.equals("1"))//新增状态
			settingButton.setText("发布");
		else if(flag.equals("2"))//查询状态
		{
			// Both branches set the same label. Only the else branch loads the answer, and only
			// when raid parses above 0; a null raid counts as "0".
			if(recordData.getEndDate().equals("")&&recordData.getRecordBack().equals("全班人员"))
			{
				settingButton.setText("回复情况");
			}
			else
			{
				settingButton.setText("回复情况");
				
				//此处取得当前记录的回复内容
				if(Integer.parseInt(recordData.getRaid()==null?"0":recordData.getRaid())>0)//0表示未被回复
				{
					// Here the record's end date is passed as loadAnswer's CheckCode.
					loadAnswer(recordData.getRecordID(),recordData.getEndDate());
				}
				
			}
		}else if(flag.equals("3"))
		{
			// Integer.parseInt throws NumberFormatException for a non-numeric raid. A raid of null
			// or "0" gives the first label, and "2" gives the second.
			if(Integer.parseInt(recordData.getRaid()==null?"0":recordData.getRaid())<=0)//从未回复
				settingButton.setText("留言回复");
			else//已回复
			{
				settingButton.setText("回复信息");
			}
			// Flags "3" and "4" both hide the header and the reply layout.
			header.setVisibility(View.GONE);
			replyLayout.setVisibility(View.GONE);
		}else if(flag.equals("4"))//查看回复内容
		{
			settingButton.setVisibility(View.GONE);
			header.setVisibility(View.GONE);
			replyLayout.setVisibility(View.GONE);
		}
		titleEdit = (EditText) this.findViewById(R.id.recordTiltle);
		// Flag "1" clears the title for typing, and flag "2" shows the stored title with touch
		// focus off. Flags "3" and "4" leave the title as the layout has it.
		if(flag.equals("1"))
		{
			titleEdit.setText("");
		}else if(flag.equals("2"))
		{
			titleEdit.setText(recordData.getRecordTitle());
			titleEdit.setFocusableInTouchMode(false);
		}
		contentEdit = (EditText) this.findViewById(R.id.recordContent);
		contentLabel = (TextView) this.findViewById(R.id.TextView_content);
		// Content is read-only for flags "2" to "4"; only flag "1" leaves it empty and editable.
		if(flag.equals("1"))
		{
			contentEdit.setText("");
		}else if(flag.equals("2"))
		{
			contentEdit.setText(recordData.getRecordCommon());
			contentEdit.setFocusableInTouchMode(false);
		}else if(flag.equals("3"))
		{
			contentLabel.setVisibility(View.GONE);
			contentEdit.setText(recordData.getRecordCommon());
			contentEdit.setFocusableInTouchMode(false);
		}else if(flag.equals("4"))
		{
			contentLabel.setVisibility(View.GONE);
			contentEdit.setText(replyContent);
			contentEdit.setFocusableInTouchMode(false);
		}
		endDateEdit = (EditText) this.findViewById(R.id.recordEndDate);
		// TYPE_NULL keeps the soft keyboard from opening. The field is filled from the record for
		// flag "2", or by onActivityResult with a picked person's name.
		endDateEdit.setInputType(InputType.TYPE_NULL);
		if(flag.equals("1"))
		{
			endDateEdit.setText("");
		}else if(flag.equals("2"))
		{
			endDateEdit.setText(recordData.getRecordBack());
			endDateEdit.setFocusableInTouchMode(false);
		}
		endDateEdit.setOnClickListener(new EndDateClickListener(this));
		settingButton.setOnClickListener(new OfflineSettingClickListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode isn't checked, so any returned Intent with extras overwrites the selected
		// person, and a missing key gives null.
		if(data!=null)
		{
			Bundle bundle=data.getExtras();
			if(bundle!=null){  
				selectedPersonCode=bundle.getString("personcode");
				selectedPersonName = bundle.getString("personname");
				endDateEdit.setText(selectedPersonName);
			}
		}
	  }
	
	//修改
	public void updateRecord(String recordID, String schoolCode, String gradeCode, 
			String classCode,String personCode,String personName,
			String recordTitle,String recordCommon,String remark,
			String endDate)
	{
		try {
			// Sends every field plus a trailing "" to updateMRecordData. A JSONException is
			// written to the log file with a "-----" prefix, and then no request runs.
			JSONObject jsonObject = RequestParams2.getInstance().buildRecordParams(
					recordID, schoolCode, gradeCode, classCode, personCode, personName, 
					recordTitle, recordCommon, remark, endDate, "");
			JsonRequestTask task = new JsonRequestTask(1, "updateMRecordData", new ReleaseOfflineMsgCallback(this));
			task.execute(jsonObject);
		} catch (JSONException e) {
			WriteToFile.write("-----" + e.getMessage());
		}
	}
	public void updateAnswer(String RecordID,String CheckCode,String Enclosure)
	{
		try {
			// Sends the record id, check code and enclosure to updateMAnswerData, and
			// ReplyCallback receives the result. A JSONException is handled the same way as in
			// updateRecord.
			JSONObject jsonObject = RequestParams2.getInstance().buildRecordAssessParams(RecordID, CheckCode, Enclosure);
			JsonRequestTask task = new JsonRequestTask(1, "updateMAnswerData", new ReplyCallback(this));
			task.execute(jsonObject);
		} catch (JSONException e) {
			WriteToFile.write("-----" + e.getMessage());
		}
	}
	public void loadAnswer(String recordID,String CheckCode)
	{
		try {
			// Looks up the answer for recordID and CheckCode through getMAnswerData, and
			// RecordAnswerCallback receives the result.
			JSONObject jsonObject = RequestParams2.getInstance().buildRecordIdParams(recordID, CheckCode);
			JsonRequestTask task = new JsonRequestTask(1, "getMAnswerData", new RecordAnswerCallback(this));
			task.execute(jsonObject);
		} catch (JSONException e) {
			WriteToFile.write("-----" + e.getMessage());
		}
	}
}
