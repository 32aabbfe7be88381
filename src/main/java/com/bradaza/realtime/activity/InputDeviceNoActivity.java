/*
 * Form for entering a camera's device number and verify code, prefilled from the caller's extras.
 * On commit it returns both values, trimmed, as RESULT_OK extras with the same keys. A scan button
 * opens MipcaActivityCapture, and a scanned multi-line text can fill both fields at once.
 */
package com.bradaza.realtime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bradaza.realtime.R;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.tool.ToastHelper;
import com.fenletro.scan.MipcaActivityCapture;

/**
 * 输入设备号
 *
 */
public class InputDeviceNoActivity extends BaseActivity {

    private final static String TAG = InputDeviceNoActivity.class.getSimpleName();
    private EditText deviceNoView;
    private EditText verifyCodeView;
    private ToastHelper toastHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_device_no);
        toastHelper = new ToastHelper(this);

        initViews();
    }

    /**
     * Missing extras leave both fields empty, since setText with null shows no text.
     */
    private void initViews() {
        deviceNoView = (EditText) findViewById(R.id.et_device_no);
        verifyCodeView = (EditText) findViewById(R.id.et_device_verify_code);
        Intent intent = getIntent();
        String deviceNo = intent.getStringExtra("device_no");
        String verifyCode = intent.getStringExtra("device_verify_code");
        deviceNoView.setText(deviceNo);
        verifyCodeView.setText(verifyCode);
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * Both values are trimmed before the checks, so input of only spaces counts as empty. For
     * example, "  AB12  " is returned as "AB12".
     */
    public void commit(View v) {
        String deviceNo = deviceNoView.getText().toString().trim();
        String verifyCode = verifyCodeView.getText().toString().trim();

        // Checks the number before the verify code, so only one toast shows per tap.
        if (TextUtils.isEmpty(deviceNo)) {
            toastHelper.show(R.string.input_device_no);
        } else if (TextUtils.isEmpty(verifyCode)) {
            toastHelper.show(R.string.hint_input_device_verify_code);
        } else {
            Intent intent = new Intent();
            intent.putExtra("device_no", deviceNo);
            intent.putExtra("device_verify_code", verifyCode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Uses request code 10, which onActivityResult checks before reading the scan.
     */
    public void gotoScan(View v) {
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果（在界面上显示）
        LogUtils.debug(TAG, "data=" + data);
        // Other request codes or a cancelled scan leave the fields untouched.
        if (resultCode == RESULT_OK && requestCode == 10) {
            LogUtils.debug(TAG, "REQUEST_SCAN_DEVICE_NO data=" + data);
            if (data != null) {
                Bundle bundle = data.getExtras();
                LogUtils.debug(TAG, "REQUEST_SCAN_DEVICE_NO bundle.getString=" + bundle.getString("result"));

                String result = bundle.getString("result");
                if (!TextUtils.isEmpty(result)) {
                    // For example, "line0\nline1\nline2" splits into three parts, so the fields
                    // get "line1" and "line2". A text with two or fewer lines changes nothing.
                    String[] contents = result.split("\n");
                    // the scanned text holds the device number and verify code on its second and third lines
                    if (contents.length > 2) {
                        deviceNoView.setText(contents[1]);
                        verifyCodeView.setText(contents[2]);
                    }
                }

            }
        }
    }

}
