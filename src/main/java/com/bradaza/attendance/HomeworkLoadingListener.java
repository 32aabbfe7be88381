/*
 * Server request listener for the homework screen that does nothing on start and, on any result,
 * finishes the shared Loading instance.
 */
package com.bradaza.attendance;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;

class HomeworkLoadingListener implements AbsRequest.RequestServerListener {

    final HomeworkActivity activity;

    HomeworkLoadingListener(HomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        Loading.instance.finish();

    }


}
