/*
 * Opens a problem's image full screen by reading the URL from the tapped view's tag and passing it
 * to the ProblemAdapter's openImage.
 */
package com.bradaza.homeworkhelper.view;

import android.view.View;

	class ProblemImageClickListener implements View.OnClickListener{

		
		/**
		 * ProblemAdapter reference
		 */
		final ProblemAdapter adapter;

		ProblemImageClickListener(ProblemAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View arg0) {

			String imageUrl = (String) arg0.getTag();
			adapter.openImage(imageUrl);
			
		}

	}
