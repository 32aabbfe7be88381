/*
 * Shows the user's own position and a tracked device's position on a map. onCreate sets up the
 * map, a popup drawn from one inflated layout, a location client that reports every 5000 ms to
 * LocationReceiver, and three floating buttons whose touches reach onTouch by view id. Each fix
 * moves the location marker; the first fix, or the fix after requestLocation, also recentres the
 * map and shows the address popup. The car button restarts a Timer that runs GpsRefreshTask every
 * three minutes. tapMode, shared with LocationOverlay, decides whether a marker tap shows the
 * user's address or the gpsData rows.
 */
package com.bradaza.map;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.bradaza.R;
import com.bradaza.entity.HSGPSData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.ToastHelper;
import com.bradaza.tool.WriteToFile;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the touch listener of all three map buttons, which it tells apart by the ids 0, 1
 * and 2 set in onCreate.
 */
public class CurrentGPSActivity extends Activity  implements View.OnTouchListener{
	MapView mapView = null;
	MapController mapController = null;
	LocationClient locationClient;
    private LocationReceiver locationListener;
	/**
	 * Most recent fix, kept so a tap on the location marker can show the address again; it stays
	 * null until the first non-null fix arrives.
	 */
	private BDLocation lastLocation;
	private Toast toast;
	private BMapManager mapManager;
	
	// 百度地图定位相关
	LocationData locationData;
	LocationOverlay locationOverlay;
	/**
	 * Set by requestLocation and cleared once the next fix has recentred the map, so each request
	 * moves the view once.
	 */
	private boolean locateRequested = false;
	/**
	 * True until the first fix is handled, so the map centres on the user once at start-up even
	 * without a request.
	 */
	private boolean firstFix = true;
	
	// tap pop up
	PopupOverlay popup = null;
	/**
	 * One inflated layout reused by both popups; rows are shown or hidden for each use, and the
	 * popup draws a bitmap snapshot of it.
	 */
	private View popupView;
	private TextView stateText;
	private TextView telText;
	private TextView typeText;
	private TextView timeText;
	private TextView lngText;
	private TextView latText;
	
	// gps data
	HSGPSData gpsData;
	
	// ui 
	private View locateButton;
	private View carButton;
	private View layerButton;
	
	private MapView.LayoutParams locateParams;
	private MapView.LayoutParams carParams;
	private MapView.LayoutParams layerParams;
	
	private final int modeNormal = 0, modeCar = 1, modeSatellite = 2;
	/**
	 * After onCreate this holds 3 for the normal map and 4 for satellite; onTouch switches between
	 * the two.
	 */
	private int layerMode = 0;
	private SharedPreferences prefs = null;
	/**
	 * Card code read from the saved login info; the car button starts refreshing only when it has
	 * exactly 15 characters.
	 */
	String partCode = "";
	
	ToastHelper messageHelper = new ToastHelper(this);
	/**
	 * A cancelled Timer rejects new tasks, so the car branch of onTouch replaces this instance
	 * before calling scheduleRefresh.
	 */
	Timer refreshTimer = new Timer();
	
	/**
	 * 0 makes a marker tap show the user's address; any other value shows the tracked device's
	 * data from gpsData.
	 */
	int tapMode = 0;
	Handler handler = new RefreshHandler(this);
	
