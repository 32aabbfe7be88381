/*
 * Runs the confirmed action for one wall chosen in WallListActivity. Type 1 opens AddWallActivity
 * prefilled with that wall's data in update mode. Any other type deletes the wall through the
 * activity and drops it from the shown list.
 */
package com.bradaza.set;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.bradaza.entity.WallInfo;

// 选择框
class WallListDialogClickListener implements DialogInterface.OnClickListener {

    final WallListActivity activity;

    private final WallInfo wallInfo;
    /**
     * The type comes from WallListItemClickListener, which passes 1 or 2.
     */
    private final int wallType;

    WallListDialogClickListener(final WallListActivity activity,
                                int wallType, WallInfo wallInfo) {
        this.activity = activity;
        this.wallType = wallType;
        this.wallInfo = wallInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before either action, so it never stays on top of
        // AddWallActivity.
        dialog.dismiss();
        if (wallType == 1) {
            Intent intent = new Intent(activity, AddWallActivity.class);
            Bundle bundle = new Bundle();
            // These keys match the ones WallManagerEditClickListener sends to AddWallActivity for
            // an update.
            bundle.putDouble("Lat_wall", wallInfo.getOLat());
            bundle.putDouble("Lon_wall", wallInfo.getOLng());
            bundle.putString("banjing", wallInfo.getRadius());
            bundle.putString("name", wallInfo.getName());
            bundle.putString("id", wallInfo.getId());
            // alarmType is stored as text on WallInfo and converted to an int for the "type"
            // extra.
            bundle.putInt("type", Integer.parseInt(wallInfo.getAlarmType()));
            bundle.putString("update_flag", "1");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // 删除围栏
            activity.deleteWall(wallInfo.getId());
            // The local list and adapter are updated right after the deleteWall call inside this
            // handler.
            activity.walls.remove(wallInfo);
            activity.wallAdapter.notifyDataSetChanged();
        }
    }
}
