/*
 * Stores the row's position as the activity's selectedIndex before showing the confirm dialog,
 * because confirming builds the order from selectedIndex.
 */
package com.bradaza.pay;

import android.view.View;

/** 某一缴费金额的"付款"按钮：记下所选行，弹出付款确认 */
class ItemClickListener implements View.OnClickListener {
	final ModulePay.ModulePayPanel panel;
	private final int position;

	ItemClickListener(ModulePay.ModulePayPanel panel, int position) {
		this.panel = panel;
		this.position = position;
	}

	public void onClick(View v) {
		ModulePay activity = (ModulePay) v.getContext(); // 行视图由 ModulePay 的 inflater 生成
		activity.selectedIndex = position;
		activity.showConfirmDialog();
	}
}
