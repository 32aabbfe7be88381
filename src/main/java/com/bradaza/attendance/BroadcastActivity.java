/*
 * Shows the broadcast notices for the current user's school, fetched by one asynchronous POST
 * request. Any user can open a notice, while leaders can also add one and long-press to delete
 * one. broadcastList is bound to a BroadcastAdapter, so every change to that list needs a
 * notifyDataSetChanged call to show. The load and delete responses go to callback objects that
 * receive this activity; their package-private fields and dismissDialog are reachable from helpers
 * in this package. A notice added on another screen comes back through onActivityResult with
 * result code 2 and is appended locally, without asking the server again.
 */
package com.bradaza.attendance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bradaza.R;
import com.bradaza.entity.HSTellData;
import com.bradaza.mm.adapter.BroadcastAdapter;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadcastActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    static final String logTag = BroadcastActivity.class.getSimpleName();
    Dialog loadingDialog;
    ToastHelper dialogHelper;
    BroadcastAdapter adapter = null;
    List<HSTellData> broadcastList = new ArrayList<>();
    private ListView listView;
    /**
     * Computed once when the activity object is built, so a notice added after midnight still gets
     * the earlier day's date.
     */
    private String todayDate = GetDateTime.getCurrentTime("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_activity_broadcast);
        XUser user = XUser.getCurrentUser();
        initTitleBar(user);
        listView = (ListView) findViewById(R.id.bordcaseList);
        adapter = new BroadcastAdapter(this, broadcastList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Only leaders get the long-press delete path; for anyone else a long-press is not handled
        // here.
        if (user.isLeader()) {
            listView.setOnItemLongClickListener(this);
        }
        dialogHelper = new ToastHelper(this);
        loadBroadcasts(user.schoolCode, user.personCode);
    }

    private void initTitleBar(XUser user) {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.broadcast_notify);
        Button btnleft = (Button) findViewById(R.id.btn_title_left);
        Button addButton = (Button) findViewById(R.id.btn_title_right);
        // Only leaders have the add button made visible and wired; for others it keeps the
        // visibility the layout gives it.
        if (user.isLeader()) {
            addButton.setVisibility(View.VISIBLE);
            addButton.setText(R.string.add);
            addButton.setOnClickListener(new BroadcastAddListener(this));
        }
        btnleft.setOnClickListener(new BroadcastBackListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result intent is null when the started screen closes without setting one, for
        // example on back, and then nothing is added.
        if (data != null) {
            Bundle bundle = data.getExtras();
            // 2: a broadcast was added
            if (resultCode == 2) {
                HSTellData tellData = new HSTellData();
                tellData.setTellTitle(bundle.getString("title"));
                tellData.setTellOptDate(todayDate);
                tellData.setTellCommon(bundle.getString("content"));
                // The new notice goes to the end of the list and has no server id here, since only
                // title, date and content are copied from the result.
                broadcastList.add(tellData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadBroadcasts(String schoolCode, String PersonCode) {
        // The list is emptied before the request is sent; because the request is asynchronous, the
        // list stays empty until its callback runs.
        broadcastList.clear();
        Map<String, String> map =
                new HashMap<>();
        map.put("SchoolCode", schoolCode);
        map.put("PersonCode", PersonCode);
        RequestParams params = new RequestParams();
        // Both codes travel as one JSON string in the single form field named "json".
        params.addBodyParameter("json", Utils.toJson(map));
        HttpUtils httputils = new HttpUtils();
        httputils.send(HttpMethod.POST, "http://school-server.example/School/getMTellList.action",
                params, new BroadcastLoadCallBack(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The double-click guard keeps a rapid second tap from opening two detail screens.
        if (!Utils.isFastDoubleClick()) {
            HSTellData msg = adapter.getTellData(position);
            Intent intent = new Intent(this, BroadcastDetailActivity.class);
            Bundle bundle = new Bundle();
            // The whole notice is passed as a Serializable under "guangbo", the same key
            // BroadcastDetailActivity reads back.
            bundle.putSerializable("guangbo", msg);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog only asks for confirmation; the tapped position goes to the delete listener,
        // and the server request itself is made in doDelete.
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_hint).setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(R.string.are_you_sure_to_delete).setPositiveButton(R.string.ok,
                new BroadcastDeleteDialogListener(this, position))
                .setNegativeButton(R.string.cancel, new BroadcastCancelDialogListener(this)).create().show();
        // Returning true consumes the long-press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }

    /**
     * The notice id is sent as JSON under "tellID", and the same id is handed to
     * BroadcastDeleteCallBack so the response can be matched to that notice.
     */
    void doDelete(String tellId) {
        Map<String, String> map =
                new HashMap<>();
        map.put("tellID", tellId);
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", Utils.toJson(map));
        HttpUtils httputils = new HttpUtils();
        httputils.send(HttpMethod.POST, "http://school-server.example/School/delMTellData.action", params,
                new BroadcastDeleteCallBack(this, tellId));
    }

    /**
     * Does nothing when no loading dialog has been created or it is already hidden.
     */
    final void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
