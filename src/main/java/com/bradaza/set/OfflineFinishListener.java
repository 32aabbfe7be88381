/*
 * Click handler that closes OfflineShebActivity without setting a result.
 */
package com.bradaza.set;

import android.view.View;

class OfflineFinishListener implements View.OnClickListener{
	
	final OfflineShebActivity activity;

    OfflineFinishListener(OfflineShebActivity activity){

        this.activity=activity;
    }

	@Override
	public void onClick(View arg0) {
        activity.finish();
	}

}
