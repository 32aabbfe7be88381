/*
 * Checks the news form before upload. The post is sent if it has text or at least one picture;
 * otherwise a toast asks for one of them.
 */
package com.bradaza.attendance;

import android.text.TextUtils;
import android.view.View;

import com.bradaza.R;

class ReleaseNewsSubmitListener implements View.OnClickListener {

	private final ReleaseNewsActivity activity;

	ReleaseNewsSubmitListener(ReleaseNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEdit.getText().toString();
		boolean hasContent = !TextUtils.isEmpty(content);
		// The image list keeps one Uri.EMPTY placeholder, so one real picture makes the size 2 and
		// a size of 1 means none.
		boolean hasImage = activity.imageUris.size() > 1;
		if (hasContent || hasImage) {
			activity.startUpload(content);
		} else {
			activity.toaster.show(R.string.no_content_and_picture_error);
		}
	}
}
