/*
 * Inserts a chosen emoticon into the chat input. The tapped grid cell on one page maps to a global
 * index into the activity's expressionIds. The image is decoded and attached as an ImageSpan over
 * a text code, then the emoticon pager is hidden.
 */
package com.bradaza;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

/**
 * 和表情相应的点击事件
 */
class ChatFaceClickListener implements AdapterView.OnItemClickListener {
	final Chatting chatRoom;
	private final int pageIndex;
	private final int columnCount;

	ChatFaceClickListener(Chatting chatRoom, int pageIndex, int columnCount) {
		this.chatRoom = chatRoom;
		this.pageIndex = pageIndex;
		this.columnCount = columnCount;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bitmap bitmap = null;
		// Pages are laid out one after another, so with 20 columns per page, position 5 on page 2
		// gives 2 * 20 + 5 = 45.
		int i = this.pageIndex * this.columnCount + position;
		bitmap = BitmapFactory.decodeResource(chatRoom.getResources(), chatRoom.expressionIds[i]);
		ImageSpan imageSpan = new ImageSpan(bitmap);
		String str = null;
		// The code is zero-padded to three digits: 7 becomes "[f007]", 45 becomes "[f045]" and 120
		// becomes "[f120]".
		if (i < 10)
			str = "[f00" + i + "]";
		else if (i < 100) {
			str = "[f0" + i + "]";
		} else
			str = "[f" + i + "]";
		SpannableString spannableString = new SpannableString(str);
		// The span covers the whole code, so the editor shows the image while its text still holds
		// the code.
		spannableString.setSpan(imageSpan, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		chatRoom.textEditor.append(spannableString);
		chatRoom.viewpagerLayout.setVisibility(View.GONE);
	}
}
