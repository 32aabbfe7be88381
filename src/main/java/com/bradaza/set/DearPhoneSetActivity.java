/*
 * Screen for up to three family contact names and phone numbers, sent to or requested from the
 * server for the logged-in account. Set joins the six fields with commas and posts them under
 * "setDearData". Get sends a query under "getDearData" with DearPhoneSetLoadCallback. Each request
 * opens the Loading screen after it starts.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DearPhoneSetActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private Button rightButton;
    private Button setButton;
    private Button getButton;
    EditText contact1Name;
    EditText contact2Name;
    EditText contact3Name;
    EditText contact1Phone;
    EditText contact2Phone;
    EditText contact3Phone;
    private SharedPreferences prefs = null;
    String pendingData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dearnum);
        // The account read from this file is the one every request is sent for; it defaults to an
        // empty string.
        prefs = getSharedPreferences("LoginInfo", 0);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("亲情号设置");
        Button btn_leftButton = (Button) findViewById(R.id.btn_title_left);
        btn_leftButton.setOnClickListener(new DearPhoneSetBackClickListener(
                this));
        rightButton = (Button) findViewById(R.id.btn_title_right);
        rightButton.setVisibility(View.GONE);
        setButton = (Button) findViewById(R.id.set_dearnum);
        setButton.setOnClickListener(this);
        getButton = (Button) findViewById(R.id.get_dearnum);
        getButton.setOnClickListener(this);
        contact1Name = (EditText) findViewById(R.id.d_name_1);
        contact1Phone = (EditText) findViewById(R.id.d_phone_1);
        contact2Name = (EditText) findViewById(R.id.d_name_2);
        contact2Phone = (EditText) findViewById(R.id.d_phone_2);
        contact3Name = (EditText) findViewById(R.id.d_name_3);
        contact3Phone = (EditText) findViewById(R.id.d_phone_3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_dearnum:
                // Six fields in the order name1,phone1,name2,phone2,name3,phone3; empty boxes keep
                // their place, so only the first contact gives something like "Mom,123,,,,". A
                // comma typed into a box adds an extra field.
                String saveData = contact1Name.getText().toString()
                        + ","
                        + contact1Phone.getText().toString()
                        + ","
                        + contact2Name.getText().toString()
                        + ","
                        + contact2Phone.getText().toString()
                        + ","
                        + contact3Name.getText().toString()
                        + ","
                        + contact3Phone.getText().toString();
                saveDearData(saveData);
                break;

            case R.id.get_dearnum:
                fetchDearData();
                break;

            default:
                break;
        }
    }

    /**
     * Builds query parameters from the account alone and runs the request. The Loading screen
     * opens after execute; on a JSONException only a log line is written.
     */
    public void fetchDearData() {
        try {
            JSONObject jsonParams = RequestParams2.getInstance()
                    .buildPersonCodeQueryParams(prefs.getString("Account", ""));
            JsonRequestTask jsonTask = new JsonRequestTask(1, "getDearData",
                    new DearPhoneSetLoadCallback(this));
            jsonTask.execute(jsonParams);
            Intent mIntent = new Intent(this, Loading.class);
            mIntent.putExtra("Prompt", "正在获取，请稍候");
            startActivity(mIntent);
        } catch (JSONException e) {
            WriteToFile.write("-----"+e.getMessage());
        }
    }

    /**
     * Posts the joined string with the close-params builder under "setDearData". The Loading
     * screen opens only if building the parameters succeeds.
     */
    public void saveDearData(String saveData) {
        try {
            JSONObject jsonParams = RequestParams2.getInstance()
                    .buildPersonFlagCloseParams(prefs.getString("Account", ""),
                            saveData);
            JsonRequestTask jsonTask = new JsonRequestTask(1, "setDearData",
                    new DearPhoneSetFlagCallback(this));
            jsonTask.execute(jsonParams);
            Intent mIntent = new Intent(this, Loading.class);
            mIntent.putExtra("Prompt", "正在提交，请稍候");
            startActivity(mIntent);
        } catch (JSONException e) {
            WriteToFile.write("-----"+e.getMessage());
        }
    }

}
