/*
 * Application subclass set up once per process. It stores a static instance, tracks activities in
 * a list pruned by ActivityListCleaner, installs the crash handler and image loader, runs
 * OssManager init twice, initialises RongIM only in the listed processes, and ends with BaseApp.
 * The activity list supports finishing the newest activity, or finishing all of them and then
 * exiting the VM.
 */
package com.bradaza;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.bradaza.crash.CrashHandler;
import com.bradaza.attendance.RongImHelper;
import com.bradaza.homeworkhelper.oss.OssManager;
import com.bradaza.realtime.base.BaseApp;
import com.bradaza.tool.ActivityListCleaner;
import com.bradaza.tool.LogUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class XApp extends Application {

	private static final String TAG = XApp.class.getSimpleName();
	/**
	 * addActivity appends and finishLastActivity removes from the end; ActivityListCleaner
	 * receives this same list.
	 */
	private List<Activity> mActivityList = new ArrayList<Activity>();
	private static XApp mInstance;
    public static boolean mIMConnected = false;
	private WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();  

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		super.onCreate();
 		// Set first, so code that runs later in onCreate can already reach getInstance.
 		mInstance = this;

		registerActivityLifecycleCallbacks(new ActivityListCleaner(mActivityList));
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		initImageLoader(getApplicationContext());
		new OssManager().init(getApplicationContext());
		new com.bradaza.homeworkhelper.oss.OssManager().init(getApplicationContext());

		// The process name decides whether RongIM is initialised.
		String curProesss = getCurProcessName(this);

		// Only the main process "com.bradaza" and "io.rong.push" initialise RongIM. Any other
		// process, or a null name, skips it.
		if ((curProesss != null && "com.bradaza".equals(curProesss) ) || "io.rong.push".equals(curProesss)) {

			RongIM.init(this);
			RongImHelper.init(this);
		}
		BaseApp.init(this);
	}

	public static void initImageLoader(Context context) {
		// Worker threads run at NORM_PRIORITY - 2 (3). LIFO order loads the most recently
		// requested images first, and the disk cache is capped at 50 MiB with MD5-named files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.diskCacheSize(50 * 1024 * 1024) // 50 Mb
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs()
		.build();
        //Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
	}

    private String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Finds this pid among the running processes and returns its name, or null if no entry
        // matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized XApp getInstance() {
		return mInstance;
	}
	
	/**
	 * 将打开过的activity添加到list
	 */
	public void addActivity(Activity activity) {
		mActivityList.add(activity);
	}
	
	/**
	 * 列表中多于一个activity时，结束最后打开的activity
	 */
	public void finishLastActivity() {
		int size = mActivityList.size();
		// At least one activity always stays: with three tracked, only the one at index 2 is
		// removed and finished.
		if (size > 1) {
			Activity activity = mActivityList.get(size - 1);
			LogUtils.log(TAG, "activity=" + activity);
			if (activity != null) {
				// remove(Object) drops the first matching entry.
				mActivityList.remove(activity);
				activity.finish();
			}
		}
	}
	
	/**
	 * 点击退出按钮的时候退出程序
	 */
	public void exit() {
		// Every tracked activity is finished, and then System.exit(0) ends the process.
		for (Activity activity : mActivityList) {
			if (activity != null) {
				activity.finish();	
			}
		}
		System.exit(0);
	}

	/**
	 * Each call returns the same shared LayoutParams, so a change made by one caller is seen by
	 * all others.
	 */
	public WindowManager.LayoutParams getParams_2(){
		return mParams;
	}
}
