/*
 * Click handler for a CommentListFragment: it switches the fragment to its loading state and calls
 * loadComments(true) to fetch the comments again.
 */
package com.bradaza.realtime.fragment;

import android.view.View;

class CommentListClickListener implements View.OnClickListener {
    final CommentListFragment fragment;

    CommentListClickListener(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoadingOrError(true, false);
        fragment.loadComments(true);
    }
}
