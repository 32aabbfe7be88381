/*
 * Shows a full-screen video monitor. The surface is sized to the display, and a broadcast receiver
 * switches between the loading, error and reconnect views. Background threads started from
 * lifecycle and click handlers drive the playback. onResume starts either MonitorSurfaceThread or
 * MonitorInitThread depending on restartPending, the back key starts MonitorReleaseThread, and
 * onDestroy starts MonitorStopThread. A daemon Timer runs a task every second from creation, and
 * tapping the reconnect image replaces it with a new timer and task after resetting retryCount.
 */
package com.bradaza;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class MonitorFullScreenActivity extends Activity implements View.OnClickListener {
    SharedPreferences loginPrefs;
    /**
     * 播放失败 计数器
     */
    int retryCount = 0;
    /**
     * 提示视频加载
     */
    private TextView loadingText;
    /**
     * 显示登录信息
     */
    TextView loginInfoText;
    /**
     * 视频播放
     */
    SurfaceView videoSurface;
    /**
     * 加载进度
     */
    ProgressBar progressBar;
    /**
     * 重新加载
     */
    ImageView reconnectImage;
    /**
     * Chooses which thread onResume starts; it is cleared both there and when reconnect is tapped,
     * so a set flag affects at most one resume.
     */
    private boolean restartPending;// 重启标识
    private final StatusReceiver statusReceiver = new StatusReceiver(); // 自定义接受者

    /**
     * 计时器
     */
    Timer timer = new Timer(true);
    Handler handler = new MonitorHandler(this);
    private TimerTask timerTask = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_fullscreen);
        // These preferences are handed to the AppSettings singleton together with the application
        // context rather than the activity context.
        loginPrefs = getSharedPreferences("LogInfo", Activity.MODE_PRIVATE);

        AppSettings.getInstance().setContext(getApplicationContext());
        AppSettings.getInstance().setPreferences(loginPrefs);
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // StatusReceiver compares the action strings literally, so these names must match the ones
        // it checks.
        filter.addAction("action_start_rendering");
        filter.addAction("action_dvr_outline");
        registerReceiver(statusReceiver, filter);
        initViews();
        // Daemon timer; schedule with delay 0 and period 1000 runs the task at once and then about
        // once a second.
        timer = new Timer(true);
        timerTask = new MonitorElapsedTask(this);
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 获得前一个界面返回的 设备参数 封装到DeviceBean中
     */
    final DeviceBean readDeviceBean() {
        DeviceBean deviceBean = new DeviceBean();
        // 获取摄像头IP地址
        String  ip      = this.getIntent().getStringExtra("ipAddress");
        String  para5      = this.getIntent().getStringExtra("para5");
        // 获取用户名
        String  user    = this.getIntent().getStringExtra("userName");
        // 获取摄像头密码
        String  pwd     = this.getIntent().getStringExtra("userPass");
        // 获取摄像头频道
        String channel  = this.getIntent().getStringExtra("channel");
        // Any extra absent from the launching Intent comes back as null and is stored in the bean
        // as null.
        deviceBean.setIpAddress(ip);
        deviceBean.setPara5(para5);
        deviceBean.setUserName(user);
        deviceBean.setUserPass(pwd);
        deviceBean.setChannel(channel);
        return deviceBean;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the receiver that onResume registers again when the activity comes back.
        unregisterReceiver(statusReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop work runs on its own thread so onDestroy returns without waiting for it.
        MonitorStopThread thread = new MonitorStopThread(this);
        thread.start();

    }

    /**
     * 重写返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The release thread is started and the key is still passed to super, so the default
            // back handling also runs.
            MonitorReleaseThread thread = new MonitorReleaseThread(this);
            thread.start();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 广播接受者
     */
    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Putting the constant first means a null action simply matches neither branch.
            if ("action_start_rendering".equals(intent.getAction())) {
                loadingText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                reconnectImage.setVisibility(View.GONE);
            }
            if ("action_dvr_outline".equals(intent.getAction())) {
                loadingText.setText(getString(R.string.tv_connect_cam_error));
                progressBar.setVisibility(View.GONE);
                reconnectImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_start_rendering");
        filter.addAction("action_dvr_outline");
        registerReceiver(statusReceiver, filter);
        // Each resume resets the views to the connecting state: progress visible, reconnect
        // hidden, connecting text loaded.
        loadingText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        reconnectImage.setVisibility(View.GONE);
        loadingText.setText(getString(R.string.tv_connect_cam));
        if (this.restartPending) {
            this.restartPending = false;
            MonitorSurfaceThread thread = new MonitorSurfaceThread(this);
            thread.start();
        } else {
            MonitorInitThread thread = new MonitorInitThread(this);
            thread.start();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        loadingText     = (TextView) findViewById(R.id.tv_Loading);
        loginInfoText   = (TextView) findViewById(R.id.tv_loginfo);
        videoSurface    = (SurfaceView) findViewById(R.id.sf_VideoMonitor_FullScreen);
        progressBar     = (ProgressBar) findViewById(R.id.progressBar1);
        reconnectImage  = (ImageView)findViewById(R.id.imageView1);
        // 重新加载视频
        reconnectImage.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams lp = videoSurface.getLayoutParams();
        // The surface is 200 px narrower than the screen and kept near 16:9 with integer math; a
        // 1080 px wide screen gives width 880, 880/16 = 55, height 55*9 = 495.
        lp.width = dm.widthPixels - 200;
        lp.height = lp.width/16*9;
        videoSurface.setLayoutParams(lp);
        Log.d("DEBUG",""+lp.width+""+lp.height);

        videoSurface.getHolder().addCallback(new MonitorSurfaceCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageView1:
            // Clearing the flag means a later onResume takes the init path.
            this.restartPending = false;
            this.progressBar.setVisibility(View.VISIBLE);
            this.reconnectImage.setVisibility(View.GONE);
            MonitorPreviewThread thread = new MonitorPreviewThread(this);
            thread.start();
            // Installs a new one-second schedule running MonitorTickTask, with retryCount
            // restarted from zero.
            timer = new Timer(true);
            retryCount = 0;
            timerTask = new MonitorTickTask(this);
            timer.schedule(timerTask, 0, 1000);
            break;
        default:
            break;
        }
    }
}
