// Stand-in for xUtils 2 (com.lidroid.xutils): the reply handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    /** The body as a String for send, the saved File for download. */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
