/*
 * Shows the messages screen by inflating the sub-conversation layout and setting the title, with
 * the left title button handled by SubConversationBackListener.
 */
package com.bradaza.attendance;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.realtime.base.BaseFragmentActivity;

public class SubConversationActivity  extends BaseFragmentActivity {
	
	private static final String TAG = SubConversationActivity.class.getSimpleName();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_sub_conversation);
		initTitleBar();
		
	}
	
	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.mine_message);

		Button btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new SubConversationBackListener(this));
	}
}
