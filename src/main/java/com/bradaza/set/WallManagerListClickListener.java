/*
 * List button handler for WallManagerActivity. It opens WallListActivity with the clickF extra set
 * to "2".
 */
package com.bradaza.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// 电子围栏设置
class WallManagerListClickListener implements View.OnClickListener {

    final WallManagerActivity activity;

    WallManagerListClickListener(final WallManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WallListActivity.class);
        Bundle bundle = new Bundle();
        // The value "2" matches the type that WallListItemClickListener passes for delete.
        bundle.putString("clickF", "2");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
