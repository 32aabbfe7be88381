/*
 * Shows the teacher's answered questions in a pull-to-refresh list. onCreate sets up an answer
 * adapter, refresh and click listeners and starts the first load. loadAnswers empties the answers
 * list and sends getTYetAnswerList for the stored account, and TYetAnswerLoadCallback receives the
 * reply. loadState 0 marks the first load, which also opens the Loading screen.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bradaza.Loading;
import com.bradaza.MyListView;
import com.bradaza.R;
import com.bradaza.entity.OutLineAnswerData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师已答复的问题列表（TeacherAnswerActivity 的第二页），点击浏览答案（模式22）。
 */
public class TYetAnswerActivity extends Activity {

	/**
	 * Package-visible so the listeners and load callback can refresh the list.
	 */
	OutLineAnswerAdapter adapter = null;
	private ArrayList<OutLineAnswerData> answers = new ArrayList<OutLineAnswerData>();
	int loadState; // 1为下拉刷新，0为首次加载
	private SharedPreferences loginPrefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_list);
		loginPrefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);

		MyListView listView = (MyListView) findViewById(R.id.answer_listView);
		adapter = new OutLineAnswerAdapter(this, answers);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new TYetAnswerRefreshListener(this, listView));
		listView.setOnItemClickListener(new TYetAnswerItemClickListener(this));

		loadState = 0;
		loadAnswers();
	}

	/** 加载老师自己的答案 */
	public void loadAnswers() {
		// The list the adapter reads is emptied before each request.
		answers.clear();
		try {
			JSONObject params = RequestParams2.getInstance().buildPersonInfoParams(
					loginPrefs.getString("Account", ""));
			new JsonRequestTask(2, "getTYetAnswerList", new TYetAnswerLoadCallback(this)).execute(params);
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
