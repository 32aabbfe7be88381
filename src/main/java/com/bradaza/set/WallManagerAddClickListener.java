/*
 * Starts adding a new wall from WallManagerActivity. It opens AddWallActivity with the chosen map
 * point and radius, or shows a hint when no point has been picked.
 */
package com.bradaza.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WallManagerAddClickListener implements View.OnClickListener {

    final WallManagerActivity activity;

    WallManagerAddClickListener(final WallManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The map tap listener sets lat and lon. Both still being 0 means no point has been
        // picked, so the hint asks the user to set the position and radius on the map first.
        if (activity.lat == 0 && activity.lon == 0) {
            activity.mapHelper.showMessage("请现在地图上设置围栏位置和围栏半径");
        } else {
            // 添加电子围栏
            Intent intent = new Intent(activity, AddWallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("Lat_wall", activity.lat);
            bundle.putDouble("Lon_wall", activity.lon);
            bundle.putString("banjing", activity.radius);
            // update_flag "0" marks a new wall, so no name, id or type extras are sent.
            bundle.putString("update_flag", "0");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

}
