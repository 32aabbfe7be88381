/*
 * Starts GroupMemberActivity from a ConversationActivity, passing the group id fixed at
 * construction as the "groupId" extra.
 */
package com.bradaza.attendance;

import android.content.Intent;
import android.view.View;

/**
 * Opens the member list of the conversation's group.
 */
class GroupMemberClickListener implements View.OnClickListener {

    final ConversationActivity activity;
    private final String groupId;

    GroupMemberClickListener(ConversationActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GroupMemberActivity.class);
        // The key matches the one GroupMemberActivity reads in onCreate.
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }
}
