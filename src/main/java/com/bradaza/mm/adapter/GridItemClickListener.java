/*
 * Opens the owning adapter's picture viewer at the tapped grid position, using the picture list
 * captured when the row was bound.
 */
package com.bradaza.mm.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.bradaza.tool.LogUtils;

import java.util.List;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final NewsAdapter2 owner;
    /**
     * getView passes the same list to the grid's adapter, so the click index lines up with it.
     */
    private final List pictures;

    GridItemClickListener(NewsAdapter2 owner, List list) {
        this.owner = owner;
        pictures = list;
    }

    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        LogUtils.log(NewsAdapter2.TAG, "gridView onItemClick");

        owner.openPictureViewer(pictures, index);
    }

}
