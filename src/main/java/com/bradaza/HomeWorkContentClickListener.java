/*
 * Click listener that holds a reference to the home-work content screen; its onClick does nothing.
 */
package com.bradaza;

import android.view.View;

class HomeWorkContentClickListener implements View.OnClickListener {
	final HomeWork_Content content;
	HomeWorkContentClickListener(HomeWork_Content paramHomeWork_Content) {
		content = paramHomeWork_Content;
	}

	@Override
	public void onClick(View paramView) {
	}
}
