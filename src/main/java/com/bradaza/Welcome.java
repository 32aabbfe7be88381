/*
 * Splash screen that checks for a newer app version when it opens. The version request's reply
 * goes to WelcomeVersionCallback. showUpdateDialog and startMainDelayed are package-visible for
 * such callers, and the dialog's buttons are handled by WelcomeUpdateDialogListener and
 * WelcomeSkipDialogListener. latestVersion is read when the dialog text is built, so it must be
 * set before showUpdateDialog runs.
 */
package com.bradaza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import org.json.JSONObject;

@SuppressLint("SdCardPath") 
public class Welcome extends Activity
{
	
	private Dialog dialog;
	private String dialogMessage = "有最新的软件包哦，亲快下载吧~";
	String latestVersion = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);	
		SysApplication.getInstance().addActivity(this); 
		checkVersion();
	}
	//获取客户端版本版本号
	public String getVersionName() {
		String Version = "";
		PackageManager manager = this.getPackageManager();

		try {

			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// Returns "" if the package lookup fails; String.valueOf turns a null versionName into
			// "null".
			Version = String.valueOf(info.versionName);

		} catch (PackageManager.NameNotFoundException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
		return Version;
	}
	
	// 延迟100ms执行
	final void startMainDelayed()
	{
		// new Handler() binds to the calling thread's looper, so this must run on a thread that
		// has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new WelcomeStartRunnable(this), 100);
	}
	
	//检查版本
	public void checkVersion(){
		try{
			JSONObject reqMsg = RequestParams2.getInstance().buildVersionTypeParams("1");
			new JsonRequestTask(1,"getVersion", new WelcomeVersionCallback(this)).execute(reqMsg);
		}catch(Exception e){
			WriteToFile.write("-----"+e.getMessage());
		}
	}
	
	/**
	 * 如果有新版本，提示用户升级
	 */
	final void showUpdateDialog(boolean isOldMust){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("发现新版本");
		// latestVersion "2.1" appears in the message as "(V2.1)".
		dialogMessage = "云帆智能家校通系统有最新的版本(V" + latestVersion + "),是否升级？";
		builder.setMessage(dialogMessage);

		// isOldMust 为 true 时显示“以后再说”按钮
		builder.setPositiveButton("立刻升级", new WelcomeUpdateDialogListener(this));
		// Only when isOldMust is true does the user get a way to skip; otherwise upgrading is the
		// sole choice.
		if(isOldMust){
			builder.setNegativeButton("以后再说", new WelcomeSkipDialogListener(this));	
		}
		dialog = builder.create();
		// The dialog is not cancelable, so Back or an outside tap cannot dismiss it without a
		// button.
		dialog.setCancelable(false); 
		dialog.show();
	}
	
}
