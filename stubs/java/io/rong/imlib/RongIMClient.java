// Stand-in for the RongIM SDK: the client of a connection and the connect callback.
package io.rong.imlib;

public class RongIMClient {

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode code);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        ;

        public String getMessage() { return name(); }
    }
}
