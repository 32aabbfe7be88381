/*
 * Lets the user pick one of ten ring entries from a grid of radio-style items, and load or save
 * the ring setting through the "getRing" and "setRing" requests. onCreate builds the grid with
 * every item unchecked, sends the two buttons' clicks to onClick, and passes item clicks to
 * RingSetItemClickListener. Saving sends selectedRing as it stands, so it must be set before the
 * save button is pressed; with no pick it is still "". setItemChecked swaps one item's image by
 * editing the map that backs the grid.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.tool.ToastHelper;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RingSetActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button rightButton;
	private Button setRingButton;
	private Button getRingButton;
	SimpleAdapter ringAdapter;
	private SharedPreferences prefs = null;
	String account = "";
	/**
	 * Sent as is by the save button; it stays "" until something assigns it.
	 */
	String selectedRing = "";
	private GridView gridView = null;
	/**
	 * Starts at -1 because no grid item is selected at first.
	 */
	int selectedIndex = -1;
	/**
	 * Grid positions follow this array's order, because buildRingAdapter adds one map per name in
	 * index order; position 0 is the first label.
	 */
	private String[] ringNames = { "铃声1", "铃声2", "铃声3", "铃声4", "铃声5", "铃声6", "铃声7", "铃声8", "铃声9", "铃声10" };

	/**
	 * Built during field initialisation with this activity, before onCreate has run.
	 */
	ToastHelper mapHelper = new ToastHelper(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setsound);
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("铃声设置");
		Button backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new RingSetFinishListener(this));
		rightButton = (Button) findViewById(R.id.btn_title_right);
		rightButton.setVisibility(View.GONE);
		setRingButton = (Button) findViewById(R.id.set_ring);
		setRingButton.setOnClickListener(this);
		getRingButton = (Button) findViewById(R.id.get_ring);
		getRingButton.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridview);
		// All items start with the off image, so nothing looks checked until setItemChecked is
		// called.
		ringAdapter = buildRingAdapter(R.drawable.btn_radio_off, ringNames);
		gridView.setAdapter(ringAdapter);
		gridView.requestFocus();
		gridView.setOnItemClickListener(new RingSetItemClickListener(this));
	}

	/**
	 * Each map stores an image resource id and a label under the two keys that SimpleAdapter binds
	 * to item_radioimg and item_radiotext. The adapter keeps these same maps, which is what lets
	 * setItemChecked edit them later.
	 */
	private SimpleAdapter buildRingAdapter(int Imageurl, String[] name) {

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < name.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemRadioImg", Imageurl);
			map.put("itemRadioText", name[i]);
			listItem.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItem,
				R.layout.item_radiobutton, new String[] { "itemRadioImg",
						"itemRadioText" }, new int[] { R.id.item_radioimg,
						R.id.item_radiotext });
		return simpleAdapter;
	}

	/**
	 * getItem returns the map built for that index, so changing its image key and calling
	 * notifyDataSetChanged redraws just that item as on or off. Only one item changes; clearing
	 * the previous choice is up to the caller. An index outside 0 to 9 throws.
	 */
	final void setItemChecked(SimpleAdapter sp_adaper, int index, boolean check) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) sp_adaper
				.getItem(index);
				if (check) {
					map.put("itemRadioImg", R.drawable.btn_radio_on);
				} else {
					map.put("itemRadioImg", R.drawable.btn_radio_off);
				}
				sp_adaper.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_ring:
			loadRing();
			break;
		case R.id.set_ring:
			// If nothing was chosen, this sends the empty string.
			saveRing(selectedRing);
			break;
		}
	}

	public void loadRing() { // 获取铃声设置 - 加载
		JSONObject postData;
		try {
			// A missing account falls back to "".
			postData = RequestParams2.getInstance().buildPersonCodeListParams(prefs.getString("Account", ""));
			JsonRequestTask requestTask = new JsonRequestTask(1, "getRing", new RingSetLoadCallback(this));
			requestTask.execute(postData);
			// The Loading screen opens only after the request was built and started; a
			// JSONException just writes a log line.
			Intent loadingIntent = new Intent(RingSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在获取，请稍后");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	public void saveRing(String ring) { // 设置铃声 - 保存
		JSONObject postData;
		try {
			postData = RequestParams2.getInstance().buildPersonFlagSelectParams(prefs.getString("Account", ""), ring);
			JsonRequestTask requestTask = new JsonRequestTask(1, "setRing", new RingSetSaveCallback(this));
			requestTask.execute(postData);
			Intent loadingIntent = new Intent(RingSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在提交，请稍后。。。");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}
}
