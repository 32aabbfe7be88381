/*
 * Lets the user change the login password. onCreate caches the saved password from LoginInfo in
 * storedPassword and gives the save button to PasswordChangeClickListener. submitPassword sends
 * the account and pendingPassword as an updatePassword request answered through
 * PasswordUpdateCallback, and opens the Loading screen. The back key opens Userinfo in place of
 * the default back handling.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

public class UpatePassword extends Activity {

    private TextView titleText;
    private Button saveButton;

    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;

    SharedPreferences prefs = null;
    
    /**
     * Read once in onCreate; empty when no password is stored.
     */
    String storedPassword = "";
    /**
     * Starts empty and is sent as-is by submitPassword, so it must be set before that call.
     */
    String pendingPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatepassword);
        SysApplication.getInstance().addActivity(this); // 所有Activity添加到一个集合里 统一管理

        prefs = getSharedPreferences("LoginInfo", 0);
        
        storedPassword = prefs.getString("Password", "");

        titleText = (TextView) findViewById(R.id.title_Text_TV);
        titleText.setText("修改密码");

        saveButton = (Button) findViewById(R.id.title_setting_Btn);
        saveButton.setText("保存");

        oldPasswordEdit = (EditText) findViewById(R.id.old_password); // 旧密码
        newPasswordEdit = (EditText) findViewById(R.id.new_password); // 新密码
        confirmPasswordEdit = (EditText) findViewById(R.id.sure_password); // 确认新密码


        saveButton.setOnClickListener(new PasswordChangeClickListener(this));

    }

    /** 用于客户端发送数据到服务端,服务端更新密码 **/
    public void submitPassword() {
        try {
        	// The account comes from LoginInfo and is an empty string when absent.
        	JSONObject job = RequestParams2.getInstance().buildLoginPasswordParams(prefs.getString("Account", ""), pendingPassword);

			JsonRequestTask task = new JsonRequestTask(1, "updatePassword", new PasswordUpdateCallback(this));
			task.execute(job);

            // The Loading screen opens only after the task is started; if building the parameters
            // throws, neither happens and the error is only logged.
            Intent intent = new Intent(UpatePassword.this, Loading.class);
			intent.putExtra("Prompt", "正在提交，请稍候");
			startActivity(intent);
		}
		catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts because held-key repeats have a repeat count above zero;
        // returning true skips the default handling, and this activity is not finished when
        // Userinfo starts.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 设置返回按钮跳转
            Intent intent = new Intent(UpatePassword.this, Userinfo.class);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
