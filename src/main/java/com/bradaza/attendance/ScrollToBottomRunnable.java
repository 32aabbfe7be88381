/*
 * Scrolls the homework detail list to its last row, or to row 0 when the adapter is empty; for
 * example, 5 items selects index 4.
 */
package com.bradaza.attendance;

class ScrollToBottomRunnable implements Runnable {

    final HomeworkDetailCallback callBack;


    ScrollToBottomRunnable(HomeworkDetailCallback callBack) {

        this.callBack = callBack;
    }


    public void run() {

        int len = callBack.activity.adapter.getCount();
        callBack.activity.listView.setSelection(len > 0 ? callBack.activity.adapter.getCount() - 1
                                                        : 0);
    }
}
