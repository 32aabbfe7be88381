/*
 * Shows one homework item whose title and body arrive as the "title" and "content" intent extras.
 * The attachment button is hidden but still wired to HomeWorkContentClickListener.
 */
package com.bradaza;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.tool.SysApplication;

public class HomeWork_Content extends Activity {
	
	private Button attachButton;
	private TextView titleText,contentText;
	private Bundle extras=new Bundle();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_content);
		SysApplication.getInstance().addActivity(this);
		
		// Replaces the empty Bundle with the intent's extras, which must be present for the two
		// setText calls below.
		extras = getIntent().getExtras();
		
		titleText = (TextView)findViewById(R.id.title_Text_TV);
		attachButton = (Button)findViewById(R.id.title_setting_Btn);
		attachButton.setText("附件");
		attachButton.setVisibility(View.GONE);
		
		contentText = (TextView)findViewById(R.id.job_content_TV);
		
		titleText.setText(extras.getString("title"));
		contentText.setText(extras.getString("content"));
		
		attachButton.setOnClickListener(new HomeWorkContentClickListener(HomeWork_Content.this));
	}
	
	
	
	

}
