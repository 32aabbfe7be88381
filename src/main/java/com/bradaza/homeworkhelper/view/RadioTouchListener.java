/*
 * Makes a touched radio button in an XRadioGroup respond on release. Every touch event is
 * consumed, and only on ACTION_UP does the listener check the button, pass it to the group's
 * checkRadioButton, and call the group's checked-change listener with the button's id if one is
 * set.
 */
package com.bradaza.homeworkhelper.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class RadioTouchListener implements View.OnTouchListener {

	/**
	 * XRadioGroup reference
	 */
	final XRadioGroup group;
	private final View button;
	
	RadioTouchListener(XRadioGroup group, View view){
		this.group=group;
		this.button = view;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getActionMasked() != MotionEvent.ACTION_UP) return true;
		((RadioButton) button).setChecked(true);

		group.checkRadioButton((RadioButton) button);
		if (group.mOnCheckedChangeListener != null) {
			group.mOnCheckedChangeListener.onCheckedChanged(group,
					button.getId());
		}
		

		return true;
	}
}
