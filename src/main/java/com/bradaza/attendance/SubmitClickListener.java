/*
 * Validates the broadcast form on submit and, if it passes, hands it to the activity's
 * saveBroadcast. The type key, trimmed title and trimmed content are checked in that order; the
 * first empty one shows its own long toast and stops the submit.
 */
package com.bradaza.attendance;

import android.view.View;
import android.widget.Toast;

import com.bradaza.R;

class SubmitClickListener implements View.OnClickListener {

    final ReleaseBroadcastActivity activity;

    SubmitClickListener(ReleaseBroadcastActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String title = activity.titleEdit.getText().toString();
        title = title.trim();
        String content = activity.contentEdit.getText().toString();
        content = content.trim();
        // The selected item is cast to TypeItem, so the spinner's adapter must hold TypeItem
        // objects.
        ReleaseBroadcastActivity.TypeItem typeItem = (ReleaseBroadcastActivity.TypeItem) activity.typeSpinner.getSelectedItem();
        String typeId = typeItem.getKey();

        if (typeId == null || typeId.equals("")) {
            Toast.makeText(activity, R.string.select_broadcast_type, Toast.LENGTH_LONG).show();
            return;
        }
        if (title == null || title.equals("")) {
            Toast.makeText(activity, R.string.input_broadcast_title, Toast.LENGTH_LONG).show();
            return;
        }
        if (content == null || content.equals("")) {
            Toast.makeText(activity, R.string.input_broadcast_content, Toast.LENGTH_LONG).show();
            return;
        }
        String unitName = "";
        // Passes an empty second argument and an empty unitName.
        activity.saveBroadcast(content, "", typeId, unitName, title);
    }
}
