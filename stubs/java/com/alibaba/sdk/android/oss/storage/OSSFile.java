// Stand-in for the Alibaba OSS Android SDK 1.x: one object of a bucket. Uploading PUTs the file's
// bytes to http://<host>/<bucket>/<key>, signed through the service's TokenGenerator; that URL
// then serves them.
package com.alibaba.sdk.android.oss.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.util.OSSLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the whole file into memory and signs a PUT through the token generator. The signature
 * covers the method, the MD5 (or empty), the content type, a GMT date shifted by the clock offset,
 * and /bucket/key. It then streams the bytes in 64 KiB chunks and posts the cumulative byte count
 * to the main thread after each chunk. A missing upload path, any non-2xx status or any other
 * exception surfaces as OSSException. uploadInBackground runs the same path on a daemon thread and
 * posts the result callback to the main looper.
 */
public class OSSFile {
    private final String bucketName;
    private final String hostId;
    private final String objectKey;
    private final TokenGenerator tokenGenerator;
    private final long clockOffsetMillis;
    private final ClientConfiguration conf;
    private String uploadFilePath;
    private String contentType;
    private boolean checkMd5sum;

    public OSSFile(String bucketName, String hostId, String objectKey, TokenGenerator tokenGenerator,
            long clockOffsetMillis, ClientConfiguration conf) {
        this.bucketName = bucketName;
        this.hostId = hostId;
        this.objectKey = objectKey;
        this.tokenGenerator = tokenGenerator;
        this.clockOffsetMillis = clockOffsetMillis;
        this.conf = conf;
    }

    /** Where the object is served once uploaded. */
    public String getResourceURL() {
        return "http://" + hostId + "/" + bucketName + "/" + objectKey;
    }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        if (!new File(path).isFile()) throw new FileNotFoundException(path);
        this.uploadFilePath = path;
        this.contentType = contentType;
    }

    /** Sends the Content-MD5 of the bytes, which the server checks. */
    public void enableUploadCheckMd5sum() {
        this.checkMd5sum = true;
    }

    /** Uploads on the calling thread. */
    public void upload() throws OSSException {
        upload(null);
    }

    /** Uploads on a background thread; callback is called on the main thread. */
    public void uploadInBackground(final SaveCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread("oss-upload") {
            @Override
            public void run() {
                try {
                    upload(callback);
                    main.post(new Runnable() {
                        public void run() {
                            callback.onSuccess(objectKey);
                        }
                    });
                } catch (final OSSException e) {
                    main.post(new Runnable() {
                        public void run() {
                            callback.onFailure(objectKey, e);
                        }
                    });
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private void upload(final SaveCallback progress) throws OSSException {
        try {
            if (uploadFilePath == null) throw new OSSException("no upload file set");
            final byte[] bytes = Files.readAllBytes(new File(uploadFilePath).toPath());
            String type = contentType == null ? "" : contentType;
            String md5 = checkMd5sum
                    ? Base64.encodeToString(MessageDigest.getInstance("MD5").digest(bytes), Base64.NO_WRAP) : "";
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date(System.currentTimeMillis() + clockOffsetMillis));
            String resource = "/" + bucketName + "/" + objectKey;
            String token = tokenGenerator.generateToken("PUT", md5, type, date, "", resource);
            OSSLog.logD("PUT " + getResourceURL() + " (" + bytes.length + " bytes)");

            HttpURLConnection conn = (HttpURLConnection) new URL(getResourceURL()).openConnection();
            conn.setConnectTimeout(conf.getConnectTimeout());
            conn.setReadTimeout(conf.getSocketTimeout());
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestProperty("Authorization", token);
            conn.setRequestProperty("Date", date);
            conn.setRequestProperty("Content-Type", type);
            if (checkMd5sum) conn.setRequestProperty("Content-MD5", md5);
            OutputStream out = conn.getOutputStream();
            try {
                for (int off = 0; off < bytes.length; off += 64 * 1024) {
                    final int sent = Math.min(bytes.length, off + 64 * 1024);
                    out.write(bytes, off, sent - off);
                    if (progress != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progress.onProgress(objectKey, sent, bytes.length);
                            }
                        });
                    }
                }
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            if (status / 100 != 2) throw new OSSException("upload of " + objectKey + " failed: " + status + " " + conn.getResponseMessage());
            conn.getInputStream().close();
        } catch (OSSException e) {
            throw e;
        } catch (Exception e) {
            throw new OSSException(e);
        }
    }
}
