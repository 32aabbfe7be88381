/*
 * Edit button handler for WallManagerActivity. When the activity holds a wall being updated, it
 * sends that wall's position, radius, name, id and type to AddWallActivity in update mode.
 * Otherwise it opens WallListActivity so a wall can be picked for editing.
 */
package com.bradaza.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// 电子围栏设置
class WallManagerEditClickListener implements View.OnClickListener {

    final WallManagerActivity activity;

    WallManagerEditClickListener(final WallManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check is against the text "1"; any other updateFlag value takes the list branch.
        if (activity.updateFlag.equals("1")) {
            Intent intent = new Intent(activity, AddWallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("Lat_wall", activity.lat);
            bundle.putDouble("Lon_wall", activity.lon);
            bundle.putString("banjing", activity.radius);
            bundle.putString("name", activity.wallName);
            bundle.putString("id", activity.wallId);
            // wallType is already an int here, unlike the text alarm type that
            // WallListDialogClickListener parses.
            bundle.putInt("type", activity.wallType);
            bundle.putString("update_flag", "1");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // 编辑电子围栏
            Intent intent = new Intent(activity, WallListActivity.class);
            Bundle bundle = new Bundle();
            // clickF "1" differs from the "2" the list button passes. This branch does not add the
            // new-task flag.
            bundle.putString("clickF", "1");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
