/*
 * Shows the device's own position on a map. onCreate sets up the map view, starts a location
 * client that asks for GPS fixes every 5000 ms, and adds a location overlay fed from one shared
 * LocationData object. The lifecycle methods forward pause, resume, state saving and destruction
 * to the map view.
 */
package com.bradaza.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.bradaza.R;

public class LocationOverlayDemo extends Activity {
	
	LocationClient locationClient;
	/**
	 * One instance is reused for every fix, and the overlay is handed the same object again after
	 * each update.
	 */
	LocationData locationData = null;
	public LocationListener locationListener = new LocationListener();
	LocationOverlay locationOverlay = null;
	private PopupOverlay popupOverlay = null;
	private TextView titleText = null;
	private View popupView = null;
	MyLocationMapView mapView = null;
	private MapController mapController = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_);
        setTitle("定位功能");
        // The layout's bmapView must be a MyLocationMapView, or this cast throws
        // ClassCastException.
        mapView = (MyLocationMapView) findViewById(R.id.bmapView);
        mapController = mapView.getController();
        mapView.getController().setZoom(14);
        mapView.getController().enableClick(true);
        mapView.setBuiltInZoomControls(true);
        //注册定位事件
        locationClient = new LocationClient(this);
        locationData = new LocationData();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes come back as bd09ll, which the listener copies straight into locationData without
        // any conversion.
        option.setCoorType("bd09ll");
        // The scan span is in milliseconds, so a new fix is requested about every five seconds.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
        
        locationOverlay = new LocationOverlay(mapView);
        locationOverlay.setData(locationData);
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
	    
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
		// Location updates stop before the map view is destroyed, so the listener no longer
		// refreshes it.
		if(locationClient!=null){
			locationClient.stop();
		}
		mapView.destroy();
		super.onDestroy();
	}
    
    @Override 
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; returning true still lets the menu be displayed.
        return true;
    }
    
    /**
     * Location overlay whose dispatchTap returns true, so a tap on the marker counts as handled
     * and nothing else happens.
     */
    public class LocationOverlay extends MyLocationOverlay {

		public LocationOverlay(MapView arg0) {
			super(arg0);
		}
		
		@Override
		protected boolean dispatchTap() {
			return true;
		}

	}

	/**
	 * Copies each non-null fix's latitude, longitude, radius and direction into locationData,
	 * re-sets the overlay data and redraws. A null location is ignored, and POI callbacks do
	 * nothing.
	 */
	public class LocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location != null){
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				locationOverlay.setData(locationData);
				mapView.refresh();
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
			
		}

	}
	
}
