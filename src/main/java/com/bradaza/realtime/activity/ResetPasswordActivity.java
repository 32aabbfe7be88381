/*
 * Password reset screen that reads a phone number, a new password and a verification code, and
 * checks them in turn when commit receives a click. onCreate loads the layout, creates the
 * ToastHelper and reads the retry text format, then binds the inputs and title bar. startCountdown
 * disables the fetch-code button and labels it with that format filled with countdownSeconds. The
 * handler field is a VerifyCodeCountdownHandler built around this activity.
 */
package com.bradaza.realtime.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.realtime.R;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.realtime.utils.NetworkUtil;
import com.bradaza.tool.ToastHelper;
import com.bradaza.realtime.utils.Util;

/*
 * 找回密码
 */
public class ResetPasswordActivity extends BaseActivity {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText verifyCodeInput;
    /**
     * Package-visible, as is countdownSeconds, so other classes in this package can reach it.
     */
    Button fetchCodeButton;

    private ToastHelper messageHelper;
    private String retryFormat;

    /**
     * Seconds shown in the retry label; starts at 60. Example: if the format were "%ds",
     * startCountdown would set the label to "60s".
     */
    int countdownSeconds = 60;
    /**
     * 倒计时Message
     */
    private Handler handler = new VerifyCodeCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        messageHelper = new ToastHelper(this);
        // Read once here so startCountdown can format it without looking up the resource each
        // time.
        retryFormat = getString(R.string.format_retry);

        bindViews();
        initTitleBar();
    }

    private void initTitleBar() {
        ((TextView)this.findViewById(R.id.tv_title)).setText(R.string.find_password);

        ((Button)this.findViewById(R.id.btn_title_left)).setOnClickListener(new ResetPasswordBackListener(this));
    }

    private void bindViews() {
        fetchCodeButton = (Button)findViewById(R.id.btn_fetch_verify_code);
        phoneInput = (EditText)findViewById(R.id.et_phone_number);
        passwordInput = (EditText)findViewById(R.id.et_password);
        verifyCodeInput = (EditText)findViewById(R.id.et_verify_code);
    }

    /**
     * 开始倒计时 重新获取验证码
     */
    final void startCountdown() {
        // Stays disabled until something re-enables it, so further taps do nothing meanwhile.
        fetchCodeButton.setEnabled(false);// 设为不可点击状态
        String text = String.format(retryFormat, countdownSeconds);
        fetchCodeButton.setText(text);
    }

    /**
     * 提交修改密码请求
     */
    public void commit(View v) {
        // The network check comes first, so no field is validated while offline.
        if (!new NetworkUtil().isNetworkAvailable(this)) {// 无互联网
            messageHelper.showToast(R.string.no_network);
            return;
        }
        String phoneNumber = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        String verifyCode = verifyCodeInput.getText().toString();

        // Checks stop at the first failure, which shows one hint and focuses that field. Example:
        // an empty phone and an empty password give only the phone hint, and focus goes to the
        // phone input.
        if (TextUtils.isEmpty(phoneNumber)) {
            messageHelper.showToast(R.string.hint_input_phone_number);
            phoneInput.requestFocus();
        } else if (!Util.isValidPhone(phoneNumber)) {
            messageHelper.showToast(R.string.hint_invalid_phone);
            phoneInput.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            messageHelper.showToast(R.string.hint_input_password);
            passwordInput.requestFocus();
        } else if (!Util.isValidPassword(password)) {
            messageHelper.showToast(R.string.hint_invalid_password);
            passwordInput.requestFocus();
        } else if (TextUtils.isEmpty(verifyCode)) {
            messageHelper.showToast(R.string.hint_input_verify_code);
            verifyCodeInput.requestFocus();
        }

    }
}
