/*
 * Click handler for the second time button in one row of HighItemsSetActivity's time list. It
 * records the row and the button through saveClick, then opens TimeActivity for a result with
 * request code 1.
 */
package com.bradaza.set;

import android.content.Intent;
import android.view.View;

class HighItemsSecondClickListener implements View.OnClickListener {

    final HighItemsSetActivity.HighItemsTimeAdapter outer;
    private final int position;

    HighItemsSecondClickListener(HighItemsSetActivity.HighItemsTimeAdapter outer, int position) {

        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        //保存点击的item值及其按钮
        //第二位为item值
        //第三位为1或2，表示点击的是哪个按钮
        outer.activity.saveClick(outer.activity.initialized + "," + position + "," + 2);

        Intent intent = new Intent(outer.activity, TimeActivity.class);
        outer.activity.startActivityForResult(intent, 1);
    }
}
