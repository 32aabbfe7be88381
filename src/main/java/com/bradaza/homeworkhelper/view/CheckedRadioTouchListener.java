package com.bradaza.homeworkhelper.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

/**
 * Touch handler that checks its button through the group and then calls the group's listener
 * itself with the button's id.
 */
class CheckedRadioTouchListener
  implements View.OnTouchListener
{
  private final RadioButton button;
  final XRadioGroup group;

  CheckedRadioTouchListener(XRadioGroup paramXRadioGroup, RadioButton paramRadioButton)
  {
    this.group = paramXRadioGroup;
    this.button = paramRadioButton;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getActionMasked() != MotionEvent.ACTION_UP)
      return true;
    // Order: the button is checked, then the group is updated, then the listener fires.
    this.button.setChecked(true);
    this.group.checkRadioButton(this.button);
    if (this.group.mOnCheckedChangeListener != null)
      this.group.mOnCheckedChangeListener.onCheckedChanged(this.group, this.button.getId());
    // Acts only when the finger lifts; returning true consumes the event so the view's
    // own touch handling never runs.
    return true;
  }
}
