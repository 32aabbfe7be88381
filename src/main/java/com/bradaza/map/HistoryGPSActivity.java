/*
 * Replays a device's recorded positions for a chosen time range. The start and end fields open
 * pickers on click, and the picked times come back through onActivityResult. Once both fields are
 * filled, the range is valid and partCode has 15 characters, queryHistory sends a request whose
 * result goes to HistoryDataCallback. buildPoints turns historyData into points and starts a Timer
 * that runs HistoryPlaybackTask every second; stopPlayback cancels it. Tapping a track item shows
 * the historyData row at the same index in a popup, so the order of overlay items must match
 * historyData.
 */
package com.bradaza.map;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.bradaza.R;
import com.bradaza.entity.HSGPSHistoryData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.ToastHelper;
import com.bradaza.tool.WriteToFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryGPSActivity extends Activity {
	MapView mapView = null;
	MapController mapController = null;
	
	// add overlay
	TrackOverlay trackOverlay = null;
	
	// add popup
	PopupOverlay popup = null;
	private ArrayList<OverlayItem> overlayItems = null;
	/**
	 * popupView is the inflated popup; popupLayout is its inner container, and showPointInfo turns
	 * that container into the popup bitmap.
	 */
	private View popupView = null, popupLayout = null;
	private MapView.LayoutParams popupParams = null;
    /**
     * Last item tapped on trackOverlay; resetOverlay puts only this item back on the map.
     */
    private OverlayItem selectedItem = null;
    
    private TextView titleText, timeText, lngText, latText, seqText, stateText, telText, typeText;
    
    /**
     * Coordinates parsed from historyData in the same order, rebuilt on every call to buildPoints.
     */
    List<HistoryPoint> points = null;
    
    private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Playback waits 1000 ms and then ticks every 1000 ms; the values are static, so all instances
	 * share them.
	 */
	private static int queryDelay = 1000, queryPeriod = 1000;
	
	private Handler handler = null;
	/**
	 * stopPlayback resets this to 0, while buildPoints resets replayIndex instead.
	 */
	int playIndex = 0;
	boolean paused = false;
	/**
	 * Set in onDestroy before playback stops; volatile, so the write is visible to other threads
	 * such as the timer's.
	 */
	volatile boolean destroyed = false;
	int replayIndex = 0;
	
	private EditText startTimeInput, endTimeInput;
    private BMapManager mapManager;
	
	Button pauseButton;
	
	ToastHelper messageHelper = new ToastHelper(this);
	
	/**
	 * Records from the latest query; showPointInfo reads this list by overlay index.
	 */
	List<HSGPSHistoryData> historyData = new ArrayList<HSGPSHistoryData>();
	private SharedPreferences prefs = null;
	String partCode = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mapManager = new BMapManager(getApplication());
		mapManager.init("YOUR_BAIDU_MAP_KEY", new HistoryNetworkListener(this));
		
		setContentView(R.layout.history_gps);
		
		mapView = (MapView)findViewById(R.id.mapview);
		
		prefs = this.getSharedPreferences("LoginInfo", Activity.MODE_PRIVATE);
		partCode = prefs.getString("PartCode", "");
		
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(14);
		mapView.setBuiltInZoomControls(true);
		
		this.titleText = (TextView) this.findViewById(R.id.tv_title);
		titleText.setText("轨迹回放");
		
		Button backButton = (Button) this.findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new HistoryBackClickListener(this));

		pauseButton = (Button) this.findViewById(R.id.btn_title_right);
		pauseButton.setVisibility(View.VISIBLE);
		pauseButton.setText("暂停");
		// The right title button switches between play and pause through
		// HistoryPlayPauseClickListener, starting with the pause label.
		pauseButton.setOnClickListener(new HistoryPlayPauseClickListener(this));
		
		// Added to the map once; track items are later added and removed without adding the
		// overlay again.
		trackOverlay = new TrackOverlay(getResources().getDrawable(R.drawable.trackingoffline), mapView);
        
        mapView.getOverlays().add(trackOverlay); 
		mapView.refresh();
		
		// 初始化框
		popupView = getLayoutInflater().inflate(R.layout.overlay_pop, null);
		popupLayout = popupView.findViewById(R.id.linear);
		
		stateText = (TextView)popupView.findViewById(R.id.marker_state);
		telText = (TextView)popupView.findViewById(R.id.marker_tel);
		typeText = (TextView)popupView.findViewById(R.id.marker_type);
		timeText = (TextView)popupView.findViewById(R.id.marker_time);
		lngText = (TextView)popupView.findViewById(R.id.marker_lng);
		latText = (TextView)popupView.findViewById(R.id.marker_lat);
		seqText = (TextView)popupView.findViewById(R.id.marker_xuhao);
				
		// History popups show sequence, time and coordinates; the state, battery and location-type
		// rows stay hidden.
		seqText.setVisibility(View.VISIBLE);
		stateText.setVisibility(View.GONE);
		telText.setVisibility(View.GONE);
		typeText.setVisibility(View.GONE);
		timeText.setVisibility(View.VISIBLE);
        lngText.setVisibility(View.VISIBLE);
        latText.setVisibility(View.VISIBLE);
		
		HistoryPopupListener popupListener = new HistoryPopupListener(this);
		popup = new PopupOverlay(mapView, popupListener);
		
		// Default centre before any data arrives, in integer microdegrees: 37.890277 * 1e6 gives
		// 37890277.
		GeoPoint defaultPoint = new GeoPoint((int)(37.890277 * 1e6), (int)(112.5571832844 * 1e6));
        mapController.setCenter(defaultPoint);
        
        startTimeInput = (EditText) this.findViewById(R.id.starttime);
		endTimeInput = (EditText) this.findViewById(R.id.endtime);
		// TYPE_NULL keeps the soft keyboard closed, so times can be entered only through the
		// picker opened by each click listener.
		startTimeInput.setInputType(InputType.TYPE_NULL);
		endTimeInput.setInputType(InputType.TYPE_NULL);
		startTimeInput.setOnClickListener(new HistoryStartDateClickListener(this));
		endTimeInput.setOnClickListener(new HistoryEndDateClickListener(this));
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);  
		// A null Intent leaves both fields and the map unchanged.
		if(data != null) {  
		  Bundle extras = data.getExtras();  
			// Result code 1 carries the start time under the key startime, and code 2 carries the
			// end time under endtime. In both cases a query starts only when both fields are
			// filled, checkTimeRange passes and partCode has exactly 15 characters.
			if (resultCode == 1) {  // start time picked
				startTimeInput.setText(extras.getString("startime"));
				if (!startTimeInput.getText().toString().equals("") && !endTimeInput.getText().toString().equals("")) {
					if (checkTimeRange(startTimeInput.getText().toString(), endTimeInput.getText().toString())) {
						if (partCode.equals("") || partCode.length()!=15) {
							messageHelper.show("该用户还没有配置卡号或卡号不是15位数字");
						} else {
							messageHelper.show("正在获取数据");
							this.queryHistory();
						}
					}
				}
			} else if (resultCode == 2) {  // end time picked
				endTimeInput.setText(extras.getString("endtime"));
				if (!startTimeInput.getText().toString().equals("") && !endTimeInput.getText().toString().equals("")) {
					if (checkTimeRange(startTimeInput.getText().toString(), endTimeInput.getText().toString())) {
						if (partCode.equals("") || partCode.length()!=15) {
							messageHelper.show("该用户还没有配置卡号或卡号不是15位数字");
						} else {
							messageHelper.show("正在获取数据");
							this.queryHistory();
						}
					}
				}
			}  
		}  
	}

	/**
	 * The fields hold minutes only, so ":00" is appended and a time shown as HH:mm is sent as
	 * HH:mm:00. Request type 2, getHistoryList, reports back through HistoryDataCallback; a
	 * JSONException is only written to the log file.
	 */
	public void queryHistory() {
		try {	
			JSONObject params = RequestParams2.getInstance().buildPartTimeRangeParams(partCode, startTimeInput.getText().toString()+":00", endTimeInput.getText().toString()+":00");				
			new JsonRequestTask(2,  "getHistoryList", new HistoryDataCallback(this)).execute(params);	
		} catch (JSONException ex) {
			WriteToFile.write("-----" + ex.getMessage());
		} 
	}
	
	/**
	 * Removes every track item and hides any open popup, then redraws the map.
	 */
	public void clearOverlay(View view){
		trackOverlay.removeAll();
		if (popup != null) {
			popup.hidePop();
		}
		mapView.refresh();
	}
	
	/**
	 * Leaves only the last tapped item on the map.
	 */
	public void resetOverlay(View view){
		clearOverlay(null);
		trackOverlay.addItem(selectedItem);
		mapView.refresh();
	}
	
	@Override
	protected void onPause() {
		mapView.onPause(); 
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume(); 
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The flag is set first, then playback stops, so timer ticks can see the activity is going
		// away while the map is destroyed.
		destroyed = true;
		stopPlayback();
		//退出时销毁地图
		mapView.destroy(); 
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
	    super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle, and onRestoreInstanceState hands
        // that bundle back to it.
        mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {  
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }
	
	public class TrackOverlay extends ItemizedOverlay {

		public TrackOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		/**
		 * A tap on an item records it for resetOverlay and shows its data; returning true consumes
		 * the tap.
		 */
		@Override
		public boolean onTap(int index) {
			OverlayItem item = getItem(index);
			selectedItem = item;  // save clicked item
			showPointInfo(item, index);
			return true;
		}
		
		/**
		 * A tap elsewhere on the map hides the popup; returning false leaves that tap unconsumed.
		 */
		@Override
		public boolean onTap(GeoPoint point, MapView mapView){
			if (popup != null) {
				popup.hidePop();
			}
			return false;
		}	
	}
	
	/**
	 * Plain pair of coordinates in degrees.
	 */
	class HistoryPoint {
	        private double lat = 0d;
	        private double lng = 0d;

	        public HistoryPoint(double Lat, double Lng) {
	                lat = Lat;
	                lng = Lng;
	        }

	        public double getLatitude() {
	                return lat;
	        }

	        public double getLongitude() {
	                return lng;
	        }
	}
	
	/**
	 * Parses each record's latitude and longitude strings with Double.parseDouble, so a
	 * non-numeric value throws NumberFormatException before playback starts. replayIndex goes back
	 * to 0, and playback then begins on the new list.
	 */
	public void buildPoints() {
		points = new ArrayList<HistoryPoint>();
		
		for (HSGPSHistoryData item2 : historyData) {
			HistoryPoint point = new HistoryPoint(Double.parseDouble(item2.getLat()), Double.parseDouble(item2.getLng()));
			points.add(point);	
		}
		
		replayIndex = 0;
		
		startPlayback();
	}

	/**
	 * Reuses the existing timer and task when they are present. A TimerTask can be scheduled only
	 * once, so calling this again without stopPlayback in between makes schedule throw
	 * IllegalStateException.
	 */
	final void startPlayback() {
		if (this.timer == null) {
			this.timer = new Timer();
		}
		if (this.timerTask == null) {
			this.timerTask = new HistoryPlaybackTask(this);
		}
		if (this.timer != null && this.timerTask != null) {
			this.timer.schedule(timerTask, queryDelay, queryPeriod);
		}
	}
	
	/**
	 * After cancel() neither object can be used again, so both are nulled for startPlayback to
	 * recreate; playIndex also restarts at 0.
	 */
	final void stopPlayback() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		if (this.timerTask != null) {
			this.timerTask.cancel();
			this.timerTask = null;
		}
		playIndex = 0;
	}
	
	/**
	 * Stores the index under the key click in the LoginInfo preferences; commit writes
	 * synchronously.
	 */
	public void saveClickIndex(int clickIndex){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("click", clickIndex);
		editor.commit();
	}
	
	/**
	 * Both strings must match yyyy-MM-dd HH:mm. A start after the end shows a message and returns
	 * false, and equal times return false without a message. A parse failure is printed and also
	 * gives false, so only a strictly earlier start returns true.
	 */
	public boolean checkTimeRange(String startTime, String endTime){
		boolean ret = false;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try{
			Date startDate = dateFormat.parse(startTime);
			Date endDate = dateFormat.parse(endTime);
		
			if (startDate.getTime() > endDate.getTime()) {
				messageHelper.show("结束时间必须大于开始时间,请重新选择");
			} else if (startDate.getTime() < endDate.getTime()) {
				ret = true;
			}	
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public void showPointInfo(OverlayItem item, int index) {
		// Sequence numbers start at 1, so item index 0 is shown as 1.
		SpannableString seqString = new SpannableString("序号:"+(index+1));
		seqString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, seqString.length(), 0);
		seqText.setText(seqString);
		
		// Reads historyData at the tapped item's index, so that index must be valid for the list.
		SpannableString timeString = new SpannableString("时间:"+this.historyData.get(index).getDate());
		timeString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, timeString.length(), 0);
		timeText.setText(timeString);
				
		SpannableString lngString = new SpannableString("经度:"+this.historyData.get(index).getLng());
		lngString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, lngString.length(), 0);
		lngText.setText(lngString);
		
		SpannableString latString = new SpannableString("纬度:"+this.historyData.get(index).getLat());
		latString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, latString.length(), 0);
		latText.setText(latString);
		
		Bitmap[] bmps = new Bitmap[1];   //创建用于弹出窗口的bitmap数组   
    	bmps[0] = BMapUtil.getBitmapFromView(popupLayout);
		popup.showPopup(bmps, item.getPoint(), 32);  //传入bitmap数组、item的中心点坐标和弹出窗口距标注的偏移量      		
	}
	
}
