/*
 * Hides the fragment's loading and error layouts and shows its pull-to-refresh list; as a Runnable
 * it can be posted to run later, for example after a delay.
 */
package com.bradaza.homeworkhelper.fragment;

import android.view.View;

class MyQuestionShowListRunnable implements Runnable {
    final MyQuestionListFragment fragment;

    MyQuestionShowListRunnable(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.errorLayout.setVisibility(View.GONE);
        this.fragment.pullRefreshList.setVisibility(View.VISIBLE);
    }
}
