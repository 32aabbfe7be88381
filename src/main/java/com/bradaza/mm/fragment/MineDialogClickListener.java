package com.bradaza.mm.fragment;

import android.content.DialogInterface;

class MineDialogClickListener implements DialogInterface.OnClickListener {

	final MineFragment fragment;

	MineDialogClickListener(MineFragment f) {
		super();
		this.fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.chooseAvatarSource(which);
		dialog.dismiss();
	}
}
