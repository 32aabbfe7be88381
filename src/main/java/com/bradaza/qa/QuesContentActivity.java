/*
 * Shows the question form (test point, description, subject) and, depending on the integer
 * "setOrfull" intent extra, either starts a blank question or shows an existing question or answer
 * read-only. onCreate wires the views and calls loadScoreList to request the subject list. It
 * hands the title-bar button to SubmitClickListener and then switches on mode. Modes 11, 12, 20
 * and 21 fill the fields from the serialized Question extra, and mode 22 fills them from the
 * Answer extra; each of these swaps the spinner for a fixed subject text and calls loadQuestion or
 * loadAnswer, which send a request and open the Loading screen. Mode 10 instead empties the draft
 * through clearDraft. The same "questSP" store is read by ShowStuQuesActivity and
 * ShowTeaAnActivity.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.entity.OutLineAnswerData;
import com.bradaza.entity.OutLineQuestionData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuesContentActivity extends Activity {

	private TextView titleText;
	private Button nextButton;// 下一步按钮
	/**
	 * Text fields whose touch focus is switched per mode; with setFocusableInTouchMode(false) the
	 * text stays visible but cannot be focused for editing by touch.
	 */
	EditText nodeNameEdit, titleEdit, scoreNameEdit;
	Spinner scoreSpinner;
	ArrayAdapter<ScoreOption> spinnerAdapter;
	/**
	 * Set from the "Question" extra; modes 11, 12, 20 and 21 read it, so callers must pass it in
	 * those modes.
	 */
	private OutLineQuestionData question = null;// 问题对象
	/**
	 * Set from the "Answer" extra; only mode 22 reads it.
	 */
	private OutLineAnswerData answer = null;// 答案对象
	// 学生添加新的问题(10),重新提交问题(11),补充答案(12);老师添加新的答案(20),重新提交答案(21),浏览答案(22)
	int mode = -1;

	/**
	 * Backing list of spinnerAdapter; the adapter keeps this same list, so entries added to it
	 * appear in the spinner once the adapter is notified.
	 */
	List<ScoreOption> options = null;
	SharedPreferences questPrefs = null;
	private SharedPreferences loginPrefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_question);
		SysApplication.getInstance().addActivity(this); // Add EXIT

		// Draft store shared with the picture screens; keys written here and in clearDraft, such
		// as pic_Stusilu_old, are read there.
		questPrefs = getSharedPreferences("questSP", MODE_PRIVATE);
		loginPrefs = getSharedPreferences("LoginInfo", this.MODE_PRIVATE);
		// Is -1 when the extra is missing, which matches no case below, so the form keeps its
		// layout defaults and the draft is not touched.
		mode = getIntent().getIntExtra("setOrfull", -1);

		// 获取Title中的控件
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("问题描述");

		nextButton = (Button) findViewById(R.id.title_setting_Btn);
		nextButton.setText("下一步");

		nodeNameEdit = (EditText) findViewById(R.id.nodeName);// 主要考点
		titleEdit = (EditText) findViewById(R.id.ques_title);// 问题描述
		scoreNameEdit = (EditText) findViewById(R.id.storeName_1);

		// Created before the adapter because the adapter is built over this exact list.
		options = new ArrayList<ScoreOption>();
		scoreSpinner = (Spinner) findViewById(R.id.storeName);
		scoreSpinner.setPrompt("请选择");
		spinnerAdapter = new ArrayAdapter<ScoreOption>(QuesContentActivity.this,
				android.R.layout.simple_spinner_item, options);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		scoreSpinner.setAdapter(spinnerAdapter);
		// Runs after the spinner has its adapter; loadScoreList itself only clears options and
		// sends the request, so the spinner starts empty.
		loadScoreList();

		nextButton.setOnClickListener(new SubmitClickListener(this));

		// 获取传过来的对象
		question = (OutLineQuestionData) getIntent().getSerializableExtra(
				"Question");
		answer = (OutLineAnswerData) getIntent().getSerializableExtra("Answer");

		// Each case decides which fields are filled and which stay editable; any other mode value
		// changes nothing.
		switch (mode) {
		case 10:// 学生添加新的问题
			nodeNameEdit.setText("");
			titleEdit.setText("");
			// Empties every draft key so pictures or recordings from an earlier question are not
			// carried into the new one.
			clearDraft();
			break;
		case 11:// 学生重新提交问题
			loadQuestion(question.getqID());
			SharedPreferences.Editor editorSPAng = questPrefs.edit();
			// showAngin is set true in modes 11 and 21, and false in mode 20 and by clearDraft;
			// modes 12 and 22 leave the stored value as it was.
			editorSPAng.putBoolean("showAngin", true);
			editorSPAng.commit();
			nodeNameEdit.setText(question.getNodeName());
			titleEdit.setText(question.getTitle());
			// The subject of an existing question is shown, not chosen, so the spinner is replaced
			// by a text field holding the subject name.
			scoreSpinner.setVisibility(View.GONE);
			scoreNameEdit.setVisibility(View.VISIBLE);
			scoreNameEdit.setText(question.getScoreName());

			// 编辑框不可点击
			scoreNameEdit.setFocusableInTouchMode(false);
			nodeNameEdit.setFocusableInTouchMode(false);
			titleEdit.setFocusableInTouchMode(false);
			break;
		case 12:// 学生补充答案

			// Stores the subject code, question id and status in questSP before the answer
			// request, so the draft refers to this question while its answer loads.
			SharedPreferences.Editor editor = questPrefs.edit();
			editor.putString("storcode", question.getScoreCode());
			editor.putString("qID", question.getqID());
			editor.putString("mstaus", question.getmStatues());
			editor.commit();

			loadAnswer(question.getqID());// 获取答案信息
			nodeNameEdit.setText(question.getNodeName());// 问题节点
			titleEdit.setText(question.getTitle());// 问题描述
			scoreSpinner.setVisibility(View.GONE);// 学科隐藏
			scoreNameEdit.setVisibility(View.VISIBLE);
			scoreNameEdit.setText(question.getScoreName());// 学科

			// 编辑框不可点击
			nodeNameEdit.setFocusableInTouchMode(false);
			scoreNameEdit.setFocusableInTouchMode(false);
			titleEdit.setFocusableInTouchMode(false);

			break;
		case 20:// 老师添加新的答案
			// Loads like mode 11 and shows the subject read-only, but here the test point and
			// description remain editable.
			loadQuestion(question.getqID());
			nodeNameEdit.setText(question.getNodeName());
			titleEdit.setText(question.getTitle());
			scoreSpinner.setVisibility(View.GONE);
			scoreNameEdit.setVisibility(View.VISIBLE);
			scoreNameEdit.setText(question.getScoreName());

			// 只有考点和问题编辑框可点击
			scoreNameEdit.setFocusableInTouchMode(false);
			nodeNameEdit.setFocusableInTouchMode(true);
			titleEdit.setFocusableInTouchMode(true);
			SharedPreferences.Editor editor20 = questPrefs.edit();
			editor20.putBoolean("showAngin", false);
			editor20.commit();
			break;
		case 21:// 老师重新提交答案
			loadQuestion(question.getqID());
			SharedPreferences.Editor editorSPAng1 = questPrefs.edit();
			editorSPAng1.putBoolean("showAngin", true);
			editorSPAng1.commit();
			nodeNameEdit.setText(question.getNodeName());
			titleEdit.setText(question.getTitle());
			scoreSpinner.setVisibility(View.GONE);
			scoreNameEdit.setVisibility(View.VISIBLE);
			scoreNameEdit.setText(question.getScoreName());
			scoreNameEdit.setFocusableInTouchMode(false);
			nodeNameEdit.setFocusableInTouchMode(false);
			titleEdit.setFocusableInTouchMode(false);
			break;
		case 22:// 老师浏览答案
			// Mode 22 takes the id and texts from the Answer extra instead of the Question.
			loadAnswer(answer.getqID());
			nodeNameEdit.setText(answer.getNodeName());
			titleEdit.setText(answer.getTitle());
			scoreSpinner.setVisibility(View.GONE);
			scoreNameEdit.setVisibility(View.VISIBLE);
			scoreNameEdit.setText(answer.getScoreName());
			scoreNameEdit.setFocusableInTouchMode(false);
			nodeNameEdit.setFocusableInTouchMode(false);
			titleEdit.setFocusableInTouchMode(false);
			break;
		}

	}

	/**
	 * Adds nothing to the superclass behaviour; no result is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 学科列表 */

	public void loadScoreList() {
		// Clears the list first so a repeated call starts from no subjects; the request uses
		// SchoolCode and GradeCode from LoginInfo, each defaulting to an empty string.
		options.clear();
		try {
			JSONObject param = RequestParams2.getInstance()
					.buildSchoolGradeParams(
							loginPrefs.getString("SchoolCode", ""),
							loginPrefs.getString("GradeCode", ""));
			// The reply to "getMScoreList" goes to StoreListCallback, which is given this
			// activity.
			JsonRequestTask syncTaskApp = new JsonRequestTask(2,
					"getMScoreList", new StoreListCallback(
							QuesContentActivity.this));
			syncTaskApp.execute(param);
		} catch (JSONException e) {
			// If the parameters cannot be built, the error is only logged and no request is sent.
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/** 获取问题及答案图片、录音信息 */
	public void loadQuestion(String qID) {
		// Sends "getOneQuestionInfo" for qID, then opens the Loading screen with a wait prompt; if
		// building the parameters throws, neither happens.
		try {
			JSONObject param2 = RequestParams2.getInstance()
					.buildQuestionIdParams(qID);

			JsonRequestTask syncTaskApp = new JsonRequestTask(1,
					"getOneQuestionInfo", new QuestionDetailCallback(
							QuesContentActivity.this));
			syncTaskApp.execute(param2);
			// Started after execute, so the Loading screen opens over this form while the reply is
			// pending.
			Intent intent = new Intent(QuesContentActivity.this, Loading.class);
			intent.putExtra("Prompt", "正在加载，请稍候");
			startActivity(intent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/** 获取答案及答案图片、录音信息 */
	public void loadAnswer(String qID) {
		// Follows the same steps as loadQuestion, but queries "getOneAnswerInfo" through
		// buildQuestionQueryParams and hands the reply to AnswerDetailCallback.
		try {
			JSONObject param2 = RequestParams2.getInstance()
					.buildQuestionQueryParams(qID);

			JsonRequestTask syncTaskApp = new JsonRequestTask(1,
					"getOneAnswerInfo", new AnswerDetailCallback(
							QuesContentActivity.this));
			syncTaskApp.execute(param2);
			Intent intent = new Intent(QuesContentActivity.this, Loading.class);
			intent.putExtra("Prompt", "正在加载，请稍候");
			startActivity(intent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/**
	 * 清除草稿箱内容（包括图片、录音）
	 */
	public void clearDraft() {
		// Keys are overwritten with empty strings rather than removed; readers such as loadPicture
		// in the picture screens use "" as their default, so to them an emptied key and a missing
		// key look the same.
		SharedPreferences.Editor editor = questPrefs.edit();
		editor.putString("storcode", "");
		editor.putString("storname", "");
		editor.putString("node", "");
		editor.putString("title", "");// 标题
		editor.putString("qID", "");
		editor.putString("pic_Stuwenti", "");
		editor.putString("pic_Stusilu", "");
		editor.putString("pic_Teadaan", "");
		editor.putString("voice_Stusilu", "");// 录音（问题补充）
		editor.putString("voice_Teadan", "");// 录音（专业知识）
		editor.putString("pic_Stuwenti_old", "");
		editor.putString("pic_Stusilu_old", "");
		editor.putString("pic_Teadaan_old", "");
		editor.putString("voice_Stusilu_old", "");// 录音（问题补充）
		editor.putString("voice_Teadan_old", "");// 录音（专业知识）
		editor.putString("aID", "");
		editor.putBoolean("showAngin", false);

		// commit writes synchronously, so the cleared draft is stored before onCreate goes on.
		editor.commit();
	}

	/** 学科：由code和label组成 code为科目代码，label为科目名称 */
	class ScoreOption implements Serializable {

		private static final long serialVersionUID = 1L;
		private String code = "";
		private String label = "";

		public ScoreOption(String code, String label) {
			this.code = code;
			this.label = label;
		}

		@Override
		public String toString() {
			// ArrayAdapter shows each item through toString, so the spinner lists the subject
			// name, not the code.
			return this.label;
		}

		public String getCode() {
			return code;
		}

		public String getLabel() {
			return label;
		}
	}

}
