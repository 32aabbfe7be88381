/*
 * Opens the tapped chat image full screen by reading its URL from the view's tag and passing it to
 * the adapter's openImage.
 */
package com.bradaza.homeworkhelper.view;

import android.view.View;

class ImageClickListener implements View.OnClickListener{

		
		/**
		 * DiscussionAdapter reference
		 */
		final DiscussionAdapter adapter;

		ImageClickListener(DiscussionAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View arg0) {

			String imageUrl = (String) arg0.getTag();
			adapter.openImage(imageUrl);
			
		}

	}
