// Stand-in for the Ezviz (videogo) open SDK: the error its calls throw, with the service's error code.
package com.videogo.exception;

public class a extends Exception {
    private final int code;

    public a(String msg, int code) {
        super(msg);
        this.code = code;
    }

    /** The error code. */
    public int a() {
        return code;
    }
}
