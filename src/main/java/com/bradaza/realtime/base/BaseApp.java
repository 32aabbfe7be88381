/*
 * Application class that keeps a static reference to itself, a shared list of open activities, and
 * app-wide setup. onCreate publishes the instance, hooks an ActivityListCleaner to the list, and
 * sets up the image loader and OssManager. The static init is not called from onCreate; it sets up
 * the EzvizAPI SDK, its server URLs and the access token. The base activity classes add themselves
 * to the list, and finishLastActivity and exit work on that same list.
 */
package com.bradaza.realtime.base;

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
import com.bradaza.realtime.entity.AccessToken;
import com.bradaza.realtime.oss.OssManager;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.tool.ActivityListCleaner;
import com.videogo.openapi.EzvizAPI;

import java.util.ArrayList;
import java.util.List;

public class BaseApp extends Application
{
	
	
	private static final String TAG = BaseApp.class.getSimpleName();

	public static boolean mIMConnected = false;
	private static BaseApp mInstance;
	/**
	 * Used by init when setting up EzvizAPI; API_URL and WEB_URL below go to setServerUrl there.
	 */
	public static String APP_KEY = "YOUR_APP_KEY";
	public static String API_URL = "https://open.ys7.com";
	public static String WEB_URL = "https://auth.ys7.com";
	/**
	 * Activities from the base classes are added here; entries are removed by finishLastActivity and
	 * when the activity is destroyed.
	 */
	private List<Activity> mActivityList = new ArrayList<Activity>();
	/**
	 * Created once and returned by getParams_2, so every caller gets the same instance.
	 */
	private WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

	
    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate()
    {
        super.onCreate();
        // Set first, so later getInstance calls, such as those in the base activities, return this
        // app.
        mInstance = this;
        registerActivityLifecycleCallbacks(new ActivityListCleaner(mActivityList));
        initImageLoader(getApplicationContext());

        // oss初始化
        OssManager ossManager = new OssManager();
        ossManager.init(getApplicationContext());
        
    }



    public static void init(Application application) {
        EzvizAPI.init(application, APP_KEY);
        EzvizAPI.getInstance().setServerUrl(API_URL, WEB_URL);
        new AccessToken(application).init();
    }

    /**
     * Returns the name of the running process whose pid matches this one, or null when no entry
     * matches.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }
	
	/**
	 * 获取自己的实例
	 * @return
	 */
	public static synchronized BaseApp getInstance() {
		return mInstance;
	}

	
    /**
     * universal-image-loader使用配置
     * 
     * @param context
     */
    public static void initImageLoader(Context context)
    {
        // Threads run at priority 3 (NORM_PRIORITY 5 minus 2). LIFO order loads the most recently
        // requested images first. Only one size per image is cached in memory, and the disk cache
        // holds 50 MiB under MD5-derived file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
    

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void finishLastActivity()
    {
        int size = mActivityList.size();
        // Only acts when more than one activity is listed, so the first one always stays; with one
        // or none nothing happens.
        if(size>1){
            Activity activity = mActivityList.get(size-1);//最后一个
            LogUtils.debug(TAG,"activity="+activity);
            if(activity != null){
                mActivityList.remove(activity);
                activity.finish();
            }
        }
    }
    
    public void exit() {
        // finish only asks each activity to close; System.exit(0) below then ends the whole
        // process.
        for (Activity activity : mActivityList) {
            if (activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }

	public WindowManager.LayoutParams getParams_2() {
		return mParams;
	}
}
