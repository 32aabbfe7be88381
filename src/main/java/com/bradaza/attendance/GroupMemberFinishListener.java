/*
 * Click listener that closes the group member screen by calling finish on the activity it holds.
 */
package com.bradaza.attendance;

import android.view.View;

class GroupMemberFinishListener implements View.OnClickListener {

    final GroupMemberActivity activity;

    GroupMemberFinishListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }


}
