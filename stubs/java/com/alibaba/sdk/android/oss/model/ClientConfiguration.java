// Stand-in for the Alibaba OSS Android SDK 1.x: connection settings (milliseconds).
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
    int connectTimeout = 15 * 1000;
    int socketTimeout = 15 * 1000;
    int maxConnections = 50;

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /** Kept only: the stand-in opens one connection per upload. */
    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
