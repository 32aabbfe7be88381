/*
 * Click handler that closes TimeActivity without calling setResult, so the caller gets no time.
 */
package com.bradaza.set;

import android.view.View;

class TimeFinishListener implements View.OnClickListener {
	
	final TimeActivity activity;
	
	TimeFinishListener(TimeActivity activity){
		
		this.activity=activity;
	}

	//退出按钮监听器
		
		@Override
		public void onClick(View arg0) {
			
			activity.finish();
		}
	}
