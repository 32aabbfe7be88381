/*
 * Handles a tap on a message's audio area by reading the ChatMessage stored in the view's tag and
 * passing it to the adapter's handleAudio, which plays or downloads it.
 */
package com.bradaza.homeworkhelper.view;

import android.view.View;

import com.bradaza.homeworkhelper.entity.ChatMessage;

class AudioClickListener implements View.OnClickListener{

		
		/**
		 * DiscussionAdapter reference
		 */
		final DiscussionAdapter adapter;

		AudioClickListener(DiscussionAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View arg0) {

			ChatMessage message = (ChatMessage) arg0.getTag();
			adapter.handleAudio(message);
			
		}

	}
