/*
 * Scrolls the old problem-detail activity to the position fixed at construction, each time it is
 * run.
 */
package com.bradaza.homeworkhelper;

class DelayedLoadRunnable implements Runnable {
    final ProblemDetailActivityOld activity;
    private final int position;

    DelayedLoadRunnable(ProblemDetailActivityOld problemDetailActivityOld, int position) {
        activity = problemDetailActivityOld;
        this.position = position;
    }

    @Override
    public void run() {
        activity.scrollToPosition(position);
    }
}