	private void scheduleRefresh(){
		// Runs at once, then every 180000 ms (3*60*1000), until this timer is cancelled.
		refreshTimer.schedule(new GpsRefreshTask(this), 0, 3*60*1000L);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		
		// 初始化百度地图
		mapManager = new BMapManager(this);
		// The manager is created and initialised before the layout holding the MapView is
		// inflated; onDestroy releases it after the map view.
		mapManager.init("YOUR_BAIDU_MAP_KEY", new CurrentGpsNetworkListener(this));
		
		setContentView(R.layout.curr_gps);	
		
		prefs = this.getSharedPreferences("LoginInfo", Activity.MODE_PRIVATE);
		// An empty string is the fallback when no code was saved, and onTouch rejects it just like
		// a code of the wrong length.
		partCode = prefs.getString("PartCode", "");
		
		mapView = (MapView)findViewById(R.id.mapview);
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(15);
		mapView.setBuiltInZoomControls(true);
				
		// 初始化框
		popupView = LayoutInflater.from(this).inflate(R.layout.overlay_pop, null);
		
		stateText = (TextView)popupView.findViewById(R.id.marker_state);

		telText = (TextView)popupView.findViewById(R.id.marker_tel);
		
		typeText = (TextView)popupView.findViewById(R.id.marker_type);
		
		timeText = (TextView)popupView.findViewById(R.id.marker_time);
		
		lngText = (TextView)popupView.findViewById(R.id.marker_lng);
		
		latText = (TextView)popupView.findViewById(R.id.marker_lat);

		// Taps on the popup go to CurrentGpsPopupListener, which is given this activity.
		popup = new PopupOverlay(mapView, new CurrentGpsPopupListener(this));
		
		// 初始化百度定位图层   
		locationData = new LocationData();
		locationListener = new LocationReceiver();
		
		//定位初始化
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // Each periodic fix, every 5000 ms, arrives in LocationReceiver.onReceiveLocation and
        // moves the marker.
        option.setScanSpan(5000);   // 5 seconds periodic requests
        option.disableCache(false);
        locationClient.setLocOption(option);
        
        // Fixes start arriving after this call; the locate button starts the client again if it is
        // not running.
        locationClient.start();
		   
		locationOverlay = new LocationOverlay(mapView);
		
		locationOverlay.setData(locationData);
		locationOverlay.setMarker(getResources().getDrawable(R.drawable.navi_map_gps_locked));
		locationOverlay.enableCompass();
		mapView.getOverlays().add(locationOverlay);
		mapView.refresh();
		
		// 得到当前的屏幕的宽度:作用记住为按钮居中使用
		Display currentDisplay = getWindowManager().getDefaultDisplay();
		// The screen size places the three buttons at x = 10% of the width and y = height minus
		// 600, 500 and 400. On a 1080x1920 display x is 108 and y is 1320, 1420 and 1520 for the
		// layer, locate and car buttons.
		int mapViewWidth = currentDisplay.getWidth();
		int mapViewHeight = currentDisplay.getHeight();
		
		// 添加图层UI,定位UI,车辆UI
		layerButton = getLayoutInflater().inflate(R.layout.view_button, null);
		layerButton.setBackgroundResource(R.drawable.map_icon_layer_pressed2);
		// Id 2 sends touches on this button to the layer toggle in onTouch.
		layerButton.setId(2);
		
		layerParams = new MapView.LayoutParams(
                 80,
                 80, (int)(mapViewWidth*0.1), mapViewHeight-600,
                 MapView.LayoutParams.CENTER);
		
		mapView.addView(layerButton, layerParams);
		layerButton.setOnTouchListener(this);
		
		// Starts in normal mode, which matches the pressed2 background just set.
		layerMode = 3;
				
		locateButton = getLayoutInflater().inflate(R.layout.view_button, null);
		locateButton.setBackgroundResource(R.drawable.manlocation);
		// Id 0 sends touches to the locate branch of onTouch.
		locateButton.setId(0);
		
		locateParams = new MapView.LayoutParams(
                 80,
                 80, (int)(mapViewWidth*0.1), mapViewHeight-500,
                 MapView.LayoutParams.CENTER);	
		
		mapView.addView(locateButton, locateParams);
		locateButton.setOnTouchListener(this);
				
		carButton = getLayoutInflater().inflate(R.layout.view_button, null);
		carButton.setBackgroundResource(R.drawable.carlocation2);
		// Id 1 sends touches to the tracking branch of onTouch.
		carButton.setId(1);
		
		carParams = new MapView.LayoutParams(
                 80,
                 80, (int)(mapViewWidth*0.1), mapViewHeight-400,
                 MapView.LayoutParams.CENTER);
		
		mapView.addView(carButton, carParams);
		carButton.setOnTouchListener(this);		
	}
	
