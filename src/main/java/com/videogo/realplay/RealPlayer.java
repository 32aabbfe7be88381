/*
 * Plays live video from one camera through one of four stream sources: a direct device connection
 * (HCNetSDK), a CAS session, an RTSP engine or a PPV client, all feeding one decoder port. Each
 * source's callback sends header packets to processStreamHeader, which reopens the decoder, and
 * other packets to processStreamData; every packet also goes to saveRecord for local recording and
 * is added to mStreamFlow. Start methods set status 3 on success and stop methods set status 2,
 * and the CAS and RTSP message callbacks restart playback only while the status is 3. mStopStatus,
 * set from outside, makes start methods return between blocking steps and keeps stream data out of
 * the decoder. Results and errors reach the caller only as messages on the Handler given to
 * setHandler.
 */
package com.videogo.realplay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_CHAN_GLINTLIGHT_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hik.ppvclient.AVDataCallBack;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ProgressNotifyCallBack;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.hik.ppvclient.ST_STEP_INFO;
import com.hik.streamconvert.StreamConvert;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.videogo.ad.AdPlayThread;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.PPVClientException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.exception.VideoGoRemoteException;
import com.videogo.exception.VideoGoStateException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EzvizAPI;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.LogUtil;
import com.videogo.util.SettingsManager;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public class RealPlayer extends MediaPlayer implements CASClientCallback,RtspClientCallback,AVDataCallBack,ProgressNotifyCallBack,RealPlayCallBack{
	
	//视频解码每次送入的数据量的大小
	private static final int PLAYBUF_SIZE = 2097152 ;
	private static final int REAL_CONNECT_TIMEOUT = 15;

	private static final String TAG = "RealPlayer";
	
	//显示回调
    private PlayerCallBack.PlayerDisplayCB mPlayerDisplayCB;

	//海康网络SDK类
	private HCNetSDK mNetSDK = null;
	private CASClient mCASClient = null;
	private RtspClient mRtspClientSDK = null;
	private PPVClient mPPVClientSDK = null;
	//海康网络SDK预览句柄
	private int mNetSDKHandle = -1;
	/**
	 * CAS session from createSession; -1 means no session, and closeCasConn does nothing for -1.
	 */
	private int mSessionHandle = -1;
	//播放组件类
	private Player mPlaySDK = null;
	/**
	 * Decoder port from getPort, or -1 when none is open; openPlayer refuses to run unless this is
	 * -1, so closePlayer must run before any reopen.
	 */
	private int mPlayPort = -1;
	/**
	 * May still be null when the decoder opens; setPlaySurface later moves an open port onto the
	 * new surface.
	 */
	private SurfaceHolder mPlaySurface = null;
	private AdPlayThread mAdThread = null;
	/**
	 * Starts true and is set back to true by every stop method, so openSound after a restart calls
	 * playSound without letting its result clear the flag.
	 */
	private boolean mIsSoundOpen = true;
	/**
	 * One Calendar reused by getOSDTime, so each call overwrites the values a caller got from an
	 * earlier call.
	 */
	private final Calendar mOSDTime = new GregorianCalendar();
	/**
	 * Byte total over every source callback, headers included; only resetStreamFlow zeroes it.
	 */
	private long mStreamFlow = 0;
	/**
	 * 3 is set by each start method on success and 2 by each stop method; the restart callbacks
	 * act only on 3, and setDisplayRegion rejects 0 and 1.
	 */
	private int mStatus = 0;
	private int mRtspEngineIndex = -1;
	/**
	 * Restarts counted across both the CAS and the RTSP restart paths; once it reaches 3, both
	 * paths send a failure message instead of restarting.
	 */
	int mRetryCount = 0;
	private int mDeviceID = -1;
	private int mStreamId = -1;
	DeviceInfoEx mDeviceInfoEx = null;
	private int mChannelNo = -1;
	private int mStreamType = -1;
	/**
	 * 1 while a local recording is active; saveRecord writes packets only then.
	 */
	private int mIsRecord = 0;
	private StreamConvert mStreamConvert = null;
	/**
	 * StreamConvert handle for the recording file, -1 when none exists; saveRecord creates it on
	 * the first packet after startRecord.
	 */
	private int mTransHandle = -1;
	private String mRecordFilePath = "";
	//保存数据头，来开启MediaPlayer
	private byte[] mHikHeader = null;
	private int mHeaderLen = 0;
	boolean mDisplay = false;
	/**
	 * Bytes counted from CAS and PPV packets after a start; going past 150 starts the P2P display
	 * timer once.
	 */
	private long mP2pStreamLen = 0L;
	private Timer mP2PDisplayTimer = null;
	private TimerTask mP2PDisplayTimerTask = null;
	/**
	 * True from each CAS or PPV start until the P2P display timer has been started, so the timer
	 * is started once per start.
	 */
	private boolean mIsP2PDisplay = true;
	private String mSessionID = null; 	
	private ST_STREAM_INFO mStreamInfo = null;
	/**
	 * Zeroed on every CAS data packet and whenever stopCASReconnTimer runs.
	 */
	int mCASReconn = 0;
	private Timer mCASReconnTimer = null;
	private TimerTask mCASReconnTimerTask = null;
	/**
	 * Zeroed on every RTSP data packet and whenever stopRtspReconnTimer runs.
	 */
	int mRtspReconn = 0;
	private Timer mRtspReconnTimer = null;
	private TimerTask mRtspReconnTimerTask = null;
	private String mHardwareCode = null;
	private Handler mHandler = null;
	//停止的状态位
	boolean mStopStatus = false;
	/**
	 * Filled by PPVGetStepInfo during a PPV start and handed out as the same list object by
	 * getStepInfoList.
	 */
	private final List<ST_STEP_INFO> mStepInfoList = new ArrayList<ST_STEP_INFO>();
	//播放方式
	int mRealPlayType = 0;
	private long[] mRtspTimes = new long[10];	
	/**
	 * Advertising bitmap loaded by setCameraInfo and drawn by AdPlayThread; stopAdPlay recycles
	 * it.
	 */
	private Bitmap mAdImage = null;
	private AppManager mAppManager = null;	
	private CameraInfoEx mCameraInfoEx = null;
	/**
	 * Timing marks for header, data, start and connect events; setRealPlayType resets it.
	 */
	PlayTimeInfo mPlayTimeInfo = null;
	private Context mContext = null;
			
	/**
	 * Takes the shared SDK handles from AppManager and only logs missing ones, so each start
	 * method checks its own handle again and throws when it is null. Session ID and hardware code
	 * are read once here for later CAS calls.
	 */
	public RealPlayer(Context context){
		// Built once here and registered on each newly opened port by openPlayer.
		mPlayerDisplayCB = new DisplayCallback(this);
		mContext = context;
		mAppManager = AppManager.getInstance();
		//获取各SDK句柄
	    mPlaySDK = mAppManager.getPlaySDK();
	    if(null == mPlaySDK) {
			LogUtil.errorLog(TAG, "initialize() Player handle is null!");

		}
		mNetSDK = mAppManager.getNetSDK();
		if (null == mNetSDK) {
			LogUtil.errorLog(TAG, "initialize() NetSDK handle is null!");
		} 
		mCASClient = mAppManager.getCASClient();
		if (null == mCASClient) {
			LogUtil.errorLog(TAG, "initialize() CASClient handle is null!");
		}
		mRtspClientSDK = mAppManager.getRtspClient();
		if (null == mRtspClientSDK) {
			LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");

		}
		mPPVClientSDK = mAppManager.getPPVClient();
		if (null == mPPVClientSDK) {
			LogUtil.errorLog(TAG, "initialize() PPVClient handle is null!");

		}            
		mStreamConvert = StreamConvert.a();
		
		mSessionID = SettingsManager.getInstance().getSessionId();
		mHardwareCode = SettingsManager.getInstance().getHardwareCode();
		
		mPlayTimeInfo = new PlayTimeInfo();
	}
	
	public PlayTimeInfo getPlayTimeInfo() {
		return mPlayTimeInfo;
	}
	
	public int getRealPlayType() {
		return mRealPlayType;
	}
	
	/**
	 * Resetting the timing info here means each change of play type, including every restart,
	 * starts its timing afresh.
	 */
	public void setRealPlayType(int type) {
		mRealPlayType = type;
		mPlayTimeInfo.reset();
	}
	
	public void setStopStatus(boolean status) {
		mStopStatus = status;
	}
	
	public boolean getStopStatus() {
		return mStopStatus;
	}
	    
	/*
	 * 实时流回调函数
	 */
	@Override
	public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] iDataBuf, int iDataSize) {
		// Data type 1 is the stream header: it is stored before processing so later data can
		// reopen the decoder from it; any other type goes straight to the decoder.
		if (1 == iDataType) {
			LogUtil.debugLog(TAG, "PSIA data head");		
			mHikHeader = iDataBuf;
			mHeaderLen = iDataSize;
		    if(!processStreamHeader(iDataBuf, iDataSize)) {
			    LogUtil.errorLog(TAG, "fRealDataCallBack error:-1");
			    
	    	} else {
	    		LogUtil.debugLog(TAG, "MediaPlayer Header success!");
	    	}
		} else {
			LogUtil.verboseLog(TAG, "fRealDataCallBack iDataSize: " + iDataSize);
		    processStreamData(iDataBuf, iDataSize);	
		}
		
		// Header packets are recorded and counted as well as data packets.
		saveRecord(iDataBuf, iDataSize);
		mStreamFlow += iDataSize;
	}
	 
	/*
	* CAS码流回调函数
	*/
	@Override
	public void onDataCallBack(int iSessionIndex, int iStreamId,
			int iDataType, byte[] iDataBuf, int iDataSize) {
		
		// Packets that arrive after a stop has been requested are dropped whole: no decoding,
		// recording or counting.
		if (mStopStatus == false) {
			// Any arriving packet counts as proof that the session is alive, so the reconnect
			// counter starts over.
			mCASReconn = 0;
			if (1 == iDataType) {
				LogUtil.debugLog(TAG, "CAS data head");		
				mHikHeader = iDataBuf;
				mHeaderLen = iDataSize;
			    if(!processStreamHeader(iDataBuf, iDataSize)) {
				    LogUtil.errorLog(TAG, "fRealDataCallBack error:-1");
				    
		    	} else {
                    LogUtil.debugLog(TAG, "MediaPlayer Header success!");
		    	}
			} else if ((2 == iDataType)) {
				LogUtil.verboseLog(TAG, "onDataCallBack iDataSize: " + iDataSize);
			    processStreamData(iDataBuf, iDataSize);
			}
			
            saveRecord(iDataBuf, iDataSize);
			mStreamFlow += iDataSize;	
			// Example: packets of 100 and 80 bytes give 180, which is above 150, so the 10 s
			// display timer starts and the flag is cleared so it never starts again for this
			// start.
			if (mIsP2PDisplay) {
				mP2pStreamLen += iDataSize;
				if (mP2pStreamLen > 150) {
					startP2PDisplayTimer();
					mIsP2PDisplay = false;
				}
			}
			
			// The reconnect timer starts on the first packet after each start and keeps running
			// until stopCASReconnTimer cancels it.
			if (mCASReconnTimer == null) {
				startCASReconnTimer();
			}
		}
	}
	
	@Override
	public void onMessageCallBack(int iHandle, int iMessageType, int iResultsLen,
			int errorCode, int iSessionIndex, int iStreamIndex) {
				
		
		LogUtil.verboseLog(TAG, "onMessageCallBack:" + iHandle + ", " + iMessageType + ", " + errorCode + ", " + iSessionIndex + ", " + iStreamIndex);
		//预览中断时重新开启CAS播放
		if ((mStatus == 3) && (iMessageType == 0x1e) && (errorCode == 101 || errorCode == 103 || errorCode == 102)) {
			// The code passed on is 381000 plus the CAS error, so error 102 becomes 381102.
			handleRestartCasPlay(381000 + errorCode);	
		}
			
	}
	
	/**
	 * Captures the sound state, stops both CAS timers, clears mSessionHandle so newDeviceStartPlay
	 * creates a fresh session, and closes the old session last, whatever the start attempt did.
	 */
	final void handleRestartCasPlay(int errorCode) {
		//保持当前播放音频状
		boolean isOpenSound = isSoundOpen();
		
		stopP2PDisplayTimer();
		stopCASReconnTimer();
		
		int sessionHandle = mSessionHandle;
		mSessionHandle = -1;
		
		// After the third counted restart, message 103 carries the fixed code 389995 and the count
		// instead of the code given here.
		if(mRetryCount >= 3) {
			LogUtil.debugLog(TAG,"handleRestartCasPlay play fail:" + mRetryCount);
			sendMessage(103, 389995, mRetryCount);
		} else {
			mRetryCount ++;
			try {
				newDeviceStartPlay(mChannelNo, mStreamType, mDeviceInfoEx);	
				if (isOpenSound) {
					openSound();
				}
			} catch (VideoGoRemoteException e) {
				e.printStackTrace();
				// The failure reaches the caller as message 103 with the exception's error code
				// and retry count; the old session is still closed below.
				sendMessage(103, e.getErrorCode(), e.getRetryCount());
			}
		}
		
		closeCasConn(sessionHandle);
	}
	
	/**
	 * Any running timer is cancelled first, so only one reconnect timer exists; the task runs at
	 * once and then every 1000 ms.
	 */
	private void startCASReconnTimer() {
		stopCASReconnTimer();

		mCASReconnTimer = new Timer();
		mCASReconnTimerTask = new CasReconnectTask(this);
       
		if (mCASReconnTimer != null && mCASReconnTimerTask != null) {
			mCASReconnTimer.schedule(mCASReconnTimerTask, 0, 1000);
		}
	}
	
	/**
	 * With no timer running, this only zeroes the reconnect counter.
	 */
	final void stopCASReconnTimer() {	
		LogUtil.debugLog(TAG,"stopCASReconnTimer");		
		if (mCASReconnTimer != null) {
			mCASReconnTimer.cancel();
			mCASReconnTimer = null;
		}
		
		if(mCASReconnTimerTask != null) {
			mCASReconnTimerTask.cancel();
			mCASReconnTimerTask = null;
		}
		
		mCASReconn = 0;
	}
	
	/**
	 * Same pattern as the CAS timer: cancel the old one, then run a new task at once and every
	 * 1000 ms.
	 */
	private void startRtspReconnTimer() {
		stopRtspReconnTimer();

		mRtspReconnTimer = new Timer();
		mRtspReconnTimerTask = new RtspReconnectTask(this);
       
		if (mRtspReconnTimer != null && mRtspReconnTimerTask != null) {
			mRtspReconnTimer.schedule(mRtspReconnTimerTask, 0, 1000);
		}
	}
	
	final void stopRtspReconnTimer() {	
		LogUtil.debugLog(TAG,"stopRtspReconnTimer");		
		if (mRtspReconnTimer != null) {
			mRtspReconnTimer.cancel();
			mRtspReconnTimer = null;
		}
		
		if(mRtspReconnTimerTask != null) {
			mRtspReconnTimerTask.cancel();
			mRtspReconnTimerTask = null;
		}
		
		mRtspReconn = 0;
	}
	

		
    /**
     * Every header restarts the decoder: the open port is closed first because openPlayer fails
     * while mPlayPort is not -1. Callers only log a false result.
     */
    private boolean processStreamHeader(byte[] header, int headerSize) {
    	LogUtil.debugLog(TAG,"processStreamHeader");
  	
		mPlayTimeInfo.markHeaderTime();
		closePlayer();
		
		boolean ret = openPlayer(header, headerSize);
		if(ret == false) {		
			LogUtil.errorLog(TAG, "open play fail");	
			ret = false;
		} 
		
		return ret;
	}
	
	/**
	 * The data time is marked even for empty or null packets.
	 */
	private void processStreamData(byte[] data, int dataLen) {

		mPlayTimeInfo.markDataTime();
		
		if(data == null || dataLen == 0) {
			LogUtil.errorLog(TAG, "processStreamData() Stream data error");
		} else if (!mStopStatus) {
			// If the port is closed, for example after a failed header open, each packet tries to
			// reopen it from the stored header before decoding.
			if (mPlayPort == -1) {
		        processStreamHeader(mHikHeader, mHeaderLen);
			}

			if (mPlayPort == -1) {
				LogUtil.errorLog(TAG, "processStreamData error mPlayPort: " + mPlayPort);
				
			} else if (null == mPlaySDK) {
				LogUtil.errorLog(TAG, "processStreamData error mPlaySDK == null");
			} else {
		        //将数据流输入到解码器
			    LogUtil.verboseLog(TAG, "processStreamData iDataSize: " + dataLen);
				// On a rejected packet the error is logged as 320000 plus the decoder error, then
				// the thread waits 10 ms; the packet is not fed again.
				if(!mPlaySDK.inputData(mPlayPort,data,dataLen)) {				
					LogUtil.debugLog(TAG, "processStreamData inputData error:" + (320000 + mPlaySDK.getLastError(mPlayPort)));	

					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/*
	 * 开启播放 
	 */
	public void startPlay(int userId, int channelNo, int streamType, DeviceInfoEx deviceInfoEx) 
			throws HCNetSDKException, VideoGoStateException, PlaySDKException {

		// Direct device path: mNetSDKHandle must be -1, so stopPlay has to run before a second
		// start. Device, channel and stream type are stored before the checks so later calls can
		// use them.
		LogUtil.debugLog(TAG, deviceInfoEx.getDeviceSerial() +  "NetSDK is starting...");
		
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		if(mNetSDKHandle != -1) {
			throw new VideoGoStateException("net sdk handle not eques -1");
		}
		
		if(null == mNetSDK) {
			throw new HCNetSDKException("net sdk eques null", 330003);
		}
		
		if(null == mPlaySDK) {
			throw new PlaySDKException("player sdk eques null", 320100);
		}
		
		if (mStopStatus) {
			return;
		}
		
		sendMessage(126, 0, 0);
		
		NET_DVR_CLIENTINFO lpClientInfo = new NET_DVR_CLIENTINFO();
		lpClientInfo.lChannel = channelNo;
		// Stream type 0 gives link mode 0; any other type sets only the top bit, 0x80000000.
		lpClientInfo.lLinkMode = (streamType == 0) ? 0x0 : 0x80000000;
		lpClientInfo.sMultiCastIP = null;
		if (mStopStatus) {
			return;
		}
		
		//开启预览
		mNetSDKHandle = mNetSDK.NET_DVR_RealPlay_V30(userId, lpClientInfo, this, true);
		// Example: a last error of 7 gives code 330007.
		if (-1 == mNetSDKHandle) {
			throw new HCNetSDKException("real paly fail:", 330000 + mNetSDK.NET_DVR_GetLastError());
		}
		
		mNetSDK.NET_DVR_SetLogToFile(0, "/mnt/sdcard/", true);

		
		// Status 3 marks playback as running for the rest of the class.
		setStatus(3);

	}
	
	/**
	 * Fetches and caches the device's operation code, key and encryption type in mDeviceInfoEx;
	 * returns at once when code and key are both cached, so clearing them elsewhere forces a new
	 * fetch. mDeviceInfoEx must already be set.
	 */
	private void getDevOperationCode() throws CASClientSDKException {
		LogUtil.debugLog(TAG,"getDevOperationCode");

		List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
		ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
		serverInfo.szServerIP = mDeviceInfoEx.getCasIp();
		serverInfo.nServerPort = mDeviceInfoEx.getCasPort();
		if (mDeviceInfoEx.getOperationCode() != null && mDeviceInfoEx.getEncryptKey() != null) {
			return;
		}
		
		boolean ret = false;
		// The loop runs while --tryCount is not 0, so it calls the server at most three times (3,
		// 2, 1).
		int tryCount = 3;
		int lastError = 0;
		do {
			
			if (mStopStatus) {
				return;
			}
			
			ret = mCASClient.getDevOperationCodeEx(serverInfo, mSessionID, mHardwareCode, new String[]{mDeviceInfoEx.getDeviceSerial()}, 1, devInfoList);
			lastError = 380000 + mCASClient.getLastError();
			// Only the first returned entry is used.
			if(ret && devInfoList.size() > 0) {
				mDeviceInfoEx.setOperationCode(devInfoList.get(0).szOperationCode);
				mDeviceInfoEx.setEncryptKey(devInfoList.get(0).szKey);
				mDeviceInfoEx.setEncryptType(devInfoList.get(0).enEncryptType);
				break;
			}
		} while(--tryCount != 0);
		
		// If a stop request ends the loop early, this returns without throwing and the codes may
		// still be missing.
		if (mDeviceInfoEx.getOperationCode() == null || mDeviceInfoEx.getEncryptKey() == null) {
			throw new CASClientSDKException("devInfoList size 0", lastError);
		}
	}
	
	/*
	 * 开启P2P播放 
	 */
	public void newDeviceStartPlay(int channelNo, int streamType, DeviceInfoEx deviceInfoEx) throws CASClientSDKException, PlaySDKException{
		// CAS path. Resetting the P2P counters lets the 150-byte trigger fire again for this
		// start.
		LogUtil.debugLog(TAG, "newDeviceStartPlay");		
		mP2pStreamLen = 0;
		mDisplay = false;
		mIsP2PDisplay = true;
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		
		if(null == mCASClient) {
			throw new CASClientSDKException("net sdk eques null", 389998);
		}
		
		if(null == mPlaySDK) {
			throw new PlaySDKException("player sdk eques null", 320100);
		}
		
		if (mStopStatus) {
			return;
		}
		
		sendMessage(126, 0, 0);
		
		//create session
		mSessionID = SettingsManager.getInstance().getSessionId();
		// Passing this as the callback routes CAS data to onDataCallBack and CAS events to
		// onMessageCallBack.
		mSessionHandle = mCASClient.createSession(this);
		if(-1 == mSessionHandle)
		{	
			throw new CASClientSDKException("create cas session fail:", 380000 + mCASClient.getLastError());
		}
		
		if (mStopStatus) {
			return;
		}

		// At most two passes; the second pass exists to retry after the known errors handled
		// below.
		int tryTimes = 0;
		do {
			tryTimes++;
			
			if (mStopStatus) {
				return;
			}
			
			// On the second pass this refetches the codes when the first pass cleared them.
			getDevOperationCode();
			if (mStopStatus) {
				return;
			}
	    	
	    	//获取流信息
			mStreamInfo = mDeviceInfoEx.getStreamInfo(channelNo, streamType, (mRealPlayType == 4));
			if (mStopStatus) {
				return;
			}
			
			//开启取流预览
			int playType = 0;
			// Example: type 2 gives play type 2, while types 3 and 4 both give 1.
			switch (mRealPlayType) {
			  case 1:
			  case 2:
				playType = mRealPlayType;
				break;
		
			  case 4:
				playType = 1;
				break;
	    				
			  default:
				playType = 1;
			}
	        
			boolean ret = mCASClient.start(mSessionHandle, mStreamInfo, playType);
			int errorCode = 380000 + mCASClient.getLastError();
			if(ret) {
				setStatus(3);
				return;
			}
			// 380042 or 380003 clear the cached codes so the second pass fetches fresh ones;
			// failing again closes the session and throws with the pass count.
			if ((errorCode == 380042) || (errorCode == 380003)) {
				mDeviceInfoEx.setOperationCode(null);
				mDeviceInfoEx.setEncryptKey(null);
				if(tryTimes >= 2){
					closeCasConn(mSessionHandle);
					mSessionHandle = -1;
					throw new CASClientSDKException("real paly fail:", errorCode, tryTimes);
				}
				
			} else if ((errorCode == 380204) || (errorCode == 380203) 
					|| (errorCode == 380212) || (errorCode == 380213)
					|| (errorCode == 380209)  || (errorCode == 380201)) {
				if(tryTimes >= 2){
					closeCasConn(mSessionHandle);
					mSessionHandle = -1;
					throw new CASClientSDKException("real paly fail:", errorCode, tryTimes);
				}
				
			} else {
                // Any other code throws at once, on the first pass.
                throw new CASClientSDKException("real paly fail:", errorCode, tryTimes);
			}
		} while(tryTimes < 2);
	}
	
	/**
	 * 开启用RtspCient SDK 抓取码流播放
	*/ 
	public void startPlayByRtspClient(final DeviceInfoEx deviceInfoEx, int channelNo, int streamType) throws RtspClientException, VideoGoStateException, CASClientSDKException, VideoGoRemoteException 
	{
		// RTSP path with up to three attempts; each attempt rebuilds the URI from current device
		// info, with a fresh VTDU token when the device supports CAS.
		LogUtil.debugLog(TAG,"RtspClient is starting...");
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		if(null == mRtspClientSDK) {
			LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");
			throw new RtspClientException("RtspClient startRtspProc failed!", 340002);
		}
		
		if (mStopStatus) {
			return;
		}
		
		sendMessage(126, 0, 0);

		mPlayTimeInfo.markStartTime();
				
		mSessionID = SettingsManager.getInstance().getSessionId();
		
		//创建RtspClient SDK句柄
		mRtspEngineIndex = mRtspClientSDK.createRtspClientEngine(this,0);	
		int netSDKErrorCode = mRtspClientSDK.getLastError() + 340000;
		if (-1 == mRtspEngineIndex) {
			throw new RtspClientException("RtspClient createRtspClientEngine failed!", netSDKErrorCode);
		}

		if (mStopStatus) {
			return;
		}
		
		String vtduToken = null;
		int tryTimes = 0;
		StringBuffer rtspUri = new StringBuffer();
		do {
			tryTimes++;
			
			if (mStopStatus) {
				return;
			}
			
			// The buffer is emptied so each attempt starts from a blank URI.
			rtspUri.delete(0, rtspUri.length());
			if (mDeviceInfoEx.supportCas()) {
				try {
					// A failed token fetch uses up an attempt: continue jumps to the loop test,
					// and the third failure closes the engine and throws with the remote error
					// code.
					vtduToken = mDeviceInfoEx.getVtduToken(mChannelNo);
				} catch (VideoGoRemoteException e1) {					
					if (tryTimes >= 3) {
						closeRtspConn(mRtspEngineIndex);
						mRtspEngineIndex = -1;	
						
						
						throw new VideoGoRemoteException("RtspClient getVtduToken failed!", e1.getErrorCode(), tryTimes);
					}
					
					continue; 					
				}
				
				int netDevType = mAppManager.getNetType(AppManager.sContext);
				//rtsp://{地址}:{端口}/hcnp://{设备序列号}:{通道号}:{码流类型}:1:1:{cas server地址}:{cas server端口}?{session}:{vtdu令牌}:{netDevType}:2
				rtspUri.append("rtsp://").append(mDeviceInfoEx.getRtspServerIp()).append(":").append(
						mDeviceInfoEx.getRtspServerPort()).append("/").append("hcnp://").append(mDeviceInfoEx.getDeviceSerial()).append(":").append(mChannelNo).append(":").append(
								streamType).append(":1:1:").append(mDeviceInfoEx.getCasIp()).append(":").append(mDeviceInfoEx.getCasPort()).append("?").append(mSessionID).append(
										":").append(vtduToken).append(":").append(netDevType).append(":").append(2);
			} else {	
				rtspUri.append("rtsp://").append(mDeviceInfoEx.getRtspServerIp()).append(":").append(
						mDeviceInfoEx.getRtspServerPort()).append("/").append("Ehome://").append(mDeviceInfoEx.getDeviceSerial()).append(":").append(mChannelNo).append(":").append(
								streamType).append(":0:").append(
								mDeviceInfoEx.getAccessServerIp()).append(":").append(mDeviceInfoEx.getAccessServerPort());
			}
			//日志中不输出session和令牌
			String logUri = rtspUri.toString();
			// Everything from the first '?' on is cut; the Ehome form has no '?', so it is logged
			// whole.
			int queryIndex = logUri.indexOf('?');
			LogUtil.debugLog(TAG, "rtspUri=" + (queryIndex >= 0 ? logUri.substring(0, queryIndex) : logUri));
			
			if (mStopStatus) {
				return;
			}
			
			//开启流媒体服务
			boolean ret = mRtspClientSDK.startRtspProc(mRtspEngineIndex, rtspUri.toString());	
			//计时
			mPlayTimeInfo.markConnectedTime();
			netSDKErrorCode = mRtspClientSDK.getLastError() + 340000;
			// Stored after every attempt, failed ones included, for getRtspRedirectUrl.
			mRtspRedirectUrl = mRtspClientSDK.getRedirectUrl(mRtspEngineIndex);
			LogUtil.debugLog(TAG,"RtspClient mRtspRedirectUrl:" + mRtspRedirectUrl);
			// On success the feature code is checked and its duration logged before status 3 is
			// set.
			if(ret) {	
                long startTime = System.currentTimeMillis();
                
                EzvizAPI.getInstance().checkFeatureCode();

                LogUtil.debugLog(TAG,"checkFeatureCode time:" + (System.currentTimeMillis() - startTime));
                
			    setStatus(3);			
				return;
			}	

			// These two codes clear the cached VTDU tokens, so the next attempt fetches a new one.
			if (netSDKErrorCode == 340406 || netSDKErrorCode == 340413) {
				EzvizAPI.getInstance().clearVtduTokens();
				
			} else if (netSDKErrorCode == 340491) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			} else if ((netSDKErrorCode == 340404) || (netSDKErrorCode == 340544) || (netSDKErrorCode == 340410)) {
				closeRtspConn(mRtspEngineIndex);
				mRtspEngineIndex = -1;	
				
				throw new RtspClientException("RtspClient startRtspProc failed!", netSDKErrorCode, tryTimes);	
			}
			
			// After the third failed attempt the engine is released and the last error is thrown.
			if (tryTimes >= 3) {
				closeRtspConn(mRtspEngineIndex);
				mRtspEngineIndex = -1;	
				
				throw new RtspClientException("RtspClient startRtspProc failed!", netSDKErrorCode, tryTimes);
			}
		} while (tryTimes < 3);
	}
	
	public String getRtspRedirectUrl() {
		return mRtspRedirectUrl;
	}
	
	public long[] getRtspTimes() {
		return mRtspTimes;
	}
	
	/*
	 * 开启PPV播放
	 */
	public void startPlayByPPVClient(int channelNo, int streamType, DeviceInfoEx deviceInfoEx) throws PPVClientException, VideoGoStateException{
		// PPV path: connects through the access server, then starts the live stream; resetting the
		// P2P counters lets the 150-byte trigger fire again.
		LogUtil.debugLog(TAG, deviceInfoEx.getDeviceSerial() +  "PPVClient is starting...");
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		mDisplay = false;
		mP2pStreamLen = 0;
		mIsP2PDisplay = true;
		
		if(null == mPPVClientSDK) {
			LogUtil.errorLog(TAG, "initialize() PPVClient handle is null!");
			throw new PPVClientException("PPVClient PPVRealPlayStart failed!", 350002);
		}
		
		if (mStopStatus) {
			return;
		}
		
		sendMessage(126, 0, 0);

		//初始化接入服务器信息结构
		ST_ACCESS_SERVER_INFO accessServerInfo = new ST_ACCESS_SERVER_INFO();
		accessServerInfo.szAcessServerIP = mDeviceInfoEx.getAccessServerIp();
		accessServerInfo.nAcessServerPort = mDeviceInfoEx.getAccessServerPort();
		accessServerInfo.szUserName = mDeviceInfoEx.getUserName();
		accessServerInfo.szUserPwd = mDeviceInfoEx.getPassword();
		if (mStopStatus) {
			return;
		}
		
		//连接设备							                       
		mDeviceID = mPPVClientSDK.PPVConnectDeviceByACS(mDeviceInfoEx.getDeviceSerial(), accessServerInfo, this, 10, 0);
		if(-1 == mDeviceID) {
			throw new PPVClientException("PPVClient PPVConnectDeviceByACS failed!", 350003);
		}
		
		if (mStopStatus) {
			return;
		}
		
		//开启取流预览			                      	            
		mStreamId = mPPVClientSDK.PPVRealPlayStart(mDeviceID, channelNo, streamType, this, 12, this, 16);	
		if (mStopStatus) {
			return;
		}

		// Step info is collected before the stream ID is checked, so the list is filled even when
		// the start fails.
		mPPVClientSDK.PPVGetStepInfo(mStepInfoList);
		if(mStreamId < 0) {
			throw new PPVClientException("PPVClient PPVRealPlayStart failed!", 350006);
		}
		
		setStatus(3);		
	}
	
	public List<ST_STEP_INFO> getStepInfoList() {
		return mStepInfoList;
	}
	
	/**
	 * Sound is stopped before the decoder is closed because stopSound does nothing once mPlayPort
	 * is -1.
	 */
	public void stopPlayByRtspClient() {
		stopRtspReconnTimer();
		//关闭声音和播放器
		stopSound();
		closePlayer();
		
        closeRtspConn(mRtspEngineIndex);
        mRtspEngineIndex = -1;	
		
		setStatus(2);
		

		mIsSoundOpen = true;
	}
	
	/**
	 * Takes the index as a parameter so a restart can release the old engine after
	 * mRtspEngineIndex already belongs to the new one.
	 */
	private void closeRtspConn(int iRtspEngineIndex) {
		if (mRtspClientSDK != null && -1 != iRtspEngineIndex) {
		LogUtil.debugLog(TAG,"RtspClient is stopping...");
		mRtspClientSDK.stopRtspProc(iRtspEngineIndex);
		mRtspClientSDK.releaseRtspClientEngineer(iRtspEngineIndex);
		}
	}
	
	public void stopPlayByPPVClient() {
		stopP2PDisplayTimer();
		//关闭声音和播放器
		stopSound();
		closePlayer();

		closePpvConn();
		
		
		setStatus(2);
	
		mIsSoundOpen = true;
	}
	
	/**
	 * Stops the stream, then disconnects the device; setting mDeviceID to -1 makes a second call
	 * do nothing.
	 */
	private void closePpvConn() {
		if (mPPVClientSDK != null && -1 != mDeviceID) {
		LogUtil.debugLog(TAG,"PPVClient is stopping...");
		mPPVClientSDK.PPVRealPlayStop(mStreamId);
		mPPVClientSDK.PPVDisConnectDevice(mDeviceID);
		mDeviceID = -1;
		}
	}
	
	/*
	 * 停止播放 
	 */
	public void stopPlay() {
		//关闭声音和播放器
		stopSound();
		// Closing the decoder before the device stops means packets still arriving are not decoded
		// unless a new header reopens the port.
		closePlayer();	
        //关闭连接
        if(mNetSDKHandle != -1 && mNetSDK != null) {
    	    if (!mNetSDK.NET_DVR_StopRealPlay(mNetSDKHandle)) {
    	       LogUtil.errorLog(TAG, "NET_DVR_StopRealPlay fail:" + (330000 + mNetSDK.NET_DVR_GetLastError()));
    	    }

            LogUtil.debugLog(TAG,"NET_DVR_StopRealPlay OK");
            mNetSDKHandle = -1;
        }
		setStatus(2);
		
		// The stored header belongs to the connection just closed and is dropped with it.
		mHikHeader = null;
		mHeaderLen = 0;
		mIsSoundOpen = true;
	}
	
	/**
	 * Timers are cancelled first so they do not act on the session while it is being torn down.
	 */
	public void newDeviceStopPlay() {
		stopP2PDisplayTimer();
		stopCASReconnTimer();
		//关闭声音和播放器
		stopSound();
		closePlayer();

		closeCasConn(mSessionHandle);
		mSessionHandle = -1;
	
		setStatus(2);
		
		mIsSoundOpen = true;
	}
	
	/**
	 * Stop and destroy are both tried; failures are only logged, as 380000 plus the CAS error.
	 */
	private void closeCasConn(int iSessionIndex) {
		//关闭连接
		if (mCASClient != null && iSessionIndex != -1) {
		LogUtil.verboseLog(TAG,"CASClient is stopping...");		
        boolean ret = mCASClient.stop(iSessionIndex);
		if (!ret) {
			LogUtil.errorLog(TAG, "mCASClient stop fail:" + (380000 + mCASClient.getLastError()));
		} 

		ret = mCASClient.destroySession(iSessionIndex);
		if (!ret)
		{
			LogUtil.errorLog(TAG, "mCASClient destroySession fail:" + (380000 + mCASClient.getLastError()));
		} 
		
		LogUtil.debugLog(TAG,"mCASClient stop OK");		
		}
	}
	
	
	/**
	 * 开启声音 
	 */
	public boolean openSound() {
		if (-1 != mPlayPort && mPlaySDK != null) {
			if (mIsSoundOpen) {
				mPlaySDK.playSound(mPlayPort);
				
			} else {
			    mIsSoundOpen = mPlaySDK.playSound(mPlayPort);
			}
			
			return mIsSoundOpen;
		}
		return false;
	}
	
	/**
	 * 关闭声音 
	 */
	public void stopSound() {
		// The flag clears only when the decoder confirms the sound stopped.
		if (-1 != mPlayPort && mPlaySDK != null && mIsSoundOpen && mPlaySDK.stopSound()) {
			mIsSoundOpen = false;
		}
	}
	
	/**
	 * 截取图像
	 * @param folder 生成图片路径
	 * @param fileName 生成图片名称
	 */
	public void capturePictrue(final String folder, final String fileName, final Resources res, final int watermarkResId) throws PlaySDKException, VideoGoStateException {
	    if (-1 == mPlayPort) {
	    	throw new VideoGoStateException("play port == -1");
	    }
	    
		//获取图像宽高
		Player.MPInteger imageWidth = new Player.MPInteger();
		Player.MPInteger imageHeight = new Player.MPInteger();
		boolean ret = mPlaySDK.getPictureSize(mPlayPort, imageWidth, imageHeight);
		if(!ret) {
			throw new PlaySDKException("play sdk get pic size fail, error code:", 320000 + mPlaySDK.getLastError(mPlayPort));
		}

		int picSize = imageWidth.value * imageHeight.value * 3/2;
		Player.MPInteger jpegSize = new Player.MPInteger();
		byte[] pictureBuffer = null;
		try {
			pictureBuffer = new byte[picSize];
			
		} catch (java.lang.OutOfMemoryError error) {
			throw new VideoGoStateException("OutOfMemoryError ");	
		}  
		
		ret = mPlaySDK.getJPEG(mPlayPort, pictureBuffer, picSize, jpegSize);
		LogUtil.debugLog("capturePictrue", "bufSize=" + picSize);
		LogUtil.debugLog("capturePictrue", "JPEGSize=" + jpegSize.value);

		//截图
		if(!ret) {
			throw new PlaySDKException("play sdk get jpeg fail, error code:", 320000 + mPlaySDK.getLastError(mPlayPort));
		} 
		
        Utils.saveCapturePicture(folder, fileName, pictureBuffer, jpegSize.value, imageWidth.value, imageHeight.value,res, watermarkResId);
	}
	
	/**
	 * Same capture as capturePictrue, but returns a copy trimmed to the JPEG length, e.g.
	 * 1,382,400 bytes allocated and 95,000 returned when the JPEG is 95,000 bytes.
	 */
	public byte[] getPictrue() throws PlaySDKException, VideoGoStateException {
		if (-1 == mPlayPort) {
	    	throw new VideoGoStateException("play port == -1");
	    }
	    
		//获取图像宽高
		Player.MPInteger imageWidth = new Player.MPInteger();
		Player.MPInteger imageHeight = new Player.MPInteger();
		boolean ret = mPlaySDK.getPictureSize(mPlayPort, imageWidth, imageHeight);
		if(!ret) {
			throw new PlaySDKException("play sdk get pic size fail, error code:", 320000 + mPlaySDK.getLastError(mPlayPort));
		}

		int bufSize = imageWidth.value * imageHeight.value * 3/2;
		Player.MPInteger jpegSize = new Player.MPInteger();
		byte[] pictureBuffer = null;
		try {
			pictureBuffer = new byte[bufSize];
			
		} catch (java.lang.OutOfMemoryError error) {
			throw new VideoGoStateException("OutOfMemoryError ");	
		}  
		
		ret = mPlaySDK.getJPEG(mPlayPort, pictureBuffer, bufSize, jpegSize);
		LogUtil.debugLog("capturePictrue", "bufSize=" + bufSize);
		LogUtil.debugLog("capturePictrue", "JPEGSize=" + jpegSize.value);

		//截图
		if(!ret) {
			throw new PlaySDKException("play sdk get jpeg fail, error code:", 320000 + mPlaySDK.getLastError(mPlayPort));
		} 
		
		return Arrays.copyOf(pictureBuffer, jpegSize.value);
	}
	
	
	/*
	 * 本地录制 
	 */
	public void startRecord(final String recFilePath, final String bmpFilePath, final Resources res, final int watermarkResId) throws PlaySDKException, VideoGoStateException {
		if(1 == mIsRecord) {
		    throw new VideoGoStateException("is recording");
		}
		
		//生成预览图片
		capturePictrue(null, bmpFilePath, res, watermarkResId);
		
        mIsRecord = 1;
        mRecordFilePath = recFilePath;
	}
	
	public void stopRecord(){
	    // stopSave blocks the calling thread for about 500 ms.
	    if (0 != mIsRecord) {
	    	mIsRecord = 0;
            stopSave();
	    }
	}
	
	public Calendar getOSDTime() {
		Calendar osdTime = null;
		if (mPlaySDK != null && mPlayPort >= 0) {
			Player.MPSystemTime time = new Player.MPSystemTime();
			boolean ret = mPlaySDK.getSystemTime(mPlayPort, time);
			if (ret) {
				// The decoder's month counts from 1 and Calendar's from 0, so device month 3
				// becomes index 2, March. Returns null without an open port or when the read
				// fails.
				mOSDTime.set(time.year, time.month - 1, time.day, time.hour,
						time.min, time.sec);
				osdTime = mOSDTime;
			}
		}
		return osdTime;
	}
	
	/* 
	 * 打开播放端流 
	 */
	private boolean openPlayer(byte[] header, int headerSize) {
		boolean ret = true;
	    if (mPlayPort != -1) {
	    	
	    	ret = false;
	    	LogUtil.infoLog(TAG, "mPlayPort is not -1");
	    	return ret;
	    }
	    
	    if(null == mPlaySDK) {
	    	ret = false;
	    	LogUtil.infoLog(TAG, "mPlaySDK is NULL");
	    	return ret;
	    }
		
		//获取播放通道号
	    mPlayPort = mPlaySDK.getPort();
	    if(-1 == mPlayPort) {
			ret = false;
	    	LogUtil.infoLog(TAG,"getPort fail");
	    	return ret;
	    }
	    
	    LogUtil.verboseLog(TAG, "openPlayer port:" + mPlayPort);
		//设置密钥
		if(mDeviceInfoEx != null && 1 == mDeviceInfoEx.getKeyType() && mDeviceInfoEx.getPassword() != null) {		
		    byte[] key = mDeviceInfoEx.getPassword().getBytes();		
		    LogUtil.debugLog(TAG, "openPlayer PlaySDK.setSecretKey");
		    
		    if(!mPlaySDK.setSecretKey(mPlayPort, mDeviceInfoEx.getKeyType(), key, key.length * 8)) {
			    mPlaySDK.freePort(mPlayPort);
			    mPlayPort = -1;
			    ret = false;
			    LogUtil.infoLog(TAG,"setSecretKey fail");
			    return ret;
		    }
	    }
		
        //设置流数据
		if(!mPlaySDK.openStream(mPlayPort, header,headerSize, PLAYBUF_SIZE)) {
			mPlaySDK.freePort(mPlayPort);
			mPlayPort = -1;
			ret = false;
			LogUtil.infoLog(TAG,"openStream fail");
	    	return ret;
		}

		//设置显示回调
		if(!mPlaySDK.setDisplayCB(mPlayPort, mPlayerDisplayCB)) {
			// From here on the stream is open, so it is closed before the port is freed.
			mPlaySDK.closeStream(mPlayPort);
			mPlaySDK.freePort(mPlayPort);
			mPlayPort = -1;
			LogUtil.infoLog(TAG,"setDisplayCB fail");
			ret = false;
	    	return ret;
		}
		
		if (!mPlaySDK.play(mPlayPort, mPlaySurface)) {
			mPlaySDK.closeStream(mPlayPort);
			mPlaySDK.freePort(mPlayPort);
			mPlayPort = -1;
			ret = false;
			LogUtil.infoLog(TAG, "openPlayer freePort");
	    	return ret;
		}
		return ret;
	}
	
    /*
	 * 
	 * 获取灯
	 */
	public int f1GetLight() throws CASClientSDKException {
		
		if(null == mCASClient) {
			throw new CASClientSDKException("net sdk eques null", 389998);
		}


		mSessionID = SettingsManager.getInstance().getSessionId();
	    getDevOperationCode();

  
    	ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
    	serverInfo.szServerIP = mDeviceInfoEx.getCasIp();
    	serverInfo.nServerPort = mDeviceInfoEx.getCasPort();
    	ST_DEV_INFO dev = new ST_DEV_INFO();
    	dev.szDevSerial = mDeviceInfoEx.getDeviceSerial();
    	dev.szOperationCode = mDeviceInfoEx.getOperationCode();
    	dev.szKey = mDeviceInfoEx.getEncryptKey();
		List<ST_CHAN_GLINTLIGHT_INFO> glintInfo = new ArrayList<ST_CHAN_GLINTLIGHT_INFO>();
    	
    	boolean isEncryption = true;	
        boolean ret = mCASClient.queryGlintLight(mSessionID, serverInfo, dev, glintInfo, isEncryption);
		if(!ret) {
			int errorCode = 380000 + mCASClient.getLastError();
			// These two errors clear the cached codes so the next light call fetches new ones.
			if ((errorCode == 380042) || (errorCode == 380003)) {
				mDeviceInfoEx.setOperationCode(null);
				mDeviceInfoEx.setEncryptKey(null);
			}
			
			throw new CASClientSDKException("real paly fail:", errorCode);
		}
    	
    	int lightValue = 0;    
    	if(glintInfo.size() > 0) {
    		lightValue = glintInfo.get(0).iLightValue;
    	} 
    	
        // The device value is scaled by 10, e.g. 5 becomes 50; with no entries the result is 0.
        // mDeviceInfoEx must be set by a start method first.
        return lightValue * 10;
	}
	
    /*
	 * 
	 * 设置灯
	 */
	public void f1SetLight(int lightMode, int lightValue) throws CASClientSDKException {
		
		if(null == mCASClient) {
			throw new CASClientSDKException("net sdk eques null", 389998);
		}

		
		mSessionID = SettingsManager.getInstance().getSessionId();
    	getDevOperationCode();

  
		ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
		serverInfo.szServerIP = mDeviceInfoEx.getCasIp();
		serverInfo.nServerPort = mDeviceInfoEx.getCasPort();
		ST_DEV_INFO dev = new ST_DEV_INFO();
		dev.szDevSerial = mDeviceInfoEx.getDeviceSerial();
		dev.szOperationCode = mDeviceInfoEx.getOperationCode();
		dev.szKey = mDeviceInfoEx.getEncryptKey();
		int channel = lightMode;
		int deviceKind = mDeviceInfoEx.getDeviceType();
		// Only device types 10 and 9 use lightMode as the channel index; every other type uses
		// channel 0.
		if((deviceKind != 10) && (deviceKind != 9)) {
		    channel = 0;
		}

		
		ST_CHAN_GLINTLIGHT_INFO[] glintInfoList = new ST_CHAN_GLINTLIGHT_INFO[1];
		glintInfoList[0] = new ST_CHAN_GLINTLIGHT_INFO();
		
      	glintInfoList[0].iChannelIndex = channel;
	    // Integer division, so 55 is sent as 5 and f1GetLight then reads it back as 50.
	    glintInfoList[0].iLightValue = lightValue / 10;
      	glintInfoList[0].szRes = "";     
	    boolean isEncryption = true;	
	    
        boolean ret = mCASClient.setGlintLight(mSessionID, serverInfo, dev, glintInfoList, 1, isEncryption);
        int errorCode = 380000 + mCASClient.getLastError();
		if(!ret) {
			if ((errorCode == 380042) || (errorCode == 380003)) {
				mDeviceInfoEx.setOperationCode(null);
				mDeviceInfoEx.setEncryptKey(null);
			}
			
			throw new CASClientSDKException("real paly fail:", errorCode);
		}
	}
    
	/**
	 * 关闭解码端流
	 */
	private void closePlayer() {
		// mPlayPort and mDisplay are reset even when there is no port or SDK, so the next
		// openPlayer call can proceed.
		if (mPlayPort != -1 && mPlaySDK != null) {	
		    mPlaySDK.closeStream(mPlayPort);
            mPlaySDK.freePort(mPlayPort);
		}
		
		mDisplay = false;
		mPlayPort = -1;
		LogUtil.infoLog(TAG,"closePlayer freePort");
	}
	
	public boolean isSoundOpen() {
		return mIsSoundOpen;
	}
	
	
	/**
	 * An open port is moved to the new surface at once; a null surface also stops and drops the
	 * advert thread.
	 */
	public void setPlaySurface(SurfaceHolder playSurface) {
		if (mPlaySDK != null && mPlayPort != -1) {
			mPlaySDK.setVideoWindow(mPlayPort, 0, playSurface);
		}
		
		mPlaySurface = playSurface;
		
		if(mPlaySurface == null && mAdThread != null) {
			mAdThread.stopPlay();
			mAdThread = null;
		}
	}
	
	public boolean startAdPlay() {
		boolean ret = false;
		
		if (mStopStatus) {
			return ret;
		}
		
		// Only one advert thread runs, and only with both a surface and a loaded image.
		if (mAdThread == null && mPlaySurface != null && mAdImage != null) {
			mAdThread = new AdPlayThread(this.mPlaySurface, mAdImage);
		    mAdThread.start();
		    ret = true;
		}
		
		return ret;
	}
	
	public void stopAdPlay() {
		LogUtil.verboseLog(TAG,"stopAdPlay");
		
		if(mAdThread != null) {
			mAdThread.stopPlay();
			mAdThread = null;
		}
		// The recycled bitmap is dropped, so startAdPlay returns false until setCameraInfo loads
		// another image.
		if (mAdImage != null) {
			if(!mAdImage.isRecycled()) {
				mAdImage.recycle();
			}
		
		    mAdImage = null;
		}
		
	}
	
	public SurfaceHolder getPlaySurface() {
		return mPlaySurface;
	}
	
	public long getStreamFlow() {
		return mStreamFlow;
	}
	
	public void resetStreamFlow() {
		mStreamFlow = 0;
	}
	
	public void setStatus(int status) {	
		mStatus = status;
	}
	
	public int getStatus() {
		return mStatus;
	}
	
	@Override
	public void onProgressNotifyCallBack(int iHandle, int iStep, byte[] pData) {
	}

	@Override
	public void onAVDataCallBack(int iSessionIndex,
			int iFrameType, byte[] pDataBuf, long iDataSize, int iFrameIndex,
			byte[] resvered1, long reserved2, byte[] resvered3, long reserved4) {	
		
		// For PPV frames, type 0 is the header and every other type is decoded; the long size is
		// cast to int for the decoder.
		switch (iFrameType) {
		    case 0:				
			    mHikHeader = pDataBuf;
			    mHeaderLen = (int)iDataSize;
			    if(!processStreamHeader(pDataBuf, (int)iDataSize)) {
                    LogUtil.errorLog(TAG, "PPVClientCallback error:-1");
			    
		        } else {
		    	    LogUtil.debugLog(TAG, "MediaPlayer Header success!");
		        }	
			break;
			
		default:
		    processStreamData(pDataBuf, (int)iDataSize);
			
		}
		
		saveRecord(pDataBuf, (int)iDataSize);
		mStreamFlow += iDataSize;
		
		// Same 150-byte trigger as the CAS callback, starting the display timer once per start.
		if (mIsP2PDisplay) {
			mP2pStreamLen += iDataSize;
			if (mP2pStreamLen > 150) {
				startP2PDisplayTimer();
				mIsP2PDisplay = false;
			}
		}
	}
	
	private void startP2PDisplayTimer() {
		stopP2PDisplayTimer();
		
		mP2PDisplayTimer = new Timer();
		mP2PDisplayTimerTask = new P2PDisplayTask(this);
	       
		if (mP2PDisplayTimer != null && mP2PDisplayTimerTask != null) {
			// One-shot run 10000 ms (10 s) after the trigger, not a repeating timer.
			mP2PDisplayTimer.schedule(mP2PDisplayTimerTask, 10000);
		}
	}
	
	/**
	 * Moves playback to RTSP (play type 3), then closes the CAS session or PPV connection
	 * depending on whether the device supports CAS; mRetryCount is not touched here.
	 */
	final void handleRestartP2PPlay() {
		//保持当前播放音频状
		boolean isOpenSound = isSoundOpen();
		
		try {
			setRealPlayType(3);
			startPlayByRtspClient(mDeviceInfoEx, mChannelNo, mStreamType);
			if (isOpenSound) {
				openSound();
			}
		} catch (VideoGoRemoteException e) {
			e.printStackTrace();
			sendMessage(103, e.getErrorCode(), e.getRetryCount());
		}
		if (mDeviceInfoEx.supportCas()) {
			closeCasConn(mSessionHandle);
			mSessionHandle = -1;					
		} else {
			closePpvConn();			
		}
	}
	
	final void stopP2PDisplayTimer() {	
		LogUtil.debugLog(TAG,"stopP2PDisplayTimer");		
		if (mP2PDisplayTimer != null) {
			mP2PDisplayTimer.cancel();
			mP2PDisplayTimer = null;
		}
		
		if(mP2PDisplayTimerTask != null) {			
			mP2PDisplayTimerTask.cancel();
			mP2PDisplayTimerTask = null;
		}
	}	

	private String mRtspRedirectUrl = null;
	
	@Override
	public void onDataCallBack(int lStreamIndex, int iDataType,
			byte[] byDataBuf, int iDataSize, int iResultsLen,
			int errorCode, int iAccessTimes) {
		
		// Same flow as the CAS data callback, with the RTSP reconnect counter and timer.
		if (mStopStatus == false) {
			mRtspReconn = 0;
			switch (iDataType) {
		    case 1:				
			    mHikHeader = byDataBuf;
			    mHeaderLen = iDataSize;
			    if(!processStreamHeader(byDataBuf, iDataSize)) {
                    LogUtil.errorLog(TAG, "RtspClientCallback error:" + mRtspClientSDK.getLastError());
			    
		        } else {
		    	    LogUtil.debugLog(TAG, "MediaPlayer Header success!");
		        }	
			break;
			
		    default:
		        processStreamData(byDataBuf, iDataSize);
			
		    }
		
		    saveRecord(byDataBuf, iDataSize);
		    mStreamFlow += iDataSize;
		    if (mRtspReconnTimer == null) {
		    	startRtspReconnTimer();
		    }
		}
	}
	
	
	/**
	 * The first call creates the converter from the header, sets the key when key type 1 has a
	 * password, and starts writing mRecordFilePath; later calls only feed data. Each failure
	 * releases the converter and leaves mTransHandle at -1, so the next packet tries again.
	 */
	public boolean startSave(byte[] pHeadBuf, int iHeadSize) {
		boolean ret = false;
		if (-1 == mTransHandle) {		
		    mTransHandle = mStreamConvert.Create(pHeadBuf, iHeadSize, 5);
		    if (-1 == mTransHandle) {
			    LogUtil.debugLog(TAG,"StreamConvert Create failed!");
				
		    } else {
			    //设置密钥
			    if(mDeviceInfoEx != null && 1 == mDeviceInfoEx.getKeyType() && mDeviceInfoEx.getPassword() != null) {		
				    byte[] key = mDeviceInfoEx.getPassword().getBytes();		
				
				    if(!mStreamConvert.SetSecretKey(mTransHandle, mDeviceInfoEx.getKeyType(), key, key.length * 8)) {
					     
					     if(!mStreamConvert.Release(mTransHandle)) {
						     LogUtil.debugLog(TAG,"StreamConvert Release fail");
					     }
					
					     mTransHandle = -1;
					     return ret;
				    }
			    }
		    
		        if (!mStreamConvert.Start(mTransHandle, null, mRecordFilePath)) {	        
			            
			         if(!mStreamConvert.Release(mTransHandle)) {
				          LogUtil.debugLog(TAG,"StreamConvert Release fail");
			         }
			
			         mTransHandle = -1;
			         LogUtil.debugLog(TAG,"StreamConvert start failed");
		         } else {
			         ret = true;
		         }
			}
		} else {
			ret = inputData(pHeadBuf, iHeadSize);
		}
		
		return ret;
	}
	
	
	public boolean inputData(byte[] pData, int iDataSize) {
		// With no converter this returns true, so saveRecord reports an error only when an
		// existing converter rejects data.
		if ((mTransHandle < 0)
				|| mStreamConvert
						.InputData(mTransHandle, 0, pData, iDataSize)) {
			
			return true;
		
		} else {
			return false;
		}
	}
	
	//录像保存
	private void saveRecord (byte[] iDataBuf, int iDataSize) {
		if(1 == mIsRecord) {
            if(-1 == mTransHandle) {
                // The first packet after startRecord starts the file from the stored header; later
                // packets are fed as data.
                if(!startSave(mHikHeader, mHeaderLen)) {
                	//保存录像错误
    		        sendMessage(108, 0, 0);

                } 
            } else {
                if(!startSave(iDataBuf, iDataSize)) {
            	    //保存录像错误
    		        sendMessage(108, 0, 0);

                }   
            }
		}
	}
	
	/**
	 * Stops the converter, waits 500 ms, then releases it; returns true whatever Stop or Release
	 * report.
	 */
	private boolean stopSave() {
		boolean ret = true;
		if(mTransHandle >= 0) {
	        if(!mStreamConvert.Stop(mTransHandle)) {
		         LogUtil.debugLog(TAG,"StreamConvert Stop fail");
	         }
	
	         try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

	         if(!mStreamConvert.Release(mTransHandle)) {
		         LogUtil.debugLog(TAG,"StreamConvert Release fail");
	         }
	
	         mTransHandle = -1;		
		}
		
		return ret;
	}
	
	@Override
	public void onMessageCallBack(int lStreamIndex, int iMessageType, int errorCode,
			int iReserved1, int iReserved2) {
		// Message 258 while playing restarts RTSP with code 340258.
		if (mStatus == 3 && iMessageType == 258) {
			LogUtil.debugLog(TAG, "RtspClient onMessageCallBack...");
			handleRestartRtspPlay(340258);
		}
	}
	
	/**
	 * Mirrors handleRestartCasPlay for RTSP: the old engine index is taken aside and released only
	 * after the new start attempt. The 500 ms pause applies only to code 340491, while this
	 * class's message callback passes 340258.
	 */
	final void handleRestartRtspPlay(int errorCode) {
		//保持当前播放音频状
		boolean isOpenSound = isSoundOpen();
		
		stopRtspReconnTimer();
        
		int rtspEngineIndex = mRtspEngineIndex;
		mRtspEngineIndex = -1;
		
		if(mRetryCount >= 3) {
			LogUtil.debugLog(TAG,"handleRestartRtspPlay play fail:" + mRetryCount);
			sendMessage(103, errorCode, mRetryCount);
		} else {
			mRetryCount ++;
			if(errorCode == 340491) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				setRealPlayType(3);
				startPlayByRtspClient(mDeviceInfoEx, mChannelNo, mStreamType);
				if (isOpenSound) {
					openSound();
				}
			} catch (VideoGoRemoteException e) {
				e.printStackTrace();
				sendMessage(103, e.getErrorCode(), e.getRetryCount());   
			}
		}
		
        closeRtspConn(rtspEngineIndex);
	}
	
	public void setCameraInfo(CameraInfoEx cameraInfoEx) {
		SettingsManager settingsManager = SettingsManager.getInstance();
		mCameraInfoEx = cameraInfoEx;
		
		// A camera advert URL is used only when it is non-empty and differs from the saved one;
		// when it loads, it becomes the saved URL.
		if (mCameraInfoEx != null && ! TextUtils.isEmpty(mCameraInfoEx.getAdUrl()) 
					&& !mCameraInfoEx.getAdUrl().equalsIgnoreCase(settingsManager.getAdUrl())) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .a(true)
	        .b(true)
	        .a();
		    mAdImage = ImageLoader.getInstance().loadImageSync(mCameraInfoEx.getAdUrl(), options);
		    LogUtil.verboseLog(TAG,"loadImageSync1:" + mCameraInfoEx.getAdUrl());
		}
		
		if(mAdImage == null) {
			mAdImage = ImageLoader.getInstance().loadImageSync(settingsManager.getAdUrl());
			LogUtil.verboseLog(TAG,"loadImageSync2:" + settingsManager.getAdUrl());
			// If the saved URL also fails, it is cleared and loading is tried once more.
			if(mAdImage == null) {
				settingsManager.setAdUrl("");
				mAdImage = ImageLoader.getInstance().loadImageSync(settingsManager.getAdUrl());
			    LogUtil.verboseLog(TAG,"loadImageSync3:" + settingsManager.getAdUrl());
			}
		} else {
			settingsManager.setAdUrl(mCameraInfoEx.getAdUrl());
		}
	}
	
	/**
	 * Zooms the picture to the part of the video that currentRect shows of originalRect; resume
	 * false first resets the region to the full picture.
	 */
	public void setDisplayRegion(final boolean resume,CustomRect originalRect,CustomRect currentRect) throws PlaySDKException, VideoGoStateException {
		 if (-1 == mPlayPort) {
		    	throw new VideoGoStateException("play port == -1");
		 }
		    
		 if ((mStatus == 0) || (1 == mStatus)) {
			throw new VideoGoStateException("mStatus = " + mStatus);	 
		 }
	    
		boolean ret = false;
		if (!resume && !mPlaySDK.setDisplayRegion(mPlayPort, 0, null, mPlaySurface, 1)) {
			throw new PlaySDKException("play sdk get jpeg fail, error code:", 320000 + mPlaySDK.getLastError(mPlayPort));
		} else if((originalRect == null) || (currentRect == null)) {
			throw new VideoGoStateException("original/current is null");	
		} else {
			//get image width and height
			Player.MPInteger videoWidth = new Player.MPInteger();
			Player.MPInteger videoHeight = new Player.MPInteger();
			ret = mPlaySDK.getPictureSize(mPlayPort, videoWidth, videoHeight);
			if(!ret) {
			    throw new PlaySDKException("play sdk get jpeg fail, error code:", 320000 + mPlaySDK.getLastError(mPlayPort));
			}
			
			// Example: original width 1000 and current width 2000 give scale 0.5, so 1280 × 720
			// video gives a 640 × 360 region.
			float scale = (float)((originalRect.getWidth() * 1.0) /  currentRect.getWidth());
			float displayWidth  = scale * videoWidth.value;
			float displayHeight = scale * videoHeight.value;
			
			// Continuing the example: current left -500 against original 0 gives x = 1280 × 500 /
			// 2000 = 320; current top -300 with height 1200 gives y = 720 × 300 / 1200 = 180, so
			// the region is (320,180)-(960,540).
			float displayX = (float)((videoWidth.value * Math.abs(currentRect.getLeft() - originalRect.getLeft())) * 1.0 /currentRect.getWidth());
			float displayY = (float)((videoHeight.value * Math.abs(currentRect.getTop() - originalRect.getTop())) * 1.0 /currentRect.getHeight());
			
			Player.MPRect picRect = new Player.MPRect();
			picRect.left = 0;
			picRect.top = 0;
			picRect.right = videoWidth.value;
			picRect.bottom = videoHeight.value;
			
			Player.MPRect currentRect1 = new Player.MPRect();
			currentRect1.left = (int)displayX;
			currentRect1.top = (int)displayY;
			currentRect1.right = (int)(displayX + displayWidth);
			currentRect1.bottom = (int)(displayY + displayHeight);
			
			// adjustRect is given the full picture bounds together with the computed region before
			// the region is applied.
			CustomRect.adjustRect(picRect, currentRect1);

	        ret = mPlaySDK.setDisplayRegion(mPlayPort, 0, currentRect1, mPlaySurface, 1);
	        if(!ret) {
			    throw new PlaySDKException("play sdk get jpeg fail, error code:", 320000 + mPlaySDK.getLastError(mPlayPort));
		    }	
		}	
	}
	
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	/**
	 * Without a handler the message is only logged and lost; with one it is queued to the
	 * handler's thread.
	 */
	final void sendMessage(int what, int arg1, int arg2) {
		if (mHandler == null) {
			LogUtil.errorLog(TAG, "sendMessage mHandler is null");
			return;
		}
		
		Message message = mHandler.obtainMessage();
		message.what = what;
		message.arg1 = arg1;
		message.arg2 = arg2;
		mHandler.sendMessage(message);
	}
}
