/*
 * Step posted by ProblemListFragment.updateLoadingState when neither loading nor error applies: it
 * hides the spinner and error layouts and shows the pull-to-refresh list.
 */
package com.bradaza.homeworkhelper.fragment;

import android.view.View;

class ProblemShowListRunnable implements Runnable {
    final ProblemListFragment fragment;

    ProblemShowListRunnable(ProblemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.errorLayout.setVisibility(View.GONE);
        this.fragment.pullRefreshList.setVisibility(View.VISIBLE);
    }
}
