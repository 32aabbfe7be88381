/*
 * Shows the teacher's unanswered questions in a pull-to-refresh list. onCreate sets up the
 * adapter, refresh and click listeners and starts the first load. loadQuestions empties the list
 * and sends getTNotAnswerList for the stored account, and TNotAnswerLoadCallback receives the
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
import com.bradaza.entity.OutLineQuestionData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师的未答复问题列表（TeacherAnswerActivity 的第一页），点击问题进入回复（模式21）。
 */
public class TNotAnswerActivity extends Activity {

	/**
	 * Package-visible so the listeners and load callback can refresh the list.
	 */
	OutLineQuestionAdapter adapter = null;
	private ArrayList<OutLineQuestionData> questions = new ArrayList<OutLineQuestionData>();
	int loadState; // 1为下拉刷新，0为首次加载
	private SharedPreferences loginPrefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_list);
		loginPrefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);

		MyListView listView = (MyListView) findViewById(R.id.answer_listView);
		adapter = new OutLineQuestionAdapter(this, questions);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new TNotAnswerRefreshListener(this, listView));
		listView.setOnItemClickListener(new TNotAnswerItemClickListener(this));

		loadState = 0;
		loadQuestions();
	}

	/** 加载老师所教年级里未答复的问题 */
	public void loadQuestions() {
		// The list the adapter reads is emptied before each request.
		questions.clear();
		try {
			JSONObject params = RequestParams2.getInstance().buildPersonQueryParams(
					loginPrefs.getString("Account", ""));
			new JsonRequestTask(2, "getTNotAnswerList", new TNotAnswerLoadCallback(this)).execute(params);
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
