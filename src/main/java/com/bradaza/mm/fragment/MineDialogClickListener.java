package com.bradaza.mm.fragment;

import android.content.DialogInterface;

/**
 * Dialog click listener that forwards the clicked index (which) to the fragment's
 * chooseAvatarSource before dismissing the dialog.
 */
class MineDialogClickListener implements DialogInterface.OnClickListener {

	final MineFragment fragment;

	MineDialogClickListener(MineFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.chooseAvatarSource(which);
		dialog.dismiss();
	}
}
