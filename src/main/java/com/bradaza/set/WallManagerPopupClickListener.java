/*
 * Popup handler for WallManagerActivity's map. Clicking the popup at any index just hides it.
 */
package com.bradaza.set;

import com.baidu.mapapi.map.PopupClickListener;

// 电子围栏点击事件
class WallManagerPopupClickListener implements PopupClickListener {

    final WallManagerActivity activity;

    WallManagerPopupClickListener(final WallManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int index) {
        activity.popup.hidePop();
    }
}
