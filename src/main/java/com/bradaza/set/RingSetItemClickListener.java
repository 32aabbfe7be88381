/*
 * Keeps a single ring list item checked in RingSetActivity. A click on a new position unchecks the
 * previous item and checks the new one, then stores the index as selectedIndex and as the string
 * selectedRing.
 */
package com.bradaza.set;

import android.view.View;
import android.widget.AdapterView;

class RingSetItemClickListener implements AdapterView.OnItemClickListener {

    final RingSetActivity activity;

    RingSetItemClickListener(RingSetActivity activity) {
        this.activity = activity;
    }

    //铃声设置列表监听器
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Clicking the item that is already selected does nothing, so a second click never
        // unchecks it.
        if (activity.selectedIndex != i) {//选中新的项

            // A negative selectedIndex means nothing is checked yet. Moving from a negative index
            // to 2 only checks item 2, while moving from 1 to 2 first unchecks item 1.
            if (activity.selectedIndex >= 0) {//原有选中的先取消

                activity.setItemChecked(activity.ringAdapter, activity.selectedIndex, false);
            }
            activity.selectedIndex = i;//选中项的下标
            activity.setItemChecked(activity.ringAdapter, i, true);
            activity.selectedRing = String.valueOf(i);
        }
    }
}
