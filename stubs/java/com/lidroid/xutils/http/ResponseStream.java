// Stand-in for xUtils 2 (com.lidroid.xutils): the reply of HttpUtils.sendSync.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResponseStream {
    private final InputStream in;

    public ResponseStream(InputStream in) {
        this.in = in;
    }

    /** Reads the whole body as UTF-8 text and closes it. */
    public String readString() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
