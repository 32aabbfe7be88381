/*
 * Returns the chosen time from TimeActivity to the screen that opened it. The activity's
 * clickValue and the displayed time text go into a bundle under "clickFlag" and "setTime", the
 * result code is set to 1, and the activity closes.
 */
package com.bradaza.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TimeConfirmListener implements View.OnClickListener {
	
	final TimeActivity activity;
	
	TimeConfirmListener(TimeActivity  activity){
		
		this.activity=activity;
	}
	//向上一页传值的按钮监听器
		
		@Override
		public void onClick(View arg0) {
			
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("clickFlag", activity.clickValue);//点击了哪个按钮
			bundle.putString("setTime", activity.timeText.getText().toString());//把所选的时间回传给上页
			intent.putExtras(bundle);
			// setResult must come before finish, or the caller's onActivityResult would not
			// receive this intent.
			activity.setResult(1, intent);
			activity.finish();
		}
	}
