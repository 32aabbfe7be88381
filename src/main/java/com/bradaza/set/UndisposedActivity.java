/*
 * Fetches the account's untreated records from the server and lists them, one row per
 * comma-separated string in messages. onCreate starts the "untreatedInfo" request through
 * loadUntreated, which also opens a loading screen, and then attaches MsgListAdapter to the list.
 * This class never adds to messages itself, so the list shows only what is placed there through
 * the activity handed to UntreatedLoadCallback.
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
import android.widget.ImageView;
import android.widget.ListView;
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

public class UndisposedActivity extends Activity {

	private ListView messageList;

	MsgListAdapter adapter;

	List<String> messages = new ArrayList<String>();
	private SharedPreferences prefs = null;
	String note = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msglist);
		// Supplies the "Account" value sent with the request, or an empty string when none is
		// stored.
		prefs = getSharedPreferences("LoginInfo", 0);
		loadUntreated();

		messageList = (ListView) findViewById(R.id.msg_list);
		adapter = new MsgListAdapter();

		messageList.setAdapter(adapter); // 将适配器附给ListView
	}

	public void loadUntreated() {

		try {
			// A JSONException while building the parameters skips both the request and the loading
			// screen, and is only written to the log file.
			JSONObject params = RequestParams2.getInstance()
					.buildPersonCodeCountParams(prefs.getString("Account", ""));
			JsonRequestTask task = new JsonRequestTask(1,
					"untreatedInfo", new UntreatedLoadCallback(this));
			task.execute(params);

			// Started after the task is executed, so the loading screen covers the wait for the
			// response.
			Intent loading = new Intent(UndisposedActivity.this, Loading.class);
			loading.putExtra("Prompt", "正在加载，请稍候");
			startActivity(loading);
		} catch (JSONException e) {
			WriteToFile.write("-----" + e.getMessage());
		}
	}

	class MsgListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null; // 创建动态布局填充器

		public MsgListAdapter() {
			super();
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MsgViewHolder holder = null;

			// Rows are inflated only when there is no view to recycle. A recycled row brings its
			// holder back through the view's tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.msglist_item, null);
				holder = new MsgViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.img_map);
				holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
				holder.deviceView = (TextView) convertView.findViewById(R.id.msg_shebei);
				holder.processView =(TextView) convertView.findViewById(R.id.msg_process);
				holder.addressView = (TextView) convertView.findViewById(R.id.msg_address);
				convertView.setTag(holder);
			} else {
				holder = (MsgViewHolder) convertView.getTag();
			}
			// Every entry must contain at least two commas; with fewer, part has under three
			// elements and reading part[2] throws.
			String line = messages.get(position);
			// Each line holds three fields: time, address and device. Trailing empty
			// strings are kept, so "t,a," gives an empty device.
			String[] part = line.split(",", -1);

			// Every row gets the same icon, whatever its content.
			holder.icon.setImageResource(R.drawable.trackingonline);
			holder.timeView.setText(part[0]);
			holder.addressView.setText(part[1]);
			holder.deviceView.setText(part[2]);
			return convertView;
		}
	}

	static class MsgViewHolder {
		ImageView icon;
		TextView timeView;
		TextView addressView;
		TextView deviceView;
		TextView processView;
	}
}
