/*
 * Error-view click handler that shows the spinner, then reloads with clear set. It does not reset
 * page, so the current page value is requested and its rows replace the list.
 */
package com.bradaza.homeworkhelper.fragment;

import android.view.View;

class ProblemRetryListener implements View.OnClickListener {
    final ProblemListFragment fragment;

    ProblemRetryListener(ProblemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ProblemListFragment.accessUpdateLoadingState(this.fragment, true, false);
        ProblemListFragment.accessLoadProblems(this.fragment, true);
    }
}
