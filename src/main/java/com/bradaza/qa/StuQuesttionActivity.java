/*
 * Shows the signed-in student's questions in a pull-to-refresh list. onCreate connects the list to
 * an adapter over the questions list, a refresh listener and a row click listener, then runs the
 * first load. loadQuestions empties the list and sends getStuQuestionList for the stored account,
 * and StuQuesLoadCallback receives the reply. adapter and loadState are package-visible so the
 * listeners and callbacks in this package can use them. The title button opens QuesContentActivity
 * in mode 10 to ask a new question.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.MyListView;
import com.bradaza.R;
import com.bradaza.entity.OutLineQuestionData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生的问题列表：点击问题查看（未答复的重新提交，已答复的看答案），标题栏按钮提新问题（模式10）。
 */
public class StuQuesttionActivity extends Activity {

	OutLineQuestionAdapter adapter = null;
	private ArrayList<OutLineQuestionData> questions = new ArrayList<OutLineQuestionData>();
	int loadState; // 1为下拉刷新，0为首次加载
	private SharedPreferences loginPrefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_list);
		// Registers this screen with the application-wide activity list.
		SysApplication.getInstance().addActivity(this);
		loginPrefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);

		TextView titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("我的问题");
		Button askButton = (Button) findViewById(R.id.title_setting_Btn);
		askButton.setText("提问");
		askButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(StuQuesttionActivity.this, QuesContentActivity.class);
				intent.putExtra("setOrfull", 10);
				startActivity(intent);
			}
		});

		MyListView listView = (MyListView) findViewById(R.id.question_listView);
		adapter = new OutLineQuestionAdapter(this, questions);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new StuQuesRefreshListener(this, listView));
		listView.setOnItemClickListener(new StuQuesItemClickListener(this));

		// Marks this as the first load so loadQuestions opens the Loading screen.
		loadState = 0;
		loadQuestions();
	}

	/** 加载学生自己的问题 */
	public void loadQuestions() {
		// The list the adapter reads is emptied before each request.
		questions.clear();
		try {
			// A missing account is sent as an empty string.
			JSONObject params = RequestParams2.getInstance().buildPersonRequestParams(
					loginPrefs.getString("Account", ""));
			new JsonRequestTask(2, "getStuQuestionList", new StuQuesLoadCallback(this)).execute(params);
			// Only when loadState is 0 does the Loading screen open; a refresh shows the list's
			// own animation instead.
			if (loadState == 0) {
				Intent loadIntent = new Intent(this, Loading.class);
				loadIntent.putExtra("Prompt", "正在加载，请稍候");
				startActivity(loadIntent);
			}
		} catch (JSONException e) {
			// If the parameters can't be built the error is only logged, and neither the request
			// nor the Loading screen happens.
			WriteToFile.write("-----" + e.getMessage());
		}
	}
}
