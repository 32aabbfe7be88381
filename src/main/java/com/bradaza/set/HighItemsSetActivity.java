/*
 * Edits class periods for weekdays, Saturday and Sunday, kept as three lists of "start-end"
 * strings. The radio group picks which list HighItemsTimeAdapter shows. saveClick stores a
 * "dayType,row,button" key for TimeActivity, and onActivityResult writes the chosen time back into
 * that row. The get button loads the schedule through HighItemsLoadCallback, which parses it with
 * fillDay. The set button sends the string from joinDays, answered by HighItemsSaveCallback.
 * fillDay and joinDays share one comma-and-semicolon layout.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class periods of weekdays, Saturday and Sunday. Each row's two buttons open TimeActivity for
 * its start and end time; the whole schedule is fetched from or saved to the server.
 */
public class HighItemsSetActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private TextView titleView;
	private Button rightButton;
	private Button setButton;
	private Button getButton;
	private RadioGroup typeGroup;
	private ListView timeList;
	private SharedPreferences prefs = null;
	/**
	 * Holds the latest server "flag", which both callbacks overwrite; the login account is read
	 * from the "Account" preference instead.
	 */
	String account = "";
	/**
	 * The day type shown: 1 weekdays, 6 Saturday, 7 Sunday.
	 */
	int initialized = 1;
	/**
	 * Periods "start-end" (HH:mm each, empty when unset) of weekdays, Saturday and Sunday.
	 */
	List<String> firstItems = new ArrayList<String>(), secondItems = new ArrayList<String>(), thirdItems = new ArrayList<String>();
	HighItemsTimeAdapter timeAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highitems);
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("课程时段设置");
		Button backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.btn_title_right);
		rightButton.setVisibility(View.GONE);
		setButton = (Button) findViewById(R.id.set_highitems);
		setButton.setOnClickListener(this);
		getButton = (Button) findViewById(R.id.get_highitems);
		getButton.setOnClickListener(this);
		timeList = (ListView) findViewById(R.id.high_time_list);
		typeGroup = (RadioGroup) findViewById(R.id.high_type_group);
		// The listener is set before the weekday button is checked, so that check reaches
		// onCheckedChanged.
		typeGroup.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.high_working)).setChecked(true);
	}

	/** 工作日/周六/周日 单选按钮: shows that day type's periods. */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.high_sat) {
			initialized = 6;
		} else if (checkedId == R.id.high_sun) {
			initialized = 7;
		} else {
			initialized = 1;
		}
		// A new adapter wraps the chosen day's own list; for example, Sunday sets 7 and shows
		// thirdItems, and edits through the adapter change that list directly.
		timeAdapter = new HighItemsTimeAdapter(this, itemsOf(initialized));
		timeList.setAdapter(timeAdapter);
	}

	final List<String> itemsOf(int dayType) {
		// 6 maps to Saturday, 7 to Sunday, and any other value to weekdays.
		return dayType == 6 ? secondItems : dayType == 7 ? thirdItems : firstItems;
	}

	/**
	 * Remembers which time button was pressed ("dayType,row,button") for TimeActivity, which hands
	 * it back as "clickFlag".
	 */
	void saveClick(String click) {
		// Mode 0 is MODE_PRIVATE, and commit writes synchronously.
		SharedPreferences.Editor editor = getSharedPreferences("kecheng_log", 0).edit();
		editor.putString("click", click);
		editor.commit();
	}

	/** TimeActivity's result 1: "setTime" goes to the start (button 1) or end (2) of that row. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; only result code 1 with data counts. For example,
		// clickFlag "6,2,1" with setTime "08:00" turns Saturday's row 2 from "-09:00" into
		// "08:00-09:00"; button 2 would replace the end instead.
		if (resultCode == 1 && data != null) {
			String[] click = data.getStringExtra("clickFlag").split(",");
			List<String> items = itemsOf(Integer.parseInt(click[0]));
			int position = Integer.parseInt(click[1]);
			String[] period = items.get(position).split("-", -1);
			period[Integer.parseInt(click[2]) - 1] = data.getStringExtra("setTime");
			items.set(position, period[0] + "-" + period[1]);
			// Only the adapter of the day type on screen is notified. Another day's list is
			// wrapped in a fresh adapter when that day is next selected.
			timeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.get_highitems:
			loadHighItems();
			break;
		case R.id.set_highitems:
			// Saves all three day types at once, whatever the radio selection.
			saveHighItems(joinDays(firstItems, secondItems, thirdItems));
			break;
		}
	}

	/** The schedule as the server keeps it: the three day types joined by ",", periods by ";". */
	static String joinDays(List<String> first, List<String> second, List<String> third) {
		// For example, weekdays ["08:00-08:45", "09:00-09:45"], no Saturday rows and Sunday
		// ["10:00-"] give "08:00-08:45;09:00-09:45,,10:00-"; an empty day leaves an empty field
		// between the commas.
		return TextUtils.join(";", first) + "," + TextUtils.join(";", second) + "," + TextUtils.join(";", third);
	}

	static void fillDay(List<String> items, String day) {
		// Refills the given list in place, so adapters already holding it stay valid. An empty
		// string leaves the list empty; otherwise the -1 limit keeps empty periods, so
		// "08:00-08:45;" gives two rows, the second one empty.
		items.clear();
		if (!day.equals("")) {
			items.addAll(Arrays.asList(day.split(";", -1)));
		}
	}

	public void loadHighItems() { // 获取课程时段 - 加载
		try {
			// The account comes from "LoginInfo" and is empty if unset. On a JSON error only a log
			// line is written, and no request or Loading screen starts.
			JSONObject postData = RequestParams2.getInstance().buildPersonCodeSubmitParams(prefs.getString("Account", ""));
			JsonRequestTask requestTask = new JsonRequestTask(1, "getHighItems", new HighItemsLoadCallback(this));
			requestTask.execute(postData);
			Intent loadingIntent = new Intent(HighItemsSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在获取，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	public void saveHighItems(String schedule) { // 设置课程时段 - 保存
		try {
			// The joinDays string is sent with the account; HighItemsSaveCallback closes the
			// Loading screen and reports the outcome.
			JSONObject postData = RequestParams2.getInstance().buildPersonFlagRefreshParams(prefs.getString("Account", ""), schedule);
			JsonRequestTask requestTask = new JsonRequestTask(1, "setHighItems", new HighItemsSaveCallback(this));
			requestTask.execute(postData);
			Intent loadingIntent = new Intent(HighItemsSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在提交，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/**
	 * One row a period: its number, then the start and end time buttons.
	 */
	static class HighItemsTimeAdapter extends BaseAdapter {
		final HighItemsSetActivity activity;
		private final List<String> items;

		HighItemsTimeAdapter(HighItemsSetActivity activity, List<String> items) {
			this.activity = activity;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.highitems_item, null);
			}
			// The -1 limit keeps an empty end: "08:00-" gives start "08:00" and an empty end,
			// which is shown as "--:--".
			String[] period = items.get(position).split("-", -1);
			((TextView) convertView.findViewById(R.id.high_seq)).setText(String.valueOf(position + 1));
			Button startButton = (Button) convertView.findViewById(R.id.high_start);
			startButton.setText(period[0].equals("") ? "--:--" : period[0]);
			// Listeners are replaced on every bind, so a recycled row acts on its current position
			// rather than the one it was created for.
			startButton.setOnClickListener(new HighItemsTimeClickListener(this, position));
			Button endButton = (Button) convertView.findViewById(R.id.high_end);
			endButton.setText(period[1].equals("") ? "--:--" : period[1]);
			endButton.setOnClickListener(new HighItemsSecondClickListener(this, position));
			return convertView;
		}
	}
}
