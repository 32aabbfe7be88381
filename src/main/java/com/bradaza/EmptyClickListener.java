/*
 * Click listener whose onClick does nothing; owner is only stored.
 */
package com.bradaza;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ChatAdapterHost owner;

    EmptyClickListener(ChatAdapterHost owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {

    }
}
