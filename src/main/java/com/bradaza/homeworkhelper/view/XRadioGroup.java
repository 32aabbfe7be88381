/*
 * Makes radio buttons placed at any depth under this layout act as one group. After inflation,
 * attach walks the whole child tree and gives each RadioButton a touch listener. checkRadioButton
 * walks the tree again, unchecking every other RadioButton before it checks the chosen one.
 */
package com.bradaza.homeworkhelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside other layouts: touching one checks it, unchecks the
 * others and tells the listener.
 */
public class XRadioGroup extends LinearLayout {

	RadioGroupCheckListener mOnCheckedChangeListener;

	public interface RadioGroupCheckListener {
		void onCheckedChanged(XRadioGroup group, int checkedId);
	}

	public XRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(RadioGroupCheckListener listener) {
		mOnCheckedChangeListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs once inflation is finished, so the children from XML already exist; buttons added
		// later get no touch listener.
		attach(this);
	}

	private void attach(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof RadioButton) {
				child.setOnTouchListener(new CheckedRadioTouchListener(this, (RadioButton) child));
			} else if (child instanceof ViewGroup) {
				attach((ViewGroup) child);
			}
		}
	}

	/** Checks button and unchecks every other radio button of the group. */
	public void checkRadioButton(RadioButton button) {
		// Unchecking the others first and then checking this one leaves just one button checked,
		// even if it was already checked.
		uncheckOthers(this, button);
		button.setChecked(true);
	}

	private void uncheckOthers(ViewGroup parent, RadioButton button) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof RadioButton && child != button) {
				((RadioButton) child).setChecked(false);
			} else if (child instanceof ViewGroup) {
				uncheckOthers((ViewGroup) child, button);
			}
		}
	}
}
