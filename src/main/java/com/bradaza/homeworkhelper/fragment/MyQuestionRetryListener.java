/*
 * Error-view click handler for MyQuestionListFragment: it asks for the loading state without
 * error, then starts a load with clear set to true.
 */
package com.bradaza.homeworkhelper.fragment;

import android.view.View;

class MyQuestionRetryListener implements View.OnClickListener {
    final MyQuestionListFragment fragment;

    MyQuestionRetryListener(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MyQuestionListFragment.accessShowLoadingOrError(this.fragment, true, false);
        MyQuestionListFragment.accessLoadPage(this.fragment, true);
    }
}
