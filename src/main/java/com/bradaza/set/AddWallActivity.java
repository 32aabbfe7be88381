/*
 * Dialog activity that adds a new geofence or edits an existing one. The intent supplies the mode
 * flag, the coordinates and the radius, plus the name, id and type in edit mode. The radio group
 * records the chosen type in extraValue. Saving joins the fields with commas and sends them in an
 * asynchronous JSON request, with "addWall" or "updateWall" as the method name, and then opens the
 * Loading screen while the request runs.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.tool.ToastHelper;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWallActivity extends Activity implements View.OnClickListener {
    RadioButton radioOne;
    RadioButton radioTwo;
    RadioButton radioThree;
    private Button saveButton, closeButton;
    private RadioGroup radioGroup;
    private EditText nameEdit;
    private SharedPreferences prefs = null;
    String pendingData = "";
    /**
     * Index of the checked radio button as a string, sent as the last comma field; the listener
     * rewrites it on every check change.
     */
    String extraValue = "0";
    int wallType = 0;//围栏类型
    ToastHelper mapHelper = new ToastHelper(this);
    String updateFlag = "0";
    String wallName = "";
    String wallId = "";
    Double latitude;
    Double longitude;

    String radius = "0";  //半径

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weilan);
        prefs = getSharedPreferences("LoginInfo", 0);
        Bundle extras = getIntent().getExtras();
        // "1" means edit mode and any other value means add mode; the intent must carry this
        // extra, because equals is called on it directly below.
        updateFlag = extras.getString("update_flag");
        // getDouble returns 0.0 when the key is missing.
        latitude = extras.getDouble("Lat_wall");
        longitude = extras.getDouble("Lon_wall");
        radius = extras.getString("banjing");
        if (updateFlag.equals("1")) {
            wallName = extras.getString("name");
            wallId = extras.getString("id");
            wallType = extras.getInt("type");
        }
        saveButton = (Button) findViewById(R.id.add_weilan);
        saveButton.setOnClickListener(this);
        if (updateFlag.equals("1")) {
            saveButton.setText("修改");
        } else {
            saveButton.setText("添加");
        }
        closeButton = (Button) findViewById(R.id.hid_weilan);
        closeButton.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.weilan_group);
        // The listener is attached before the switch below calls setChecked, so the preselected
        // type also updates extraValue.
        radioGroup.setOnCheckedChangeListener(checkListener);
        radioOne = (RadioButton) findViewById(R.id.reo_1);
        radioTwo = (RadioButton) findViewById(R.id.reo_2);
        radioThree = (RadioButton) findViewById(R.id.reo_3);
        // In add mode wallType stays 0, so the first button is checked; a type outside 0 to 2
        // checks none and leaves extraValue at "0".
        switch (wallType) {
            case 0:
                radioOne.setChecked(true);
                break;
            case 1:
                radioTwo.setChecked(true);
                break;
            case 2:
                radioThree.setChecked(true);
                break;
        }
        nameEdit = (EditText) findViewById(R.id.weilan_name);
        if (updateFlag.equals("1")) {
            nameEdit.setText(wallName);
            // In edit mode the name cannot be changed, and the request uses the stored wallName
            // rather than the field's text.
            nameEdit.setFocusable(false);
        } else {
            nameEdit.setFocusable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_weilan: // 保存
                if (updateFlag.equals("1")) {
                    // Six fields in the order id,name,lat,lon,radius,type; for example id 7, name
                    // Home, radius 200 and the second type give "7,Home,31.2,121.5,200,1".
                    String updateWallData = wallId + "," + wallName + ","
                            + latitude + "," + longitude + "," + radius + ","
                            + extraValue;
                    updateWall(updateWallData);
                } else {
                    // The name is a comma-joined field, so a comma in it would shift the later
                    // fields; the break skips the request and leaves the dialog open.
                    if (nameEdit.getText().toString().contains(",")) {
                        Toast.makeText(this, "名称不能包含逗号", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Add mode sends five fields with no id: name,lat,lon,radius,type.
                    String addWallData = nameEdit.getText().toString() + ","
                            + latitude + "," + longitude + "," + radius + ","
                            + extraValue;
                    addWall(addWallData);
                }
                System.out.println("ban jing is " + radius);
                break;

            case R.id.hid_weilan:// 关闭
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the parameters from the saved account and the joined string, then starts the request
     * with AddWallCallback. The Loading screen opens right after execute, while the request runs.
     * On a JSONException only a log line is written and no Loading screen appears.
     */
    public void addWall(String saveData) {
        try {
            JSONObject jsonParams = RequestParams2.getInstance()
                    .buildPersonFlagCancelParams(prefs.getString("Account", ""),
                            saveData);
            System.out.println("data is " + saveData);
            JsonRequestTask jsonTask = new JsonRequestTask(1, "addWall",
                    new AddWallCallback(this));
            jsonTask.execute(jsonParams);

            Intent mIntent = new Intent(this, Loading.class);
            mIntent.putExtra("Prompt", "正在保存，请稍候");
            startActivity(mIntent);
        } catch (JSONException e) {
            WriteToFile.write("-----" + e.getMessage());
        }
    }

    /**
     * Works the same way as addWall, but uses the apply-params builder, the "updateWall" method
     * and AddWallSaveCallback.
     */
    public void updateWall(String _saveData) {
        try {
            JSONObject jsonParams = RequestParams2.getInstance()
                    .buildPersonFlagApplyParams(prefs.getString("Account", ""),
                            _saveData);
            JsonRequestTask jsonTask = new JsonRequestTask(1, "updateWall",
                    new AddWallSaveCallback(this));
            jsonTask.execute(jsonParams);

            Intent mIntent = new Intent(this, Loading.class);
            mIntent.putExtra("Prompt", "正在修改，请稍候");
            startActivity(mIntent);
        } catch (JSONException e) {
            WriteToFile.write("-----" + e.getMessage());
        }
    }

    // 围栏类型变换监听器
    private RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {
        // Scans the children in order and stores the index of the first checked one, so the third
        // button gives "2". Every child of the group must be a RadioButton for the cast.
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton rb = (RadioButton) group.getChildAt(i);
                if (rb.isChecked()) {
                    extraValue = String.valueOf(i);
                    break;
                }
            }
        }
    };

}
