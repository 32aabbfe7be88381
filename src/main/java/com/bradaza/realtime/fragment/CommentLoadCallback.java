/*
 * Handles the HTTP reply for one comment-list page request. The string body is parsed as JSON. On
 * header code 200 the fragment's page counter advances and the body's list array goes to
 * parseComments with the isRefresh flag fixed at construction. Both success and failure stop the
 * list's pull-to-refresh indicator before anything else.
 */
package com.bradaza.realtime.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentLoadCallback extends RequestCallBack<String> {

    final CommentListFragment fragment;
    /**
     * Fixed per request and passed unchanged to parseComments.
     */
    private final boolean     isRefresh;

    CommentLoadCallback( CommentListFragment fragment, boolean isRefresh ) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug( CommentListFragment.TAG, "onStart" );
    }

    @Override
    public void onSuccess( com.lidroid.xutils.http.ResponseInfo<String> responseInfo ) {
        fragment.listView.onRefreshComplete();
        String result = responseInfo.result;
        LogUtils.debug( CommentListFragment.TAG, "onSuccess responseInfo.result=" + result );
        JSONObject dataObject = null;
        try {
            dataObject = new JSONObject( result );
            JSONObject header = dataObject.getJSONObject( "header" );
            // optInt yields 0 when code is missing, which takes the logging branch.
            int code = header.optInt( "code" );
            if ( code == 200 ) {
                // Incremented before the body is read, so a 200 reply with a missing body or list
                // still advances the page and then ends in the JSONException handler.
                fragment.pageNumber++;
                JSONObject body = dataObject.getJSONObject( "body" );
                JSONArray dataArray = body.getJSONArray( "list" );
                fragment.parseComments( dataArray, isRefresh );
            } else {
                LogUtils.info( CommentListFragment.TAG, "error code is code=" + code );
            }
        } catch ( JSONException e ) {
            // Malformed JSON or a missing header also ends here; the page counter and list are
            // left as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure( HttpException error, String msg ) {
        fragment.listView.onRefreshComplete();
        LogUtils.debug( CommentListFragment.TAG, "onFailure msg = " + msg );
    }
}
