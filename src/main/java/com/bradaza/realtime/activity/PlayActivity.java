/*
 * Plays live video for either a single device held in cameraInfo or a square address held in
 * squareUrl, and shows details and comments for a device in a tabbed pager below the video.
 * onCreate sets the layout and sends the device-detail request. configurePlaying builds the
 * managers, handler, screen receiver and squareInfo, and initViews binds and sizes the views.
 * startRealPlay then hands a player, the surface holder and the handler to realPlayManager. Player
 * and timer messages come back through handleMessage, which drives the loading percentage,
 * success, failure and the flow ticks. Lifecycle callbacks, the screen-off receiver and the play
 * button all read and write the shared integer playStatus to decide whether to stop, restart or
 * just show the play button.
 */
package com.bradaza.realtime.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.realtime.R;
import com.bradaza.realtime.base.BaseFragment;
import com.bradaza.realtime.base.BaseFragmentActivity;
import com.bradaza.realtime.entity.MyCameraInfo;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.realtime.entity.RealPlaySquareInfo;
import com.bradaza.realtime.fragment.BottomPanelFragment;
import com.bradaza.realtime.fragment.CommentListFragment;
import com.bradaza.realtime.fragment.DescriptionFragment;
import com.bradaza.mm.utils.DensityUtil;
import com.bradaza.realtime.utils.OpenYSService;
import com.bradaza.realtime.utils.OrientationController;
import com.bradaza.realtime.utils.SecureValidate;
import com.bradaza.realtime.utils.SoundManager;
import com.bradaza.mm.view.PagerSlidingTabStrip;
import com.bradaza.realtime.widget.LoadingDialog;
import com.bradaza.realtime.widget.LoadingTextView;
import com.videogo.demo.DemoRealPlayer;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.CustomTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时播放界面
 */
