/*
 * Screen for adding a new camera device or editing an existing one; the "operation_type" extra
 * selects the mode. Edit mode fills the form from the "camera_info" extra and saves with a single
 * POST of the changed fields. Add mode gets the device number and verify code from
 * InputDeviceNoActivity. It registers the device through EzvizAPI in a background AsyncTask, and
 * only on an accepted code posts the record to the backend. Text fields return through
 * onInputConfirmed and type/right picks through onFilterSelected, each keyed by the constants
 * below.
 */
package com.bradaza.realtime.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.realtime.R;
import com.bradaza.realtime.base.BaseFragmentActivity;
import com.bradaza.realtime.entity.AccessRight;
import com.bradaza.realtime.entity.DeviceType;
import com.bradaza.realtime.entity.IFilter;
import com.bradaza.realtime.entity.MyCameraInfo;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.realtime.fragment.DialogInputFragment;
import com.bradaza.realtime.fragment.DialogSelectFragment;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.SPUtil;
import com.bradaza.tool.ToastHelper;
import com.bradaza.realtime.utils.Util;
import com.videogo.openapi.EzvizAPI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备详情
 *
 */
public class DeviceDetailActivity extends BaseFragmentActivity implements
        DialogInputFragment.InputCallback,
        DialogSelectFragment.SelectCallback {

    final static String TAG = DeviceDetailActivity.class.getSimpleName();
    /**
     * Passed as "input_type" to DialogInputFragment and matched against the requestCode in
     * onInputConfirmed.
     */
    private final static int INPUT_TITLE_TYPE = 100;
    private final static int INPUT_ADDRESS_TYPE = 101;
    private final static int INPUT_DESCRIPTION_TYPE = 102;
    /**
     * Passed as "filter_type" to DialogSelectFragment and matched against the type in
     * onFilterSelected.
     */
    private final static int FILTER_DEVICE_TYPE = 0;
    private final static int FILTER_ACCESS_RIGHT = 1;
    /**
     * Created in AddDeviceTask.onPreExecute and closed only through dismissLoading.
     */
    Dialog loadingDialog;
    boolean goToDeviceList = false;
    ToastHelper toastHelper;
    /**
     * 10 selects edit mode; any other value, including this default of 11, selects add mode.
     */
    private int operationType = 11;
    /**
     * Required in edit mode, where initViews and saveEdit read it directly.
     */
    private MyCameraInfo cameraInfo;
    private TextView titleView;
    private TextView deviceNoView;
    private TextView deviceTitleView;
    private TextView addressView;
    private TextView descriptionView;
    private TextView typeView;
    private TextView accessRightView;
    private View deviceNoLayout;
    /**
     * Current selections; save and saveEdit refuse to proceed while either is null.
     */
    private DeviceType deviceType;
    private AccessRight accessRight;
    /**
     * Set only from the InputDeviceNoActivity result; null until that screen returns.
     */
    private String verifyCode;
    /**
     * These five fields are captured in save just before AddDeviceTask starts. Both its background
     * request and handleAddResult read them from there, not from the views.
     */
    private String deviceNo;
    private String deviceTitle;
    private String address;
    private String description;
    private String schoolCode;

    /**
     * Extras are read before initViews, which branches on operationType and reads cameraInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        toastHelper = new ToastHelper(this);
        Intent intent = getIntent();
        operationType = intent.getIntExtra("operation_type", 11);
        goToDeviceList = intent.getBooleanExtra("go_to_device_list", false);
        cameraInfo = intent.getParcelableExtra("camera_info");

        initViews();
    }

    /**
     * Binds the views and fills them for the current mode.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        deviceNoLayout = findViewById(R.id.layout_device_no);
        deviceNoView = (TextView) findViewById(R.id.tv_device_no);
        deviceTitleView = (TextView) findViewById(R.id.tv_device_title);
        addressView = (TextView) findViewById(R.id.tv_device_address);
        descriptionView = (TextView) findViewById(R.id.tv_device_description);
        typeView = (TextView) findViewById(R.id.tv_device_type);
        accessRightView = (TextView) findViewById(R.id.tv_device_access_right);
        Button liveButton = (Button) findViewById(R.id.btn_live);

        if (isEditMode()) {
            titleView.setText(R.string.camera_detail);

            // The device number row is hidden in edit mode, so the serial cannot be changed there.
            deviceNoLayout.setVisibility(View.GONE);
            deviceTitleView.setText(cameraInfo.cameraName);
            addressView.setText(cameraInfo.address);
            descriptionView.setText(cameraInfo.introduction);

            // When the stored code matches no type, deviceType stays null and the label stays
            // blank, so saveEdit shows the select-type toast.
            deviceType = DeviceType.findByCode(cameraInfo.deviceType);
            if (deviceType != null) {
                typeView.setText(deviceType.getName());
            }

            accessRight = AccessRight.findByCode(cameraInfo.authority);
            if (accessRight != null) {
                accessRightView.setText(accessRight.getName());
            }
            liveButton.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.add_device);
            // In add mode the device number row gets a right arrow, since tapping it opens the
            // input screen.
            deviceNoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow_blue, 0);

            liveButton.setVisibility(View.GONE);

            // A new device starts with the default device type and the personal default access
            // right.
            deviceType = DeviceType.loadDeviceDeviceType();
            typeView.setText(deviceType.getName());

            accessRight = AccessRight.genPersonalDefaultRight();
            accessRightView.setText(accessRight.getName());
        }
    }

    /**
     * Compares operationType with 10 on every call, so the mode is whatever onCreate read from the
     * intent.
     */
    final boolean isEditMode() {
        return operationType == 10;
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * Does nothing when no camera_info extra was given; otherwise opens PlayActivity for that
     * device's deviceinfoId.
     */
    public void gotoPlay(View view) {
        if (cameraInfo != null) {
            Intent intent = new Intent(this, PlayActivity.class);
            intent.putExtra("device_info_id", cameraInfo.deviceinfoId);
            startActivity(intent);
        }
    }

    /**
     * Sends the current number and verify code so the input screen opens prefilled; the reply
     * arrives in onActivityResult.
     */
    public void inputDeviceNo(View v) {
        Intent intent = new Intent(this, InputDeviceNoActivity.class);
        intent.putExtra("device_no", deviceNoView.getText().toString());
        intent.putExtra("device_verify_code", verifyCode);
        startActivityForResult(intent, 10);
    }

    /**
     * Edit mode delegates to saveEdit. Add mode checks the number, title, type and access right in
     * that order and shows a toast for the first that fails.
     */
    public void save(View view) {
        if (isEditMode()) {
            saveEdit();
        } else {
            deviceNo = deviceNoView.getText().toString();
            deviceTitle = deviceTitleView.getText().toString();

            if (!isEditMode() && TextUtils.isEmpty(deviceNo)) {
                toastHelper.show(R.string.input_device_no0);
            } else if (TextUtils.isEmpty(deviceTitle)) {
                toastHelper.show(R.string.input_device_title);
            } else if (deviceType == null) {
                toastHelper.show(R.string.select_device_type_first);
            } else if (accessRight == null) {
                toastHelper.show(R.string.select_access_right);
            } else {
                address = addressView.getText().toString();
                description = descriptionView.getText().toString();
                // The school code is taken from the logged-in user at save time, not when the
                // screen opened.
                schoolCode = RUser.getCurrentUser(this).schoolCode;

                // Started with no arguments; the task reads the fields captured above.
                new AddDeviceTask().execute();
            }
        }
    }

    /**
     * Runs the same checks as add mode minus the device number, then sends the type and right as
     * codes with the camera's deviceinfoId.
     */
    private void saveEdit() {
        String title = deviceTitleView.getText().toString();
        if (TextUtils.isEmpty(title)) {
            toastHelper.show(R.string.input_device_title);
        } else if (deviceType == null) {
            toastHelper.show(R.string.select_device_type_first);
        } else if (accessRight == null) {
            toastHelper.show(R.string.select_access_right);
        } else {
            String addressText = addressView.getText().toString();
            String descriptionText = descriptionView.getText().toString();
            updateCamera(title, addressText, deviceType.getCode(),
                    accessRight.getCode(), descriptionText, cameraInfo.deviceinfoId);
        }
    }

    /**
     * The request code is not checked, so any RESULT_OK reply with data is treated as a device
     * number result. The number goes into its view, where save reads it back, and the verify code
     * into its field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            String deviceNo = data.getStringExtra("device_no");
            verifyCode = data.getStringExtra("device_verify_code");
            deviceNoView.setText(deviceNo);
        }
    }

    /**
     * The picker opens only when the user's personRole is "1" or personType is "3"; any other user
     * gets a toast instead.
     */
    public void selectDeviceType(View v) {
        RUser currentUser = RUser.getCurrentUser(this);
        boolean personalOnly = currentUser.personRole.equals("1")
                || currentUser.personType.equals("3");
        if (!personalOnly) {
            toastHelper.show(R.string.select_personal_only);
        } else {
            ArrayList<DeviceType> types = DeviceType.loadDeviceType();
            // indexOf returns -1 when the current type is not in the list; the value is passed to
            // the dialog as "selected_index" unchanged.
            int selectIndex = types.indexOf(deviceType);
            DialogSelectFragment selectFragment = new DialogSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", types);
            bundle.putInt("filter_type", FILTER_DEVICE_TYPE);
            bundle.putInt("selected_index", selectIndex);
            selectFragment.setArguments(bundle);
            selectFragment.show(getSupportFragmentManager(), getString(R.string.device_type));
        }
    }

    /**
     * Needs a type chosen first, and a personal type cannot pick a right, so only non-personal
     * types reach the school right list.
     */
    public void selectAccessRight(View v) {
        if (deviceType == null) {
            toastHelper.show(R.string.select_device_type_first);
        } else if (deviceType.isPersonal()) {
            toastHelper.show(R.string.no_public);
        } else {
            ArrayList<AccessRight> items = AccessRight.loadSchoolAccessRight();
            int selectIndex = items.indexOf(accessRight);
            DialogSelectFragment selectFragment = new DialogSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", items);
            bundle.putInt("filter_type", FILTER_ACCESS_RIGHT);
            bundle.putInt("selected_index", selectIndex);
            selectFragment.setArguments(bundle);
            selectFragment.show(getSupportFragmentManager(), getString(R.string.device_access_right));
        }
    }

    /**
     * The type is the only field whose choice resets another field.
     */
    @Override
    public void onFilterSelected(IFilter filter, int type) {
        if (type == FILTER_DEVICE_TYPE) {
            typeView.setText(filter.getName());
            this.deviceType = (DeviceType) filter;
            // Changing the type resets the access right to the matching default. For example,
            // switching from a school type to a personal type replaces any school right with the
            // personal default, so save never pairs them.
            if (this.deviceType.isPersonal()) {
                accessRight = AccessRight.genPersonalDefaultRight();
                accessRightView.setText(accessRight.getName());
            } else {
                accessRight = AccessRight.genSchoolDefaultRight();
                accessRightView.setText(accessRight.getName());
            }
        } else if (type == FILTER_ACCESS_RIGHT) {
            accessRightView.setText(filter.getName());
            accessRight = (AccessRight) filter;
        }
    }

    /**
     * Prefills the dialog with the current title; the text comes back with INPUT_TITLE_TYPE.
     */
    public void inputTitle(View v) {
        DialogInputFragment dialog = new DialogInputFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("input_type", INPUT_TITLE_TYPE);
        bundle.putString("title", getString(R.string.device_title));
        bundle.putString("text_hint", getString(R.string.input_device_title));
        bundle.putString("text_text", deviceTitleView.getText().toString());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "input title dialog");
    }

    /**
     * Same pattern for the address, keyed by INPUT_ADDRESS_TYPE.
     */
    public void inputAddress(View v) {
        DialogInputFragment dialog = new DialogInputFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("input_type", INPUT_ADDRESS_TYPE);
        bundle.putString("title", getString(R.string.device_address));
        bundle.putString("text_hint", getString(R.string.input_device_address));
        bundle.putString("text_text", addressView.getText().toString());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "input title address");
    }

    /**
     * Same pattern for the description, keyed by INPUT_DESCRIPTION_TYPE.
     */
    public void inputDescription(View v) {
        DialogInputFragment dialog = new DialogInputFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("input_type", INPUT_DESCRIPTION_TYPE);
        bundle.putString("title", getString(R.string.device_description));
        bundle.putString("text_hint", getString(R.string.input_device_description));
        bundle.putString("text_text", descriptionView.getText().toString());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "input title introduction");
    }

    /**
     * Any other request code is ignored.
     */
    @Override
    public void onInputConfirmed(String text, int requestCode) {
        if (requestCode == INPUT_TITLE_TYPE) {
            deviceTitleView.setText(text);
        } else if (requestCode == INPUT_ADDRESS_TYPE) {
            addressView.setText(text);
        } else if (requestCode == INPUT_DESCRIPTION_TYPE) {
            descriptionView.setText(text);
        }
    }

    /**
     * Backend registration step, reached only after the EzvizAPI call accepts the device.
     * ParamsBuilder builds the JSON body, which is sent as the "json" query parameter of a POST;
     * DeviceSubmitCallback handles the reply.
     */
    private void addDevice(String cameraID, String camreaName, String type, String authority,
                           String introduction, String schoolCode, String pid,
                           String address) {
        String jsonParam = ParamsBuilder.getInstance(this).addDevice(cameraID, camreaName, type,
                authority, introduction, schoolCode, pid, address);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("json", jsonParam);
        params.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.service.example:80/boss/appdis/A7013", params, new DeviceSubmitCallback(this));
    }

    /**
     * Sends the edited fields as a POST in the same "json" parameter form; DeviceUpdateCallback
     * handles the reply.
     */
    private void updateCamera(String cameraName, String address, String deviceType,
                              String authority, String introduction,
                              String cameraId) {
        // ParamsBuilder takes these in a different order from this method's parameters (address
        // first, name last), so both lists must stay aligned when either changes.
        String jsonParam = ParamsBuilder.getInstance(this).updateCameraInfo(address, deviceType,
                authority, introduction, cameraId, cameraName);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("json", jsonParam);
        params.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.service.example:80/boss/appdis/A7015", params, new DeviceUpdateCallback(this));
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so onCancelled and
     * handleAddResult can both call it.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Inner task that reads the enclosing activity's fields. onPreExecute shows the loading dialog
     * on the UI thread. doInBackground makes the blocking device-add call off the main thread, and
     * onPostExecute passes the code back to the UI thread.
     */
    class AddDeviceTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestAddDevice(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleAddResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = Util.showLoadingDialog(DeviceDetailActivity.this, true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissLoading();
        }

        /**
         * Builds a request of the form method plus params {accessToken, deviceSerial,
         * validateCode} and passes it to EzvizAPI.transferAPI synchronously. It then returns the
         * "code" string from the reply's "result" object.
         */
        protected String requestAddDevice(String... params) {
            String result = null;
            // Read from the "prefs_config" store; an absent token is sent as an empty string.
            String accessToken = (String) SPUtil.getValue(DeviceDetailActivity.this,
                    "prefs_config", "key_access_token", "");
            String resultCode = "";
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("method", "device/sdk/addDevice");
                JSONObject parmams = new JSONObject();
                parmams.put("accessToken", accessToken);
                parmams.put("deviceSerial", deviceNo);
                parmams.put("validateCode", verifyCode);
                requestJson.put("params", parmams);

                // the request carries the access token and verify code, so only the method is logged
                LogUtils.debug(TAG, "request method = " + requestJson.optString("method"));
                result = EzvizAPI.getInstance().transferAPI(requestJson.toString());
                LogUtils.debug(TAG, "result=" + result);
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultObject = jsonObject.getJSONObject("result");
                // optString gives "" when "code" is absent, and a JSON or SDK exception also
                // leaves resultCode as "", so every such case ends as a failure toast.
                resultCode = resultObject.optString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (com.videogo.exception.a e) {
                e.printStackTrace();
            }
            return resultCode;
        }

        /**
         * The loading dialog is closed first so it never stays open behind either outcome.
         */
        protected void handleAddResult(String result) {
            dismissLoading();
            // Only these two result codes lead to the backend call; everything else, including "",
            // shows the failure toast. The fixed "3" is sent as the pid argument.
            if ("200".equals(result) || "5000".equals(result)) {
                addDevice(deviceNo, deviceTitle, deviceType.getCode(),
                        accessRight.getCode(), description, schoolCode, "3", address);
            } else {
                toastHelper.show(R.string.add_device_failed);
            }
        }
    }

}
