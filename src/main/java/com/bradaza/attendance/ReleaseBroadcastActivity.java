/*
 * Composes and submits a broadcast message. onCreate binds the title and content fields and fills
 * the type spinner from types cached in shared preferences. It then asks the server for the
 * school's message groups through TypeListCallBack. saveTypeItems takes a parsed type list
 * together with its JSON string; when the list is new it caches the string and refills the
 * spinner. saveBroadcast posts the user's identity along with the five broadcast fields, and
 * ReleaseBroadcastCallBack also receives the title and content.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ReleaseBroadcastActivity extends BaseActivity {
	static final String TAG = ReleaseBroadcastActivity.class.getSimpleName();
	EditText titleEdit;
	EditText contentEdit;
	Spinner typeSpinner;
	private List<TypeItem> typeItems;
	private ArrayAdapter<TypeItem> typeAdapter;
	Dialog dialog;
	ToastHelper toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_release_broadcast);
		toast = new ToastHelper(this);

		initTitleBar();
		titleEdit = (EditText) findViewById(R.id.et_broadcast_title);
		contentEdit = (EditText) findViewById(R.id.et_broadcast_content);
		typeSpinner = (Spinner) findViewById(R.id.sp_broadcast_type);

		// typeItems stays the same list object for the life of the screen. ArrayAdapter reads this
		// list directly, and saveTypeItems refills it in place so the spinner follows the changes.
		typeItems = new ArrayList<TypeItem>();
		typeItems.addAll(loadTypeItems());
		typeSpinner.setPromptId(R.string.select);
		// Each spinner row shows TypeItem.toString, which is the item's value.
		typeAdapter = new ArrayAdapter<TypeItem>(ReleaseBroadcastActivity.this, android.R.layout.simple_spinner_item, typeItems);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		loadMsgGroups();

		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}

	class TypeItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private String key = "";
		private String value = "";

		/**
		 * A default item has empty key and value strings, never null ones.
		 */
		public TypeItem() {
			this.key = "";
			this.value = "";
		}

		public TypeItem(final String key, final String value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public String toString() {
			return this.value;
		}

		public String getKey() {
			return this.key;
		}

		public String getValue() {
			return this.value;
		}

		@Override
		public boolean equals(Object item) {
			if (item instanceof TypeItem) {
				TypeItem temp = (TypeItem) item;
				return key.equals(temp.key) && value.equals(temp.value);
			} else {
				return super.equals(item);
			}
		}
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.release_broadcast);
		Button backBtn = (Button) findViewById(R.id.btn_title_left);
		Button submitBtn = (Button) findViewById(R.id.btn_title_right);
		submitBtn.setVisibility(View.VISIBLE);
		submitBtn.setText(R.string.commit);
		submitBtn.setOnClickListener(new SubmitClickListener(this));
		backBtn.setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * All five arguments are sent exactly as given; the title and content also go to the callback.
	 */
	public void saveBroadcast(String tellCommon, String tellID, String tellReader, String tellState, String tellTitle) {
		String url = "http://school.example/School/saveMTellData.action";
		XUser currentUser = XUser.getCurrentUser();
		Map<String, String> items = new HashMap<String, String>();
		items.put("personCode", currentUser.personCode);
		items.put("personName", currentUser.personName);
		items.put("schoolCode", currentUser.schoolCode);
		items.put("schoolName", currentUser.schoolName);
		items.put("tellCommon", tellCommon);
		items.put("tellID", tellID);
		items.put("tellReader", tellReader);
		items.put("tellState", tellState);
		items.put("tellTitle", tellTitle);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.buildJson(items));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new ReleaseBroadcastCallBack(this, tellTitle, tellCommon));
	}

	private List<TypeItem> loadTypeItems() {
		List<TypeItem> items = new ArrayList<TypeItem>();
		SharedPreferences prefs = getSharedPreferences("prefs_broadcast_type", MODE_PRIVATE);
		// The "[]" default means that with nothing cached the method returns an empty list.
		String string = prefs.getString("key_broadcast_type", "[]");
		try {
			JSONArray jArray = new JSONArray(string);
			// Only a non-empty array is passed to Gson; an empty one keeps the empty list created
			// above.
			if (jArray != null && jArray.length() > 0) {
				Gson gson = new Gson();
				items = gson.fromJson(jArray.toString(), new TypeItemListTypeToken(this).getType());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	final void saveTypeItems(List<TypeItem> newItems, String string) {
		// A null or empty list changes nothing, so an empty server answer keeps the current
		// spinner types.
		if (newItems != null && newItems.size() > 0) {
			// an empty list always takes the new items, otherwise only when an item is new
			boolean changed = typeItems.size() == 0;
			// For example, with current [A, B], a new [A, B] or [A] changes nothing and keeps B,
			// while a new [A, C] counts as changed because C is missing.
			if (typeItems.size() > 0) {
				for (TypeItem item : newItems) {
					if (!typeItems.contains(item)) {
						changed = true;
						break;
					}
				}
			}
			if (changed) {
				SharedPreferences prefs = getSharedPreferences("prefs_broadcast_type", MODE_PRIVATE);
				// The string is stored as given, not rebuilt from newItems, so it should be the
				// JSON form of that same list for the next loadTypeItems. apply writes in the
				// background.
				prefs.edit().putString("key_broadcast_type", string).apply();
				typeItems.clear();
				typeItems.addAll(newItems);
				// The list is refilled in place, then notifyDataSetChanged makes the spinner
				// redraw.
				typeAdapter.notifyDataSetChanged();
			}
		}
	}

	private void loadMsgGroups() {
		String url = "http://school.example/School/getMsgGroup.action";
		Map<String, String> params = new HashMap<String, String>();
		// The groups are requested for the current user's school only.
		params.put("schoolCode", XUser.getCurrentUser().schoolCode);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("json", Utils.buildJson(params));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, requestParams, new TypeListCallBack(this));
	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
