// Stand-in for xUtils 2 (com.lidroid.xutils), which Maven Central doesn't serve: HTTP(S) requests
// over java.net.HttpURLConnection, each on a background thread, with the callbacks delivered on the
// main thread. https uses the JVM's default trust store. It keeps no response cache, so every
// request reaches the server.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * send and download wrap their work in a Call and pass it to start, which posts onStart to the
 * main looper, runs the Call on a shared pool of three daemon threads, and posts onSuccess with
 * the result or onFailure with the exception wrapped as HttpException. open appends query
 * parameters (and, for GET, the body parameters too) to the URL; for other methods with params it
 * builds the whole form or multipart body in memory and writes it with a fixed length, reporting
 * upload progress. body turns any status of 300 or more into an HttpException, and copy posts
 * onLoading each time another 256 KiB has passed and when the known total is reached.
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });
    private static final int TIMEOUT = 15 * 1000;

    private long currentHttpCacheExpiry = 60 * 1000;

    /** How long a GET reply may be reused; kept only, since this stand-in caches nothing. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        this.currentHttpCacheExpiry = expiry;
        return this;
    }

    /** Sends the request in the background; callBack gets the body as a String. */
    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        // Unlike xUtils 2, whose send and download return an HttpHandler that can cancel the
        // request, these return nothing, so a started request cannot be cancelled.
        start(callBack, new Call<T>() {
            @SuppressWarnings("unchecked")
            public T run() throws Exception {
                HttpURLConnection conn = open(method, url, params, callBack);
                return (T) new ResponseStream(body(conn, url)).readString();
            }
        });
    }

    /** Sends the request on the calling thread. */
    public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            HttpURLConnection conn = open(method, url, params, null);
            return new ResponseStream(body(conn, url));
        } catch (HttpException e) {
            throw e;
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    /**
     * GETs url into the file target. autoResume goes on from a partly saved file when the server
     * answers a range; autoRename renames the file to the name the server gives.
     */
    public void download(final String url, final String target, final boolean autoResume,
            final boolean autoRename, final RequestCallBack<File> callBack) {
        start(callBack, new Call<File>() {
            public File run() throws Exception {
                File file = new File(target);
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                long have = autoResume && file.isFile() ? file.length() : 0;
                if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
                InputStream in = body(conn, url);
                boolean append = have > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                if (!append) have = 0;
                long length = conn.getContentLength();
                long total = length < 0 ? -1 : have + length;
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    copy(in, out, have, total, false, callBack);
                } finally {
                    out.close();
                    in.close();
                }
                String disposition = conn.getHeaderField("Content-Disposition");
                int i = disposition == null ? -1 : disposition.indexOf("filename=");
                if (autoRename && i >= 0) {
                    String name = new File(disposition.substring(i + 9).replace("\"", "").trim()).getName();
                    File renamed = new File(file.getParentFile(), name);
                    if (!name.isEmpty() && !renamed.exists() && file.renameTo(renamed)) file = renamed;
                }
                return file;
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    interface Call<T> {
        T run() throws Exception;
    }

    private <T> void start(final RequestCallBack<T> callBack, final Call<T> call) {
        main().post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    final T result = call.run();
                    main().post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>(result));
                        }
                    });
                } catch (Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                    main().post(new Runnable() {
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        });
    }

    /** Opens the request and writes its headers and body. */
    private HttpURLConnection open(HttpMethod method, String url, RequestParams params, RequestCallBack<?> callBack)
            throws IOException {
        boolean get = method == HttpMethod.GET;
        StringBuilder query = new StringBuilder();
        if (params != null) {
            encode(query, params.getQueryStringParams());
            if (get) encode(query, params.getBodyParams());
        }
        String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
        conn.setRequestMethod(method.name());
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (get || params == null) {
            if (params != null) setHeaders(conn, params);
            return conn;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params.getFileParams().isEmpty()) {
            StringBuilder form = new StringBuilder();
            encode(form, params.getBodyParams());
            body.write(form.toString().getBytes("UTF-8"));
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        } else {
            String boundary = "----xutils" + System.nanoTime();
            for (String[] p : params.getBodyParams()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                        + "\"; filename=\"" + f.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(f.getValue());
                try {
                    copy(in, body, 0, -1, true, null);
                } finally {
                    in.close();
                }
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        setHeaders(conn, params);
        byte[] bytes = body.toByteArray();
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = conn.getOutputStream();
        try {
            copy(new java.io.ByteArrayInputStream(bytes), out, 0, bytes.length, true, callBack);
        } finally {
            out.close();
        }
        return conn;
    }

    private static void setHeaders(HttpURLConnection conn, RequestParams params) {
        for (String[] h : params.getHeaders()) conn.setRequestProperty(h[0], h[1]);
    }

    private static void encode(StringBuilder sb, List<String[]> pairs) throws IOException {
        for (String[] p : pairs) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
        }
    }

    /** The reply body; a status of 300 or more fails with that status. */
    private static InputStream body(HttpURLConnection conn, String url) throws IOException, HttpException {
        int status = conn.getResponseCode();
        if (status >= 300) {
            InputStream err = conn.getErrorStream();
            if (err != null) err.close();
            throw new HttpException(status, conn.getResponseMessage());
        }
        return conn.getInputStream();
    }

    /** Copies in to out, telling callBack (if any) the progress on the main thread. */
    private static void copy(InputStream in, OutputStream out, final long done, final long total,
            final boolean uploading, final RequestCallBack<?> callBack) throws IOException {
        byte[] buf = new byte[8192];
        long current = done, told = done;
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            current += n;
            if (callBack != null && (current - told >= 256 * 1024 || current == total)) {
                told = current;
                final long now = current;
                main().post(new Runnable() {
                    public void run() {
                        callBack.onLoading(total, now, uploading);
                    }
                });
            }
        }
    }
}
