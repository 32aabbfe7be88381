/*
 * Runnable that switches a CommentListFragment to its content state: the loading and error layouts
 * are hidden and the list view is shown.
 */
package com.bradaza.realtime.fragment;

import android.view.View;

class CommentListStateUpdater implements Runnable {
    final CommentListFragment fragment;

    CommentListStateUpdater(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    @Override
    public void run() {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
    }
}
