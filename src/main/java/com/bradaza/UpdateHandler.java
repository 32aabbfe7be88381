/*
 * Reports UpdateService's download outcome through its notification with id 0. Message 0 starts
 * the package installer for service.apkFile and makes the notification reopen that installer.
 * Message 111 changes the notification text and makes tapping it start UpdateService again.
 */
package com.bradaza;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {


    private final UpdateService service;


    UpdateHandler(UpdateService updateService) {
        this.service = updateService;


    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Uri uri = Uri.fromFile(service.apkFile);
                // 安装apk
                Intent installApk = new Intent(Intent.ACTION_VIEW);
                installApk.setDataAndType(uri,
                        "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
                // context, not from an Activity.
                installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(installApk);
                service.pendingIntent = PendingIntent.getActivity(service, 0, installApk,
                        0);
                service.notificationBuilder.setContentIntent(service.pendingIntent);

                service.notificationBuilder.setContentText("下载完成,点击安装。");
                // Both cases notify with id 0, so the success and failure texts replace one
                // another instead of stacking.
                service.notificationManager.notify(0, service.notificationBuilder.build());
                break;
            case 111:
                service.notificationBuilder.setContentText("下载失败，点击重新下载");
                // 当点击消息时就从新下载
                Intent intent = new Intent(service, UpdateService.class);
                service.pendingIntent = PendingIntent.getService(service, 0, intent, 0);
                service.notificationBuilder.setContentIntent(service.pendingIntent);
                service.notificationManager.notify(0, service.notificationBuilder.build());
                break;
            default:
                break;
        }
    }
}