public class PlayActivity extends BaseFragmentActivity implements Handler.Callback, SurfaceHolder.Callback,
													   View.OnTouchListener, BottomPanelFragment.BottomPanelListener,
													   OpenYSService.OpenServiceCallback,
													   SecureValidate.ValidateCallback {

    /**
     * Log tag passed to every LogUtil call in this activity.
     */
    static final String TAG = PlayActivity.class.getSimpleName();

    /**
     * Created only by initViewPager, which runs only when cameraInfo is set; onPanelDismissed
     * dereferences it without a check.
     */
    private DetailPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * 标题
     */
    private View titleLayout, titleInnerLayout;
    private TextView titleText;

    /**
     * Visible in portrait exactly while titleInnerLayout is hidden, and hidden while it is shown;
     * toggleTitleBar keeps the two opposite.
     */
    private Button backButton;

    /**
     * 播放、停止按钮
     */
    private ImageButton playButton, fullPlayButton;
    /**
     * 播放显示区域区域
     */
    private RelativeLayout realPlayLayout;
    /**
     * Video output; initPlayViews registers this activity as its SurfaceHolder callback, so
     * surfaceCreated and surfaceDestroyed can pass the holder to whichever player exists.
     */
    SurfaceView surfaceView;

    
    /**
     * 竖屏
     */
    View playControlLayout;
    /**
     * Landscape control bar; playControlLayout is the portrait one, and the methods that choose by
     * orientation show one of them and hide the other.
     */
    View fullOperateLayout;
    /**
     * Speed and total text written by updateFlowText, for example "256.00 k/s  0.50 MB ".
     */
    private TextView flowText;
    private CheckTextButton fullscreenButton;
    private CheckTextButton fullscreenFullButton;
    /**
     * Receives both fullscreen buttons in initViews; setOrientation enables or disables it, and
     * onStart and onStop resume and pause it.
     */
    private OrientationController orientationHelper;

    /**
     * 加载区域
     */
    private View loadingLayout;
    private TextView loadingTipText;
    private ImageView playIcon;
    /**
     * Percent label; showProgress stores the current percent both in its tag and in its text.
     */
    LoadingTextView loadingText;
    
  
    
    /**
     * Closed by dismissDialog, but only when it exists and is showing.
     */
    Dialog dialog;
 
    
    Handler handler = null;
    /**
     * Baseline for the speed figure: updateFlowText subtracts it from the new reading and then
     * stores that reading, and stopRealPlay resets it to 0.
     */
    private long lastFlow = 0;		   	// 上次统计所得的流量
    /**
     * Carries traffic across restarts: stopRealPlay adds the stopped player's reading to it, and
     * updateFlowText adds the live reading on top.
     */
    private long flowTotal = 0;			// 播放端计算出来的总流量
    private Rect playRect = null;
    /**
     * Registered in configurePlaying and unregistered in onDestroy when non-null.
     */
    private ScreenOffReceiver screenOffReceiver = null;

    /**
     * The timer and its task are cancelled and nulled together by cancelFlowTimer; startFlowTimer
     * cancels first, so at most one timer is held.
     */
    private Timer flowTimer = null;
    private TimerTask flowTimerTask = null;
    /**
     * Reset to 0 whenever a control bar is shown; onFlowTick hides both bars and toggles the title
     * bar when it reaches 5, then resets it.
     */
    int idleTicks = 0;	// 空闲周期个数

    private LoadingDialog loadingDialog = null;

    /**
     * Null until surfaceCreated and again after surfaceDestroyed; startRealPlay passes whatever it
     * currently holds, and a player started earlier gets the holder later in surfaceCreated.
     */
    private SurfaceHolder surfaceHolder = null;
    /**
     * PlayTouchListener attached to the surface; onTouch also forwards events to it for one view
     * id.
     */
    private CustomTouchListener touchListener = null;
    /**
     * Height divided by width. onPlayStatusChanged sets it from the message, so arg1 1280 and arg2
     * 720 give 0.5625, and it falls back to 0.5625 when arg1 is 0.
     */
    private float aspectRatio = 0.5625f;	// 视频宽高比

    /**
     * onResume also treats a value of 5 as restartable. Values 1 and 3 make startRealPlay return
     * early, and every stop path calls stopRealPlay for any value other than 2.
     */
    private int playStatus = 0;		//	0-未播放  1-正在播放  2-播放已停止  3-播放已成功  4-因锁屏或退到后台而停止

    /**
     * Set true when onStop stops playback, and set back to false at the end of onResume.
     */
    private boolean stopRequested = false;
    
    /**
     * Changed only in onConfigurationChanged; starts as portrait.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * While this is non-zero, setOrientation only logs and changes nothing.
     */
    private int forceOrientation = 0;
    /**
     * Set by startRealPlay for device playback. onResume and onCameraInfoLoaded stop playback and
     * show an error when its d() returns 1.
     */
    private com.videogo.realplay.l realPlayer = null;
    
    /**
     * Recorded in onPlayStarted.
     */
    private long playStartTime = 0;
    /**
     * Recorded in showError and onPlaySuccess.
     */
    private long statusTime = 0;


    /**
     * Only sets the layout and starts the HTTP request keyed by the intent's device_info_id extra;
     * views, handler and players are not set up here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        requestDeviceDetail(getIntent().getStringExtra("device_info_id"));
    }

    protected void onResume() {
        super.onResume();
        // 设备obj为空或者屏幕朝向为横向时, 不主动取拉流
        if ((cameraInfo == null) || (orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            return;
        }
        // Posts the soft-input hide 200 ms after resume.
        new Handler().postDelayed(new HideSoftInputRunnable(this), 200);
        // Views are re-bound on every resume, so the surface callback is added again and a new
        // touch listener is attached.
        initPlayViews();
        surfaceView.setVisibility(View.VISIBLE);
        LogUtil.c(TAG, "onResume real play status:" + playStatus);

        // 设备状态不在线，设备不存在
        if ((cameraInfo != null) && (cameraInfo.getStatus() != 1)) {
            if (playStatus != 2) {
                stopRealPlay();
            }
            showError(getString(R.string.realplay_fail_device_not_exist));
        } else if ((realPlayer != null) && (realPlayer.d() == 1)) {
            // 获取监控信息失败
        	if (playStatus != 2) {
                stopRealPlay();
            }
        	showError(null);
        	
        }  else if ((playStatus == 0) || (playStatus == 4) || (playStatus == 5)) {
            // 当前状态为未播放或者播放失败开启播放 
            startRealPlay();
        }
        stopRequested = false;
    }

    /**
     * Pairs with onStop, so the orientation helper runs only while the activity is visible.
     */
    protected void onStart() {
        super.onStart();
        if (orientationHelper != null) {
            orientationHelper.resume();
        }
    }

    protected void onStop() {
        super.onStop();
        if (orientationHelper != null) {
            orientationHelper.pause();
        }
        // Drops any pending 202 message, which would otherwise call startRealPlay after the
        // activity has left the screen.
        if (handler != null) handler.removeMessages(202);
        // 设备信息或广场地址不为空时停止播放
        if ((cameraInfo != null) || (squareUrl != null)) {
            if (playStatus != 2) {
                // The order matters: stopRealPlay sets status 2, and it is then overwritten with 4
                // so that onResume restarts playback.
                stopRequested = true;
                stopRealPlay();
                playStatus = 4;
                onPlayStopped();
            } else {
            	// Already stopped by the user: keep the play button up and do not mark the stop
            	// for restart.
            	showPlayButton();
            }
            surfaceView.setVisibility(View.INVISIBLE);
        }
    }


    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) handler.removeMessages(202);
        handler = null;
        

        if (realPlayManager != null) {
            // The manager is dropped after this call and is not used again by this activity.
            realPlayManager.a();
            realPlayManager = null;
        }

        // Non-null only if configurePlaying ran; unregisterReceiver throws for a receiver that was
        // never registered.
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }

        realPlayer = null;
        demoPlayer = null;
        orientationHelper = null;
    }


    // 播放的相关参数 
    String squareUrl = null;						// 广场url 	
    private RealPlaySquareInfo squareInfo = null;	// 广场信息，解析广场百科返回的信息
	MyCameraInfo cameraInfo = null;									// 设备entity

	
    private com.videogo.realplay.e realPlayManager = null;	// 播放管理接口
    
    private DemoRealPlayer demoPlayer = null;	// 广场播放器
    
    private SoundManager deviceManager = null;	// 对讲管理器
    private com.videogo.util.c screenInfo = null;		// 屏幕参数 

    /**
     * Builds the shared playback state. It must run before initViews, because updateLayoutParams
     * reads screenInfo and initTitleBar may read squareInfo.
     */
    final void configurePlaying() {
        
    	//设置实时预览的参数
        Application application = getApplication();
        realPlayManager = com.videogo.realplay.e.a(application);
        
        deviceManager = SoundManager.getInstance(application);
        screenInfo = com.videogo.util.c.a();

        DisplayMetrics disp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(disp);
        // Stores the display size in pixels; updateLayoutParams reads sizes back from screenInfo.
        screenInfo.a(disp.widthPixels, disp.heightPixels);

        // A fixed 25 dp, rounded up to whole pixels: at density 3.0 this gives 75, and at density
        // 1.5 it gives 37.5, rounded up to 38.
        int statusBarHeight = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
        screenInfo.a(statusBarHeight);

        // cancelFlowTimer and showProgress dereference handler, and this is the only place it is
        // created. This method must therefore run before either of them. onStop and onDestroy skip
        // it while it is null; onDestroy sets it back to null.
        handler = new Handler(this);

        // 注册屏幕开关屏幕锁屏监听广播
        screenOffReceiver = new ScreenOffReceiver();
        IntentFilter screenOffFilter = new IntentFilter();
        // Both actions are delivered, but ScreenOffReceiver acts only on SCREEN_OFF.
        screenOffFilter.addAction("android.intent.action.USER_PRESENT");
        screenOffFilter.addAction("android.intent.action.SCREEN_OFF");
        this.registerReceiver(screenOffReceiver, screenOffFilter);

        // 解析广场传递的参数
        squareInfo = new RealPlaySquareInfo();
        if (!TextUtils.isEmpty(squareUrl))
            parseSquareParams();
    }

    /**
     * 解析广场百科返回的信息
     */
    private void parseSquareParams() {
        // Swaps the first '&' for '?' so that Uri.parse sees a query string; for example
        // "x&squareid=7&cameraname=a" becomes "x?squareid=7&cameraname=a".
        Uri url = Uri.parse(squareUrl.replaceFirst("&", "?"));
        // Each number is parsed in its own try block, so a missing or bad value leaves just that
        // field unset while the rest are still read; Integer.parseInt(null) also throws
        // NumberFormatException.
        try {
            squareInfo.mSquareId = Integer.parseInt(url.getQueryParameter("squareid"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            squareInfo.mChannelNo = Integer.parseInt(Utils.a(squareUrl, "channelno=", "&"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        squareInfo.mCameraName = url.getQueryParameter("cameraname");

        try {
            squareInfo.mSoundType = Integer.parseInt(url.getQueryParameter("soundtype"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        squareInfo.mCoverUrl = url.getQueryParameter("md5Serial");
        // The cover address is built only when md5Serial is present: the screenInfo.k() prefix,
        // then the value, then "_mobile.jpeg".
        if (!TextUtils.isEmpty(squareInfo.mCoverUrl)) {
            squareInfo.mCoverUrl = screenInfo.k() + squareInfo.mCoverUrl
                    + "_mobile.jpeg";
        }
    }

    /**
     * 初始化界面
     */
    final void initViews() {
        // The order matters: the find calls must come before updateLayoutParams, which sets params
        // on loadingLayout and surfaceView, and before OrientationController, which receives the
        // fullscreen buttons.
        setContentView(R.layout.activity_play);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 标题区域
        initTitleBar();
        // 播放区域
        initPlayViews();
        //底部面板
        initBottomPanel();
        // loading区域
        initLoadingViews();

        updateLayoutParams();
        
        
        orientationHelper = new OrientationController(this, fullscreenButton, fullscreenFullButton);
        
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        loadingDialog.setCancelable(false);
        
        // The pager is built only for device playback, because both of its pages read cameraInfo.
        if (cameraInfo != null)
            initViewPager();
    }
    
    /**
     * The tab strip is attached after the adapter is set, so it can read the page titles.
     */
    private void initViewPager() {
    	pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
    }
    
    /**
     * Page 1 is the CommentListFragment built in DetailPagerAdapter.getItem.
     */
    @Override
    public void onCommentClicked() {
        viewPager.setCurrentItem(1, true);
    }
    
    /**
     * Reloads every comment fragment the adapter has instantiated; this requires that
     * initViewPager has run.
     */
    @Override
    public void onPanelDismissed() {
        pagerAdapter.reloadComments();
    }

    /**
     * 初始化标题区域
     */
    private void initTitleBar() {
    	titleLayout = findViewById(R.id.layout_title);
    	titleInnerLayout = findViewById(R.id.layout_title_inner);
    	titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (Button) findViewById(R.id.btn_back_circle);
    	
        // The device name takes priority over the square name when both are available.
        if (cameraInfo != null) {
            titleText.setText(cameraInfo.cameraName);
        } else if (squareUrl != null) {
            titleText.setText(squareInfo.mCameraName);
        }
        
        // The toggle flips the inner title's current visibility, so the starting state comes from
        // the layout.
        toggleTitleBar();
    }
    
    /**
     * Replaces whatever fragment sits in bottom_panel; the new panel gets camera_info only for
     * device playback.
     */
    private void initBottomPanel() {
    	FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    	BottomPanelFragment bottomPanel = new BottomPanelFragment();
    	if (cameraInfo != null){
    		Bundle mData = new Bundle();
            mData.putParcelable("camera_info", cameraInfo);
            bottomPanel.setArguments(mData);
    	}
        trans.replace(R.id.bottom_panel, bottomPanel);
        trans.commit();
    }

    /**
     * 初始化播放区域
     */
    private void initPlayViews() {
        playButton = (ImageButton) findViewById(R.id.btn_play);
        fullPlayButton = (ImageButton) findViewById(R.id.ib_play_full_play);

        realPlayLayout = (RelativeLayout) findViewById(R.id.layout_real_play);

        surfaceView = (SurfaceView) findViewById(R.id.sv_real_play);
        surfaceView.getHolder().addCallback(this);

        touchListener = new PlayTouchListener(this);
        surfaceView.setOnTouchListener(touchListener);

        fullscreenButton = (CheckTextButton) findViewById(R.id.fullscreen_button);
        fullscreenFullButton = (CheckTextButton) findViewById(R.id.fullscreen_full_button);

        fullOperateLayout = findViewById(R.id.play_full_operate_layout);

        playControlLayout = findViewById(R.id.layout_play_control);
        
        flowText = (TextView) findViewById(R.id.tv_play_flow);
        // Resets the traffic text each time the views are bound.
        flowText.setText("0k/s 0MB");
    }

    /**
     * 初始化Loading区域
     */
    private void initLoadingViews() {
        loadingLayout = findViewById(R.id.layout_play_loading);
        
        loadingTipText = (TextView) findViewById(R.id.tv_play_tip);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        loadingText = (LoadingTextView) findViewById(R.id.play_loading);
    }

    /**
     * 播放、停止按钮触摸事件
     * @param v		Button视图
     */
    public void onPlayClick(View v) {
        if (playStatus != 2) {
            stopRealPlay();
            onPlayStopped();
        } else {
            startRealPlay();
        }
    }
    
    /**
     * Stops first unless playback is already stopped, then closes the activity.
     */
    public void onBackClick(View v) {
        if (playStatus != 2) {
            stopRealPlay();
            onPlayStopped();
        }
        finish();
    }

    /**
     * Forwards events only for the gallery id, and returns false so the event is not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.realplay_pages_gallery)
            touchListener.b(event);
        return false;
    }
    
    /**
     * Back does the same as onBackClick and consumes the key; other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal;
        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            if (playStatus != 2) {
	                stopRealPlay();
	                onPlayStopped();
	            }
	            finish();
	            retVal = true;
	            break;
	        default:
	            retVal = super.onKeyDown(keyCode, event);
	            break;
        }
        return retVal;
    }

    /**
     * 点击播放区域切换控制栏和标题栏的显示
     */
    final void onScreenTap() {
        if (cameraInfo != null && realPlayer != null) {
        	if (cameraInfo.getStatus() == 1 && realPlayer.d() != 1) {
        		toggleControlPanel();
        		toggleTitleBar();
        	}
        } else if (squareUrl != null) {
        	toggleControlPanel();
    		toggleTitleBar();
        }
    }
    
    /**
     * Flips the bar that belongs to the current orientation; showing it resets idleTicks, so the
     * idle hide in onFlowTick starts counting again.
     */
    private void toggleControlPanel() {
    	if (orientation == Configuration.ORIENTATION_PORTRAIT) {
    		if (playControlLayout.getVisibility() == View.VISIBLE) {
                playControlLayout.setVisibility(View.GONE);
            } else {
                playControlLayout.setVisibility(View.VISIBLE);
                idleTicks = 0;
            }
    	} else {
    		if (fullOperateLayout.getVisibility() == View.VISIBLE) {
                fullOperateLayout.setVisibility(View.GONE);
            } else {
                fullOperateLayout.setVisibility(View.VISIBLE);
                idleTicks = 0;
            }
    	}
    }
    
    /**
     * In landscape it does nothing, because applyOrientationLayout hides the whole titleLayout
     * there.
     */
    private void toggleTitleBar() {
    	if (orientation == Configuration.ORIENTATION_PORTRAIT) {
    		if (titleInnerLayout.getVisibility() == View.VISIBLE) {
    			titleInnerLayout.setVisibility(View.GONE);
    			backButton.setVisibility(View.VISIBLE);
    		} else {
    			titleInnerLayout.setVisibility(View.VISIBLE);
    			backButton.setVisibility(View.GONE);
    		}
    	}
	}

    //------------------------------------全屏操作相关---------------------------------------
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// orientation must be stored before refreshLayout, because sizing and bar visibility both
		// read it.
		orientation = newConfig.orientation;
        refreshLayout();
		super.onConfigurationChanged(newConfig);
	}
    
    /**
	 * 更新屏幕方向，主要用于竖屏横屏的切换
	 */
	private void updateOrientationState() {
		if (playStatus == 3) {
			setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT ) {
			setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
   
	
    /**
     * Resizes first, then applies the visibility for the orientation.
     */
    private void refreshLayout() {
    	updateLayoutParams();
        applyOrientationLayout();
    }
    
    /**
     * Only SENSOR enables the helper; any other value, here PORTRAIT, calls disableAndRestore.
     */
    private void setOrientation(int newOrientation) {
		if (forceOrientation != 0) {
			LogUtil.a(TAG, "setOrientation mForceOrientation:" + forceOrientation);
			return;
		}

		if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
			orientationHelper.enable();
		} else {
			orientationHelper.disableAndRestore();
		}
	}
    /**
     * 横竖屏切换隐藏部分控件布局
     */
    private void applyOrientationLayout() {
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreenFlag(false);

            // Only the portrait branch re-evaluates the rotation lock.
            updateOrientationState();
            
            titleLayout.setVisibility(View.VISIBLE);
            playControlLayout.setVisibility(View.VISIBLE);
            fullOperateLayout.setVisibility(View.GONE);
        } else {
            setFullScreenFlag(true);

            titleLayout.setVisibility(View.GONE);
            playControlLayout.setVisibility(View.GONE);
            fullOperateLayout.setVisibility(View.VISIBLE);
        }
        // While loading (1), the bar for the new orientation is shown and idleTicks is reset.
        if (playStatus == 1) {
        	showControlsForOrientation();
        } 
	}
    
	/**
	 * 根据屏幕方向显示对应的播放控制区域
	 */
	private void showControlsForOrientation() {
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			playControlLayout.setVisibility(View.VISIBLE);
            fullOperateLayout.setVisibility(View.GONE);
		} else {
			playControlLayout.setVisibility(View.GONE);
            fullOperateLayout.setVisibility(View.VISIBLE);
		}

        idleTicks = 0;
	}
	
	/**
     * 全屏状态设置
     * @param fullscreen	true-进入全屏状态 false-关闭全屏状态
     */
    private void setFullScreenFlag(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    
    
    //------------------------------------更新界面相关---------------------------------------
    
	/**
	 * 显示加载界面百分比数字
	 * @param progress	当前进度百分比
	 */
	private void showProgress(int progress) {
		
	    loadingText.setTag(progress);
        loadingText.setText(progress + "%");

        handler.postDelayed(new LoadingPercentRunnable(this, progress), 500);
	}
    
    /**
     * 显示加载界面
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingTipText.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
    }
    
    /**
     * 显示开始按钮界面
     */
    public void showPlayButton() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingTipText.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);
    }
    
    /**
     * 显示消息界面
     * @param msg	消息内容
     */
    public void showMessage(String msg) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingTipText.setVisibility(View.VISIBLE);
        loadingTipText.setText(msg);
        loadingText.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
    }
    
    /**
     * 隐藏加载界面
     */
    private void hideLoading() {
        loadingLayout.setVisibility(View.INVISIBLE);
        loadingTipText.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    /**
     * 开启设备实时播放或者广场播放
     * 注：由于参数多变，目前采用传递不同类型参数执行不用代码
     */
    private void startRealPlay() {
        LogUtil.a(TAG, "startRealPlay");
        // Ignores repeat requests while loading or playing, such as a 202 message or onResult
        // arriving during playback.
        if (playStatus == 1 || playStatus == 3) {
            return;
        }

        // With no connection, only the network message is shown and playStatus is left unchanged.
        if (!ConnectionDetector.b(this)) {
            showError(getString(R.string.realplay_play_fail_becauseof_network));
            return;
        }

        // Status becomes 1 before a player is built, so calls that come in again return early.
        playStatus = 1;
        onPlayStarted();
        // Device playback needs cameraInfo and an empty squareUrl; otherwise a non-null squareUrl
        // selects the square player.
        if (cameraInfo != null && TextUtils.isEmpty(squareUrl)) {
            realPlayer = new com.videogo.realplay.l(this);
           
            realPlayer.a(handler);
            realPlayer.a(surfaceHolder);
            realPlayManager.a(realPlayer, cameraInfo.cameraId);
         
        } else if (squareUrl != null) {
           
            // The square player gets the handler and the current holder, which may still be null
            // until surfaceCreated.
            demoPlayer = new DemoRealPlayer(getApplicationContext());
            demoPlayer.setHandler(handler);
            demoPlayer.setPlaySurface(surfaceHolder);
            realPlayManager.a(demoPlayer, squareUrl);
            
        }
        
        showProgress(0); 
    }

    /**
     * 开始播放启动对应类型控件操作
     */
    private void onPlayStarted() {
    	playStartTime = System.currentTimeMillis();
        surfaceView.setVisibility(View.INVISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        showLoading();

        playButton.setBackgroundResource(R.drawable.play_stop_selector);
        fullPlayButton.setBackgroundResource(R.drawable.play_full_stop_selector);

        showControlsForOrientation();
    }

    /**
     * 停止播放
     * 注：由于参数多变，目前采用传递不同类型参数执行不用代码
     */
    private void stopRealPlay() {
        LogUtil.a(TAG, "stopRealPlay");

        playStatus = 2;
        cancelFlowTimer();

        // Only one player is handled, with the device player taking precedence; its reading goes
        // into flowTotal so the total survives a restart. The player references themselves are
        // kept.
        if (realPlayer != null){
            realPlayManager.a(realPlayer);
        	flowTotal += realPlayer.n();
        }
        else if (demoPlayer != null) {
            realPlayManager.a(demoPlayer);
            flowTotal += demoPlayer.getStreamFlow();
        }
        // The first speed sample after a restart is measured from 0.
        lastFlow = 0;
    }

    /**
     * 停止播放更新界面控件
     */
    private void onPlayStopped() {
        cancelFlowTimer();

        updateOrientationState();
        updateLayoutParams();
        
        showPlayButton();

        if (flowTotal > 0) {
            flowText.setVisibility(View.GONE);
            // Called with lastFlow, which stopRealPlay has just reset to 0 on the button and back
            // paths, so the text shows flowTotal with a zero speed.
            updateFlowText(lastFlow);
        } else {
        	flowText.setVisibility(View.GONE);
        }
        hideControls();

        playButton.setBackgroundResource(R.drawable.play_play_selector);
        fullPlayButton.setBackgroundResource(R.drawable.play_full_play_selector);
    }

    /**
     * 播放显示错误时, 停止播放更新界面
     * @param msg	显示出错的信息
     */
    private void showError(String msg) {
    	statusTime = System.currentTimeMillis();
        cancelFlowTimer();
        updateOrientationState();
        showMessage(msg);
        flowText.setVisibility(View.GONE);
        playButton.setBackgroundResource(R.drawable.play_play_selector);
        hideControls();
        fullPlayButton.setBackgroundResource(R.drawable.play_full_play_selector);
    }

    /**
     * 播放成功更新界面
     * 包括图像随视图变化(横竖屏切换), 按钮操作,开始流量统计任务
     */
    private void onPlaySuccess() {
    	statusTime = System.currentTimeMillis();
        updateOrientationState();
        
        hideLoading();
        flowText.setVisibility(View.GONE);
        playButton.setBackgroundResource(R.drawable.play_stop_selector);
        fullPlayButton.setBackgroundResource(R.drawable.play_full_stop_selector);
        startFlowTimer();
       
    }
    
    private void hideControls() {
        playControlLayout.setVisibility(View.GONE);
        fullOperateLayout.setVisibility(View.GONE);
    }
    
    
    /**
     * Gives the new surface to whichever player exists, device first, and keeps it for players
     * started later.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (realPlayer != null) {
        	realPlayer.a(holder);
        } else if (demoPlayer != null) {
            demoPlayer.setPlaySurface(holder);
        }
        surfaceHolder = holder;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Detaches the players before the surface goes away; later starts get null until the next
     * surfaceCreated.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (realPlayer != null) {
        	realPlayer.a((SurfaceHolder) null);
        } else if (demoPlayer != null) {
            demoPlayer.setPlaySurface(null);
        }
        surfaceHolder = null;
    }


    /**
     * 开启流量统计计时任务
     */
    private void startFlowTimer() {
        cancelFlowTimer();

        flowTimer = new Timer();
        flowTimerTask = new PlayTimerTask(this);
        flowTimer.schedule(flowTimerTask, 0, 1000);
    }

    /**
     * 取消流量统计任务
     */
    private void cancelFlowTimer() {
        // Also removes queued 200 messages, so a tick posted just before the cancel cannot reach
        // onFlowTick afterwards; this requires a non-null handler.
        handler.removeMessages(200);
        if (flowTimer != null) {
            flowTimer.cancel();
            flowTimer = null;
        }

        if (flowTimerTask != null) {
            flowTimerTask.cancel();
            flowTimerTask = null;
        }
    }

    // 更新计算所得流量显示字符串
    private void updateFlow() {
        if ((realPlayer != null || demoPlayer != null) && flowText.getVisibility() == View.VISIBLE) {
            long flowSize = (realPlayer != null ) ? realPlayer.n() : demoPlayer.getStreamFlow();
            updateFlowText(flowSize);
        }
    }

    /**
     * 更新显示流量
     * @param flow	当前累计所得流量
     */
    private void updateFlowText(long flow) {
        long flowDiff = flow - lastFlow;
        if (flowDiff < 0) {
            flowDiff = 0;
        }

        float flowSpeed = flowDiff / 1000.0f;
        String speedStr = String.format("%.2f k/s ", flowSpeed);

        long totalFlow = flowTotal + 1 * flow;

        String str;
        // The threshold equals 1024*1024*1000, the same divisor used for GB, so the unit switches
        // exactly at 1.00 GB.
        if (totalFlow >= 1048576000) {
            str = String.format("%.2f GB ", totalFlow / (1024.0f * 1024.0f * 1000.0f));
        } else {
            str = String.format("%.2f MB ", totalFlow / (1024.0f * 1000.0f));
        }

        flowText.setText(speedStr + " " + str);

        // The new reading becomes the baseline for the next tick.
        lastFlow = flow;
    }

    /**
     * Runs for message 100 right after progress is set to 20. If d() already returns 1, it stops
     * unless stopped and shows an empty error.
     */
    private void onCameraInfoLoaded() {
        LogUtil.c(TAG, "handleGetCameraInfoSuccess");

        if ((realPlayer != null) && (realPlayer.d() == 1)) {
            // 已经播放失败了
            if (playStatus != 2) {
                stopRealPlay();
            }
        	showError(null);
        }
    }

    private void onPlayStatusChanged(Message msg) {
        playStatus = 3;
        // The cast applies to arg2 before the division, so 720 over 1280 gives 0.5625 rather than
        // 0; a zero arg1 takes the default instead.
        if (msg.arg1 != 0)
            aspectRatio = (float) msg.arg2 / msg.arg1;
        else
            aspectRatio = 0.5625f;

        updateLayoutParams();
        onPlaySuccess();
    }
    
    /**
     * Stops first so that playStatus is 2 before handleErrorCode chooses what to show.
     */
    private void handlePlayFail(int arg1, int arg2) {
        LogUtil.a(TAG, "handlePlayFail:" + arg1);

        stopRealPlay();

        handleErrorCode(arg1);
    }

    /**
     * 更新视图参数, 视屏尺寸按屏幕宽高比缩放显示， 更新图像显示控件和Loading区域显示控件参数
     */
    private void updateLayoutParams() {
        int screenWidth = screenInfo.d();
        // In portrait the height passed on is e() minus f(); in landscape it is e() as is.
        int screenHeight = (orientation == Configuration.ORIENTATION_PORTRAIT) ? 
        		screenInfo.e() - screenInfo.f() : screenInfo.e();

        // Utils.a receives the ratio, the orientation, a default box of the screen width by 0.5625
        // of it (1080 gives 607 after truncation) and the available area.
        RelativeLayout.LayoutParams videoParams = Utils.a(aspectRatio, orientation,
                screenInfo.d(), (int)(screenInfo.d() * 0.5625f), screenWidth, screenHeight);

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, videoParams.height);
        // In portrait both the loading area and the surface are fixed at 200 dp tall, whatever
        // height Utils.a returned; the surface keeps the computed width while the loading area
        // spans the parent.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            loadingParams.height = DensityUtil.dip2px(this, 200);
        }
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout.setLayoutParams(loadingParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoParams.width, videoParams.height);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = DensityUtil.dip2px(this, 200);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        surfaceView.setLayoutParams(layoutParams);
    }

    // 计时器处理
    private void onFlowTick() {
        if (idleTicks == 5) {
            idleTicks = 0;
            hideControls();
            toggleTitleBar();
        }
        updateFlow();
    }

    // 根据错误代码提示不同错误
    private void handleErrorCode(int arg1) {
        String errorStr = null;

        switch (arg1) {
            case 2003:
            case 340404:
            case 380121:
            case 400003:
                // These codes also set the cached device status to 0, so onScreenTap then ignores
                // taps and the next onResume shows the not-exist message.
                if (cameraInfo != null) {
                    cameraInfo.setStatus(0);
                }
                errorStr = getString(R.string.realplay_fail_device_not_exist);
                break;
            case 2009:
                errorStr = getString(R.string.realplay_fail_connect_device);
                break;
            case 10002:
            case 10003:
            case 20004:
            case 340412:
            case 380128:
            case 380253:
                // Opens the login page and returns, leaving the UI as stopRealPlay left it.
                EzvizAPI.getInstance().gotoLoginPage();
                return;
            case 10011:
                // errorStr stays null here, so the stopped UI is shown; onResult restarts playback
                // if the dialog reports 0.
                OpenYSService.showOpenServiceDialog(this, this);
                break;
            case 20005:
                SecureValidate.startValidation(this, this);
                break;
            // Returns without any UI update.
            case 330001:
            case 330002:
                return;
            case 330005:
            case 330426:
            case 340005:
            case 340410:
            case 380045:
                errorStr = getString(R.string.remoteplayback_over_link);
                break;
            case 330409:
            case 340409:
                errorStr = getString(R.string.realplay_set_fail_status);
                break;
            // No message is set, so these codes fall through to onPlayStopped.
            case 340411:
            case 400011:
                break;
            case 340454:
            	errorStr = getString(R.string.realplay_share_time_over);
            	break;
            case 340544:
                errorStr = getString(R.string.realplay_play_no_video_source);
                break;
            case 400028:
                errorStr = getString(R.string.device_password_is_null);
                break;
            default:
                // Unlisted codes get the generic failure text built by Utils.b with the code.
                errorStr = Utils.b(this, R.string.realplay_play_fail, arg1);
                break;
        }

        if (!TextUtils.isEmpty(errorStr)) {
            showError(errorStr);
        } else {
            onPlayStopped();
        }
    }

   

    /**
     * 监控屏幕的开关屏，如果是关屏的情况下 停止播放
     *
     */
    private class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && playStatus != 2) {
                stopRealPlay();
                playStatus = 4;
                onPlayStopped();
            }
        }
    }

	@Override
	public boolean handleMessage(Message msg) {
		if (isFinishing()) {
            return false;
        }
	
	    // Loading stages raise the percent: 100 gives 20, 125 gives 40, 126 gives 60 and 127 gives
	    // 80, after startRealPlay began at 0. Every branch returns false.
	    switch (msg.what) {
		    case 100:
		    	showProgress(20);
		    	onCameraInfoLoaded();
		        break;
		    case 125:
		    	showProgress(40);
		        break;
		    case 126:
		    	showProgress(60);
		        break;
		    case 127:
		    	showProgress(80); 
		    	break;
		    case 102:
		        onPlayStatusChanged(msg);
		        break;
		    case 200:
		        onFlowTick(); // 计时
		        break;
		    case 202:
		        startRealPlay();
		        break;
		    case 103:
		        handlePlayFail(msg.arg1, msg.arg2);
		        break;
		    default:
		    	break;
	    }
		return false;
	}

    /**
     * Shared result callback for the service dialog and the validation flow; only 0 retries, and
     * startRealPlay returns early if playback is already loading or playing.
     */
    @Override
    public void onResult(int result) {
        if (result == 0)
            startRealPlay();
    }

	/**
     * 请求设备详情
     * @param cameraId	设备id
     */
    private void requestDeviceDetail(String cameraId) {
    	// Sends the ParamsBuilder output as the json body parameter with the cache expiry set to
    	// 0; PlayInfoRequestCallback receives the reply.
    	String str = ParamsBuilder.getInstance(this).deviceDetail(cameraId);
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("json", str);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0L);
		http.send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:80/boss/appdis/A7005",
				params,
				new PlayInfoRequestCallback(this));
    	
    }
	
    
    // 关闭提示框
    final void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
    
    /**
     * Pager Adapater class for details.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = getResources().getStringArray(R.array.camera_detail);
        /**
         * Holds tags in the FragmentPagerAdapter form android:switcher:viewId:itemId so that
         * reloadComments can find fragments; one tag is added per instantiateItem call, so tags
         * can repeat.
         */
        private List<String> fragmentTags = new ArrayList<String>();

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
        
        @Override
        public Fragment getItem(int pagePosition) {
            BaseFragment fragment = null;
            switch (pagePosition) {
                case 0:
                    fragment = new DescriptionFragment();
                    Bundle mDescriptData = new Bundle();
                    // cameraInfo is non-null here, because the pager is created only when it is
                    // set.
                    mDescriptData.putParcelable("camera_info", cameraInfo);
                    fragment.setArguments(mDescriptData);                  
                    break;
                case 1:
                    fragment = new CommentListFragment();
                    Bundle mCommentData = new Bundle();
                    mCommentData.putString("camera_id", cameraInfo.cameraId);
                    fragment.setArguments(mCommentData);
                    break;
                default:
                    throw new IllegalArgumentException("Wrong page given " + pagePosition);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getItemId defaults to the position, so page 1 in the pager gets the tag
            // "android:switcher:<id>:1", which matches the tag FragmentPagerAdapter gives the
            // fragment.
            fragmentTags.add(makeFragmentTag(container.getId(), (int) getItemId(position)));
            return super.instantiateItem(container, position);
        }

        public void reloadComments() {
            // Only tags whose fragment still exists in the manager and is a CommentListFragment
            // are reloaded.
            for (String tag : fragmentTags) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment != null && fragment instanceof CommentListFragment) {
                    ((CommentListFragment) fragment).reload();
                }
            }
        }

        private String makeFragmentTag(int viewId, int fragmentId) {
            return "android:switcher:" + viewId + ":" + fragmentId;
        }
        
    }

}
