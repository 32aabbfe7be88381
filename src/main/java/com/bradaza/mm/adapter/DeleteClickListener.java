/*
 * Handles taps on a row's delete view by passing that row's Dynamic to the owning adapter's delete
 * listener.
 */
package com.bradaza.mm.adapter;

import android.view.View;

import com.bradaza.mm.entity.Dynamic;
import com.bradaza.tool.LogUtils;

class DeleteClickListener implements View.OnClickListener {
    final NewsAdapter2 owner;

    DeleteClickListener(NewsAdapter2 owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        LogUtils.log(NewsAdapter2.TAG, "deleteTv onClick");

        // NewsAdapter2.getView stores the Dynamic in this tag just before attaching this listener.
        Dynamic dynamic = (Dynamic) v.getTag();
        if (owner.deleteListener != null)
            owner.deleteListener.onDelete(dynamic);
    }
}
