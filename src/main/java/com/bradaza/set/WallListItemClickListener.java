/*
 * Opens WallListActivity's confirm dialog for the tapped wall. The activity's clickFlag chooses
 * the action type passed along.
 */
package com.bradaza.set;

import android.view.View;
import android.widget.AdapterView;

// 电子围栏位置点击
class WallListItemClickListener implements AdapterView.OnItemClickListener {

    final WallListActivity activity;

    WallListItemClickListener(final WallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // A clickFlag of "1" passes type 1, which WallListDialogClickListener treats as edit. Any
        // other value passes 2, the delete path. These values match the clickF extras set by the
        // two WallManager list buttons.
        if (activity.clickFlag.equals("1")) {
            activity.showConfirmDialog(activity.wallAdapter.getWall(position),
                    "", "", 1);
        } else {
            activity.showConfirmDialog(activity.wallAdapter.getWall(position),
                    "", "", 2);
        }
    }
}
