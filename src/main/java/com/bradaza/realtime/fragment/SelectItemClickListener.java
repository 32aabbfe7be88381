/*
 * Row click handler: the clicked view's tag, which must be an Integer position, becomes the
 * adapter's selectedPosition, and notifyDataSetChanged redraws the rows to show it.
 */
package com.bradaza.realtime.fragment;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {

    final DialogSelectFragment.FilterAdapter adapter;

    SelectItemClickListener( DialogSelectFragment.FilterAdapter adapter ) {
        this.adapter = adapter;
    }

    @Override
    public void onClick( View v ) {
        adapter.selectedPosition = (Integer) v.getTag();
        adapter.notifyDataSetChanged();
    }
}
