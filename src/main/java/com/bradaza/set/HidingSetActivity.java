/*
 * Screen for the class-time hiding switch and a read-only list of the periods it covers. The get
 * button calls loadHiding, and HidingSetLoadCallback turns the reply into the switch state and the
 * three day lists. The set button calls saveHiding with defaultFlag, and HidingSetSaveCallback
 * handles the reply. Each request opens the Loading screen, which its callback closes. Radio-group
 * changes go to listener classes, and rows are shown through TimeAdapter.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class-time hiding: an on/off switch, fetched from or saved to the server, shown with the class
 * periods of weekdays, Saturday and Sunday it applies to (those are set in HighItemsSetActivity).
 */
public class HidingSetActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button rightButton;
	private Button setButton;
	private Button getButton;
	private RadioGroup hidingGroup, typeGroup;
	RadioButton hidingOpen, hidingClose, workingRadio, satRadio, sunRadio;
	ListView timeList;
	private SharedPreferences prefs = null;
	/**
	 * Not the login account: both server callbacks overwrite it with the reply's "flag". The
	 * account that is sent is read from the "Account" preference.
	 */
	String account = "";
	/**
	 * "1" on, "0" off. Starts empty; the save button sends whatever it holds when pressed.
	 */
	String defaultFlag = "";
	/**
	 * The day type shown: 1 weekdays, 6 Saturday, 7 Sunday.
	 */
	int initialized = 1;
	/**
	 * Periods of weekdays, Saturday and Sunday. The load callback refills these lists in place, so
	 * adapters holding them see the new rows.
	 */
	List<String> firstItems = new ArrayList<String>(), secondItems = new ArrayList<String>(), thirdItems = new ArrayList<String>();
	TimeAdapter timeAdapter, secondTimeAdapter, thirdTimeAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hidingset);
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("上课隐身设置");
		Button backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new HidingSetBackClickListener(this));
		rightButton = (Button) findViewById(R.id.btn_title_right);
		rightButton.setVisibility(View.GONE);
		setButton = (Button) findViewById(R.id.set_hiding);
		setButton.setOnClickListener(this);
		getButton = (Button) findViewById(R.id.get_hiding);
		getButton.setOnClickListener(this);
		timeList = (ListView) findViewById(R.id.hiding_time_list);
		hidingGroup = (RadioGroup) findViewById(R.id.hiding_group);
		hidingOpen = (RadioButton) findViewById(R.id.hiding_open);
		hidingClose = (RadioButton) findViewById(R.id.hiding_close);
		hidingGroup.setOnCheckedChangeListener(new HidingSetCheckedListener(this));
		typeGroup = (RadioGroup) findViewById(R.id.hiding_type_group);
		workingRadio = (RadioButton) findViewById(R.id.hiding_working);
		satRadio = (RadioButton) findViewById(R.id.hiding_sat);
		sunRadio = (RadioButton) findViewById(R.id.hiding_sun);
		// Both radio listeners are registered before the weekday button is checked below, so that
		// check reaches the type listener.
		typeGroup.setOnCheckedChangeListener(new HidingSetTypeCheckedListener(this));
		// The listener puts the weekday list in place.
		workingRadio.setChecked(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_hiding:
			loadHiding();
			break;
		case R.id.set_hiding:
			// Only the switch is sent; the periods are set in HighItemsSetActivity.
			saveHiding(defaultFlag);
			break;
		}
	}

	public void loadHiding() { // 获取上课隐身设置 - 加载
		try {
			// The account comes from the "LoginInfo" preferences and is empty if none is stored.
			// If building the JSON fails, the error is only logged and neither the request nor the
			// Loading screen starts.
			JSONObject postData = RequestParams2.getInstance().buildPersonCodeFetchParams(prefs.getString("Account", ""));
			JsonRequestTask requestTask = new JsonRequestTask(1, "getHiding", new HidingSetLoadCallback(this));
			requestTask.execute(postData);
			// The Loading screen stays up until HidingSetLoadCallback finishes it when the reply
			// arrives.
			Intent loadingIntent = new Intent(HidingSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在获取，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	public void saveHiding(String hiding) { // 设置上课隐身 - 保存
		try {
			// Sends the switch value exactly as given, including an empty string when no choice
			// has been made. HidingSetSaveCallback handles the reply and closes the Loading
			// screen.
			JSONObject postData = RequestParams2.getInstance().buildPersonFlagDisableParams(prefs.getString("Account", ""), hiding);
			JsonRequestTask requestTask = new JsonRequestTask(1, "setHiding", new HidingSetSaveCallback(this));
			requestTask.execute(postData);
			Intent loadingIntent = new Intent(HidingSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在提交，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/**
	 * One row a period, "start-end".
	 */
	class TimeAdapter extends BaseAdapter {
		/**
		 * Keeps the caller's list itself, so changes to that list appear after
		 * notifyDataSetChanged.
		 */
		private final List<String> items;

		TimeAdapter(List<String> items) {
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
				// The root of simple_list_item_1 is a TextView, which is why convertView can be
				// cast directly; recycled rows only get new text.
				convertView = LayoutInflater.from(HidingSetActivity.this).inflate(android.R.layout.simple_list_item_1, null);
			}
			((TextView) convertView).setText(items.get(position));
			return convertView;
		}
	}
}
