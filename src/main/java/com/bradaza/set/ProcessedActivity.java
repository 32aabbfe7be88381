/*
 * Fetches the account's processed messages and shows them in a list, one row per comma-separated
 * string. onCreate reads the stored account and sends the "processedInfo" request, whose reply
 * goes to ProcessedLoadCallback. It then opens the Loading screen and binds MessageAdapter to the
 * list. The adapter reads the shared messages list each time the list draws, so anything that adds
 * entries must also notify the adapter before new rows appear.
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

/**
 * Shows the messages returned by the "processedInfo" request as a list. Each entry is one
 * comma-separated string: time, address, device.
 */
public class ProcessedActivity extends Activity {
	private ListView listView;
	MessageAdapter adapter;
	/**
	 * Shared by the adapter, which reads it on every draw; it starts empty, so the list shows no
	 * rows until entries are added.
	 */
	List<String> messages = new ArrayList<String>();
	private SharedPreferences prefs = null;
	String account = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msglist);
		// This must run before loadUntreatedInfo, which reads the account from prefs; calling that
		// method first would dereference a null prefs.
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		loadUntreatedInfo();
		listView = (ListView) findViewById(R.id.msg_list);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
	}

	public void loadUntreatedInfo() { // 加载已处理的信息
		JSONObject postData;
		try {
			// A missing "Account" entry falls back to "", so the request is still built and sent
			// with an empty account instead of failing here.
			postData = RequestParams2.getInstance().buildPersonCodeCountParams(prefs.getString("Account", ""));
			// The callback is given this activity so the reply can reach its fields.
			JsonRequestTask requestTask = new JsonRequestTask(1, "processedInfo", new ProcessedLoadCallback(this));
			requestTask.execute(postData);
			// The Loading screen opens only when the parameters were built; on a JSONException
			// nothing is sent or shown, and only a log line is written.
			Intent loadingIntent = new Intent(ProcessedActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在加载，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	class MessageAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public MessageAdapter() {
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
			// The id is just the position, so ids shift whenever entries are inserted or removed
			// ahead of a row.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MessageViewHolder viewHolder;
			// A null convertView means no recycled row is available, so a new row is inflated and
			// its child views are looked up once and cached in a holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.msglist_item, null);
				viewHolder = new MessageViewHolder();
				viewHolder.image = (ImageView) convertView.findViewById(R.id.img_map);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.msg_time);
				viewHolder.deviceText = (TextView) convertView.findViewById(R.id.msg_shebei);
				viewHolder.processText = (TextView) convertView.findViewById(R.id.msg_process);
				viewHolder.addressText = (TextView) convertView.findViewById(R.id.msg_address);
				// The holder is stored as the tag so that recycled rows skip the findViewById
				// lookups in the else branch.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MessageViewHolder) convertView.getTag();
			}

			String message = messages.get(position);
			// Needs at least three fields, e.g. "t,a,d" gives time "t", address "a", device "d".
			// Trailing empty fields are kept, so "t,a," gives time "t", address "a" and an
			// empty device.
			String[] msgSplit = message.split(",", -1);
			// Every row gets the same image whatever its content.
			viewHolder.image.setImageResource(R.drawable.trackingonline);
			viewHolder.timeText.setText(msgSplit[0]);
			viewHolder.addressText.setText(msgSplit[1]);
			viewHolder.deviceText.setText(msgSplit[2]);
			return convertView;
		}
	}

	/**
	 * Static, so a holder keeps no reference to the activity; it only caches one row's child
	 * views.
	 */
	static class MessageViewHolder {
		ImageView image;
		TextView timeText;
		TextView deviceText;
		TextView processText;
		TextView addressText;
	}
}
