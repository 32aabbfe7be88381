// Stand-in for xUtils 2 (com.lidroid.xutils): the callback of HttpUtils.send and download; every
// method is called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Before the request goes out. */
    public void onStart() {
    }

    /** Progress: bytes sent (isUploading) or received so far, of total (-1 when unknown). */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** msg is the HTTP status text or the exception's message. */
    public abstract void onFailure(HttpException error, String msg);
}
