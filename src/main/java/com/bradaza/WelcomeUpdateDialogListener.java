/*
 * Dialog button handler that dismisses the dialog, shows a short toast, starts UpdateService and
 * opens Login from the Welcome context. startService returns without waiting, so Login opens while
 * the service runs.
 */
package com.bradaza;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class WelcomeUpdateDialogListener implements DialogInterface.OnClickListener {


    final Welcome welcome;

    WelcomeUpdateDialogListener(Welcome welcome) {
        this.welcome = welcome;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(welcome.getApplicationContext(), "正在后台下载中...", Toast.LENGTH_SHORT).show();
        // 启动后台任务
        Intent intent = new Intent(welcome, UpdateService.class);
        welcome.startService(intent);
        // 让用户进入程序
        welcome.startActivity(new Intent(welcome, Login.class));
    }
}
