/*
 * Handles a tap on an answer row's accept label by reading the answer id from the view's tag and
 * passing it to acceptAnswer on the adapter's context, which must be a ProblemDetailActivity for
 * the cast to succeed.
 */
package com.bradaza.homeworkhelper.view;

import android.view.View;

import com.bradaza.homeworkhelper.ProblemDetailActivity;

	class AcceptClickListener implements View.OnClickListener{
 
		/**
		 * AnswerAdapter reference
		 */
		final AnswerAdapter adapter;

		AcceptClickListener(AnswerAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View arg0) {

			String id = (String) arg0.getTag();
			((ProblemDetailActivity) adapter.context).acceptAnswer(id);
		}

	}
