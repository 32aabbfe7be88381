/*
 * GPS timed-location screen, where the user picks a reporting interval from a grid of radio-style
 * items and saves it, or loads the current one, for the logged-in account. The grid is backed by a
 * SimpleAdapter over mutable maps, and setItemChecked swaps an item's image in place to show the
 * selection. Saving sends the interval string under "setGPSSendData". Loading sends the
 * "getGPSSendData" method with GpsTimerSetLoadCallback. Each request opens the Loading screen
 * after it starts.
 */
package com.bradaza.set;

import android.app.Activity;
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

public class GpsTimerSetActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private Button rightButton;
    private Button setButton;
    private Button getButton;
    SimpleAdapter itemAdapter;
    private SharedPreferences prefs = null;
    String pendingData = "";
    /**
     * Stays empty until a grid item or a fetch sets it. Saving before either submits an empty string.
     */
    String interval = "";
    private GridView gridView = null;
    /**
     * Starts at -1, which is below every grid position.
     */
    int selectedIndex = -1;
    /**
     * One grid cell per label, in this order, so cell position i shows intervalLabels[i].
     */
    private String[] intervalLabels = {"10分钟", "30分钟", "40分钟", "50分钟",
            "60分钟", "80分钟", "100分钟", "120分钟"};
    ToastHelper mapHelper = new ToastHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gpstime);
        prefs = getSharedPreferences("LoginInfo", 0);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("GPS定时定位");
        Button btn_leftButton = (Button) findViewById(R.id.btn_title_left);
        btn_leftButton.setOnClickListener(new GpsTimerSetBackClickListener(
                this));
        rightButton = (Button) findViewById(R.id.btn_title_right);
        rightButton.setVisibility(View.GONE);
        setButton = (Button) findViewById(R.id.set_gpstime);
        setButton.setOnClickListener(this);
        getButton = (Button) findViewById(R.id.get_gpstime);
        getButton.setOnClickListener(this);

        // GridView
        gridView = (GridView) findViewById(R.id.gridview_gps);
        // Every cell starts with the off image.
        itemAdapter = buildAdapter(R.drawable.btn_radio_off, intervalLabels);
        gridView.setAdapter(itemAdapter);
        gridView.requestFocus();
        gridView.setOnItemClickListener(new GpsTimerSetItemClickListener(this));
    }

    /**
     * Builds one map per label, each with the same image and its own text. The two keys are bound
     * in order to the image and text view ids of the item layout, so eight labels give eight
     * cells.
     */
    private SimpleAdapter buildAdapter(int img, String[] text) {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < text.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemRadioImg", img);
            map.put("itemRadioText", text[i]);
            listItem.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, listItem,
                R.layout.item_radiobutton, new String[]{"itemRadioImg",
                "itemRadioText"}, new int[]{R.id.item_radioimg,
                R.id.item_radiotext});
        return adapter;
    }

    /**
     * Changes the image stored in the cell's map, which getItem returns from the adapter's data,
     * then redraws. Only that one cell changes, so the caller must uncheck any previous cell
     * itself.
     */
    final void setItemChecked(SimpleAdapter itemAdapter, int pos, boolean checked) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) itemAdapter
                .getItem(pos);
        if (checked) {
            map.put("itemRadioImg", R.drawable.btn_radio_on);
        } else {
            map.put("itemRadioImg", R.drawable.btn_radio_off);
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_gpstime:
                // The interval is sent exactly as it is stored, with no mapping from the label.
                String saveData = interval;
                saveGpsTimer(saveData);
                break;

            case R.id.get_gpstime:
                fetchGpsTimer();
                break;

            default:
                break;
        }
    }

    /**
     * Builds load parameters from the account and starts the request. The Loading screen opens
     * after execute; on a JSONException only a log line is written.
     */
    public void fetchGpsTimer() {
        try {
            JSONObject jsonParams = RequestParams2.getInstance()
                    .buildPersonCodeLoadParams(prefs.getString("Account", ""));
            JsonRequestTask jsonTask = new JsonRequestTask(1, "getGPSSendData",
                    new GpsTimerSetLoadCallback(this));
            jsonTask.execute(jsonParams);
            Intent mIntent = new Intent(this, Loading.class);
            mIntent.putExtra("Prompt", "正在获取，请稍候");
            startActivity(mIntent);
        } catch (JSONException e) {
            WriteToFile.write("-----" + e.getMessage());
        }

    }

    /**
     * Posts the interval with the save-params builder. The Loading screen opens only if building
     * the parameters succeeds.
     */
    public void saveGpsTimer(String saveData) {
        try {
            JSONObject jsonParams = RequestParams2.getInstance()
                    .buildPersonFlagSaveParams(prefs.getString("Account", ""),
                            saveData);
            JsonRequestTask jsonTask = new JsonRequestTask(1, "setGPSSendData",
                    new GpsTimerSetFlagCallback(this));
            jsonTask.execute(jsonParams);
            Intent mIntent = new Intent(this, Loading.class);
            mIntent.putExtra("Prompt", "正在提交，请稍候");
            startActivity(mIntent);
        } catch (JSONException e) {
            WriteToFile.write("-----" + e.getMessage());
        }
    }

}
