/*
 * Sets the drag view's movement bounds once, on the first layout pass that reports a nonzero top
 * edge for the visible window frame.
 */
package com.bradaza.qa;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class SpecialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Special owner;

	SpecialLayoutListener(Special owner) { this.owner = owner; }

	public void onGlobalLayout() {
		if (owner.flag == 0) {
			Rect rect = new Rect();
			owner.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			owner.flag = rect.top;
			// 设置拖拽控件可拖拽的坐标范围
			owner.dragImage.setScreen_H(owner.screenHeight - owner.flag);
			owner.dragImage.setScreen_W(owner.screenWidth);
		}
	}
}