	/**
	 * Only the state row is shown, holding a fixed label and the address string. The popup is
	 * anchored in integer microdegrees, so a latitude of 37.89 becomes 37890000.
	 */
	private void showMyLocation(BDLocation location){
		stateText.setVisibility(View.VISIBLE);
		telText.setVisibility(View.GONE);
		typeText.setVisibility(View.GONE);
		timeText.setVisibility(View.GONE);
        lngText.setVisibility(View.GONE);
        latText.setVisibility(View.GONE);
        
        SpannableString stateString = new SpannableString("[我的位置]\n" + location.getAddrStr());
		stateString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, stateString.length(), 0);
		stateText.setText(stateString);
		popup.showPopup(BMapUtil.getBitmapFromView(popupView), new GeoPoint((int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6)), 10);
	}
	
	/**
	 * Shows all six rows from gpsData and anchors the popup at the device's coordinates. Those
	 * coordinates are strings, so a value that is not a number makes Double.parseDouble throw
	 * NumberFormatException before the popup opens.
	 */
	final void showTrackInfo() {
		stateText.setVisibility(View.VISIBLE);
		telText.setVisibility(View.VISIBLE);
		typeText.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.VISIBLE);
        lngText.setVisibility(View.VISIBLE);
        latText.setVisibility(View.VISIBLE);
		
		SpannableString stateString = new SpannableString("状态:"+gpsData.getStatus());
		stateString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, stateString.length(), 0);
		stateText.setText(stateString);
		
		SpannableString telString = new SpannableString("电量:"+gpsData.getBattery() + "%");
		telString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, telString.length(), 0);
		telText.setText(telString);

		SpannableString typeString = new SpannableString("定位方式:"+gpsData.getLoactionType());
		typeString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, typeString.length(), 0);
		typeText.setText(typeString);
		
		SpannableString timeString = new SpannableString("时间:"+gpsData.getDeviceUtcDate());
		timeString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, timeString.length(), 0);
		timeText.setText(timeString);
				
		SpannableString lngString = new SpannableString("经度:"+gpsData.getLongitude());
		lngString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, lngString.length(), 0);
		lngText.setText(lngString);
		
		SpannableString latString = new SpannableString("纬度:"+gpsData.getLatitude());
		latString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, latString.length(), 0);
		latText.setText(latString);

        popup.showPopup(BMapUtil.getBitmapFromView(popupView), new GeoPoint(
							(int) (Double.parseDouble(gpsData.getLatitude()) * 1E6),
							(int) (Double.parseDouble(gpsData.getLongitude()) * 1E6)), 10);  //showPopup移动到marker位置
	}
	
	/**
	 * The flag is set before the client is checked, so even when no fix can be requested now, the
	 * next fix that does arrive recentres the map and shows the popup.
	 */
	public void requestLocation() {
		locateRequested = true;
		if (locationClient != null && locationClient.isStarted()) {
			showToast("正在定位......");
			locationClient.requestLocation();
		} else {
			Log.d("LocSDK3", "locClient is null or not started");
		}
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		// Resuming or pausing cancels any running refresh, so tracking stays off until the car
		// button is pressed again and builds a new Timer.
		refreshTimer.cancel();
		mapView.onResume();	
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	refreshTimer.cancel();
    	mapView.onPause();	
	}

    @Override
    protected void onDestroy() {
    	// The timer is cancelled first so that no refresh task runs while the map and manager are
    	// being torn down.
    	refreshTimer.cancel();
    	if (locationClient != null) {
    		// The listener is removed before the client stops, so no fix reaches an activity whose
    		// map is being destroyed.
    		locationClient.unRegisterLocationListener(locationListener);    	
    		locationClient.stop();
    	}
    	// The map view goes before its manager, and super.onDestroy runs last.
    	mapView.destroy();	
    	if (mapManager != null) {
    		mapManager.destroy();
    		mapManager = null;
    	}
    	super.onDestroy();
	}
    
    /**
     * Receives every fix from the client, both periodic ones and requested ones.
     */
    public class LocationReceiver implements BDLocationListener {        
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are ignored, and lastLocation keeps its previous value.
            if (location != null) {
				try {
					lastLocation = location;
					locationData.latitude = location.getLatitude();
					locationData.longitude = location.getLongitude();
					locationData.accuracy = location.getRadius();
					locationData.direction = location.getDerect();
					locationOverlay.setMarker(getResources().getDrawable(R.drawable.navi_map_gps_locked));
					locationOverlay.setData(locationData);
					mapView.refresh();
				
					// Recentres and shows the address only on the first fix or after an explicit
					// request; periodic fixes just move the marker. tapMode goes back to 0 so that
					// later marker taps show the user's location.
					if (firstFix || locateRequested) {	
						mapController.animateTo(new GeoPoint((int)(location.getLatitude()*1E6), (int)(location.getLongitude()*1E6)));
						tapMode = 0;
						showMyLocation(location);
						locateRequested = false;
					}
									
					// Cleared after any non-null fix that got this far, so later periodic fixes
					// leave the map where it is.
					firstFix = false;	
				} catch (Exception e) {
					e.printStackTrace();
				}			
            }
        }
        
        /*
		 * 重要位置查询功能需要添加
		 */
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
	
	/**
	 * Reuses one Toast, so a new message replaces the text already on screen instead of queuing
	 * another toast.
	 */
	private void showToast(String info) {
		if (toast == null) 
			toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
		else {
			toast.setText(info);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	class LocationOverlay extends MyLocationOverlay{

		public LocationOverlay(MapView mapView) {
			super(mapView);
		}
		
		/**
		 * Runs when the location marker is tapped: tapMode picks the popup content, then the tap
		 * goes on to the base class.
		 */
		@Override
		protected boolean dispatchTap() {
			if (tapMode == 0) {  // user location 
				showMyLocation(lastLocation);	
			} else {  // gps trace
				showTrackInfo();
			}
			
			return super.dispatchTap();
		}
		
		@Override
		public void setMarker(Drawable marker) {
			super.setMarker(marker);
			
		}
	}

	/**
	 * Builds the parameters from partCode and sends request type 1, getTracking, whose result goes
	 * to CurrentGpsDataCallback with this activity. A JSONException while building only writes its
	 * message to the log file, and then no request is sent.
	 */
	public void fetchTracking(){
		try {	
			JSONObject params = RequestParams2.getInstance().buildPartParams(partCode);				
			new JsonRequestTask(1, "getTracking", new CurrentGpsDataCallback(this)).execute(params);					
		} catch (JSONException ex) {
			WriteToFile.write("-----" + ex.getMessage());
		} 
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_UP) {
			switch(arg0.getId()) {
			case 0:
				break;
			case 1:
				break;
			default:
				break;
			}
		}
		
		// All work happens on ACTION_DOWN, so each button reacts as soon as it is pressed.
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			switch(arg0.getId()) {
			case 0:  // user location
				// Cancelling here also ends tracking refreshes, and this Timer stays unusable
				// until the car branch replaces it.
				refreshTimer.cancel();
				// The refresh timer stops; the client is started if it is not running, and a
				// location is requested.
				if (locationClient.isStarted() == false) {
					locationClient.start();
				}
				requestLocation();  // also change the flag
				break;
			case 1:  // car location
				// An empty code also fails the length test; in either case only a message is
				// shown, and any refresh already running keeps going.
				if (partCode.equals("") || partCode.length()!=15) {
					messageHelper.show("该用户还没有配置卡号或卡号不是15位数字");
				} else {
					refreshTimer.cancel();
					// A fresh Timer is needed because cancel() makes a Timer reject any later
					// schedule call.
					refreshTimer = new Timer(); 
					scheduleRefresh();
				}
				
				break;
			case 2:
				// Toggle: 3 switches to satellite with the normal2 icon, and any other value
				// switches back to 3 with the pressed2 icon.
				if (layerMode == 3) {
					layerMode = 4;
					layerButton.setBackgroundResource(R.drawable.map_icon_layer_normal2);
					mapView.setSatellite(true);
				} else {
					layerMode = 3;
					layerButton.setBackgroundResource(R.drawable.map_icon_layer_pressed2);
					mapView.setSatellite(false);
				}

				break;
			default:
				break;		
			}
		}
		
		// Returning false lets the event go on to the button's own handling.
		return false;
	}
}
