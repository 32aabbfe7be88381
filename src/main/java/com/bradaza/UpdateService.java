/*
 * Downloads an application package in the background and shows its progress in the notification
 * bar. onHandleIntent runs downloadUpdate, which picks school.apk on external storage, builds a
 * notification that opens Login when tapped, and calls downloadFile. downloadFile streams the
 * response into the file, refreshes notification id 0 as bytes arrive, and returns the byte count.
 * The outcome goes to UpdateHandler: message 0 when more than zero bytes were written, 111 when
 * any exception escapes, and none when the body is empty.
 */
package com.bradaza;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {

    NotificationCompat.Builder notificationBuilder; // 通知栏的builder

    private File cacheFile = null; // 缓存

    File apkFile = null;

    NotificationManager notificationManager = null; // 通知对象

    private Notification notification = null; // 在通知栏中显示整个对象

    private Intent launchIntent = null;// 启动intent

    PendingIntent pendingIntent = null; // 链接intent

    /**
     * Receives the outcome messages; the service passes itself to it.
     */
    private Handler handler = new UpdateHandler(this);

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadUpdate(); //下载更新
    }

    /** 下载更新 **/
    private void downloadUpdate() {
        // 外部存储已挂载时才确定apk保存位置
        if ((Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState())) {
            // When storage is not mounted apkFile stays null, so the exists call below throws and
            // the catch sends message 111.
            apkFile = new File(Environment.getExternalStorageDirectory().getPath(), "school.apk");
        }

        // 获取系统通知栏的Service
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        // 期望展示标题
        notificationBuilder.setContentTitle("正在下载");
        // 期望展示的图标
        notificationBuilder.setSmallIcon(R.drawable.browser_addtodesktop);
        // 相告诉用户的文本
        notificationBuilder.setTicker("开始下载");
        // 点击之后需要跳转到的页面Intent
        launchIntent = new Intent(this, Login.class);
        // Request code 0 and no flags; tapping the notification opens Login.
        pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
        // 加入notificationBuilder之后继续执行
        notificationBuilder.setContentIntent(pendingIntent);

        Message message = handler.obtainMessage();
        message.what = 0;
        try {
            if (!apkFile.exists()) {
                // 创建新的apk文件
                apkFile.createNewFile();
            }

            // The body replaces the file's whole contents, since downloadFile opens it without
            // append.
            long length = downloadFile("https://downloads.example/software/school.apk", apkFile);

            // A zero-length download sends no message, so the handler hears nothing in that case.
            if (length > 0) {
                handler.sendMessage(message);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure, from file creation to a non-200 status, reuses the same message with
            // what set to 111.
            message.what = 111;
            handler.sendMessage(message);
        }
    }

    public long downloadFile(String downloadUrl, File fileName) throws Exception {
        int percent = 0;
        long totalLength = 0;
        // 文件总大小
        int updateTotalSize = 0;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            // Waits up to 10 seconds to connect and up to 20 seconds for each read.
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // -1 when the server sends no length, which selects the indeterminate progress branch
            // below.
            updateTotalSize = httpConnection.getContentLength();
            // Any status other than 200, redirects included, aborts the download with an exception
            // that reaches downloadUpdate.
            if (httpConnection.getResponseCode() != 200) {
                throw new Exception("fail!");
            }
            // The first notice is posted only after a 200 response and shows the title and ticker
            // without a bar.
            notificationManager.notify(0, notificationBuilder.build());

            is = httpConnection.getInputStream();
            fos = new FileOutputStream(fileName, false);

            byte[] buffer = new byte[4096];
            int readsize = 0;

            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                totalLength += readsize;
                // 下载百分比超过已通知的进度时才更新通知
                if (updateTotalSize <= 0) {
                    // 文件总大小未知时显示不确定进度
                    if (percent == 0) {
                        // With unknown size only the first chunk posts an indeterminate bar;
                        // percent then becomes 1, so this branch never notifies again.
                        percent++;
                        notificationBuilder.setProgress(0, 0, true);
                        notificationManager.notify(0, notificationBuilder.build());
                    }
                } else if ((percent == 0) || ((int) (totalLength * 100 / updateTotalSize) - 1) > percent) {
                    percent++;
                    notificationBuilder.setProgress(updateTotalSize, (int) totalLength, false);
                    notificationBuilder.setContentText("已下载:" + (int) (totalLength * 100 / updateTotalSize) + "%");
                    notificationManager.notify(0, notificationBuilder.build()); // 更新通知栏的下载进度
                }
            }
        }
        finally {
            // The connection and both streams are released on success and on failure alike.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // The number of bytes written, which downloadUpdate checks for being above zero.
        return totalLength;
    }
}
