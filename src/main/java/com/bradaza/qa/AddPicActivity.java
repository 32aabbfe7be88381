/*
 * Shows the question picture. A student (type 1) in mode 10 gets a placeholder with the camera
 * menu kept. Everyone else gets the previously uploaded picture with the menu hidden. A new
 * picture comes back through onActivityResult and replaces the one shown.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bradaza.R;

/**
 * 问题图片（PVDActivity 第一页）：学生提问（模式10）时拍照得 quest.jpg，其余模式显示已上传的问题图片。
 */
public class AddPicActivity extends Activity {

	private ImageView picView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slpv);
		SharedPreferences questPrefs = getSharedPreferences("questSP", MODE_PRIVATE);
		// Missing values default to a student (1) and mode -1, so with no stored mode the
		// uploaded-picture branch is taken.
		String personType = getSharedPreferences("LoginInfo", MODE_PRIVATE).getString("PersonType", "1");
		int mode = questPrefs.getInt("setOrfull", -1);

		picView = (ImageView) findViewById(R.id.showPic);
		findViewById(R.id.img_camera).setOnClickListener(new QuestCameraListener(this));
		findViewById(R.id.img_voice).setVisibility(View.GONE);
		findViewById(R.id.main_tab_2).setVisibility(View.GONE);
		findViewById(R.id.main_tab_3).setVisibility(View.GONE);
		if (personType.equals("1") && mode == 10) {
			picView.setImageResource(R.drawable.nopic);
		} else {
			findViewById(R.id.menu_canavs_s).setVisibility(View.GONE);
			String picPath = questPrefs.getString("pic_Stuwenti_old", "");
			if (picPath.equals("")) {
				picView.setImageResource(R.drawable.nopic);
			} else {
				ImageLoaderHolder holder = new ImageLoaderHolder(this, picView);
				// The stored path is appended to the server address with backslashes turned into
				// slashes, so \pic\a.jpg becomes /pic/a.jpg.
				holder.getImageLoader().get("http://www.qa-server.example:8080" + picPath.replace("\\", "/"),
						holder.getImageListener());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 11 with RESULT_OK is handled; the picture is decoded from the file
		// named in the image_path extra.
		if (resultCode == RESULT_OK && requestCode == 11) {
			picView.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("image_path")));
		}
	}
}
