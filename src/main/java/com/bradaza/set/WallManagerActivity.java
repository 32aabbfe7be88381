/*
 * Shows a map screen for adding, updating or deleting one electronic fence, with a radius seek bar
 * and a popup that shows the radius. onCreate sets up the map engine and view, a marker overlay,
 * and a popup built from a layout with most fields hidden. It also creates button and listener
 * objects that each receive this activity, and reads the values of an existing fence from intent
 * extras. addMarker places a marker and shows the popup, tapping a marker records it in
 * selectedItem, and resetOverlay redraws only that marker. The lifecycle methods forward pause,
 * resume, destroy and saved state to the MapView.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.bradaza.R;
import com.bradaza.map.BMapUtil;
import com.bradaza.tool.ToastHelper;

import java.util.ArrayList;

public class WallManagerActivity extends Activity {
	
	private TextView titleView;
	private Button rightButton;

	TextView minValue;
    private Button addButton;
    private Button updateButton;
    private Button deleteButton;	
    
	private SeekBar seekBar;
	private TextView latText;
	private TextView lngText;
	private TextView typeText;
	private TextView stateText;
	private TextView telText;
	private TextView seqText; //显示序号、半径
	private TextView timeText;

	private BMapManager mapManager;
	private MapView  mapView = null;
	private MapController mapController = null;
	private WallOverlay overlay = null;
	PopupOverlay popup = null;
	private ArrayList<OverlayItem> items = null;
	private View popupView = null;
	private View linearView = null;
	private MapView.LayoutParams layoutParams = null;

	private OverlayItem selectedItem = null;

	String tag="";
	int wallType=0;
	
	ToastHelper mapHelper=new ToastHelper(this);
	private SharedPreferences prefs = null;
	String partCode="";

	/**
	 * Most recent marker created by addMarker.
	 */
	OverlayItem lastItem=null;
	
	/**
	 * Fence latitude and longitude from the extras, left at 0 when none are given.
	 */
	double lat=0;
	double lon=0;

	String updateFlag="0"; //0:添加  1:更新
	String wallName="";
	String wallId="";
	String radius="0";
	
  @Override
  public void onCreate(Bundle savedInstanceState){
	  super.onCreate(savedInstanceState);
      // The map manager is created and initialised before setContentView, so it exists when the
      // layout's MapView is inflated.
      mapManager = new BMapManager(getApplication());
      mapManager.init("YOUR_BAIDU_MAP_KEY", null);
      setContentView(R.layout.weilan);

      mapView=(MapView)findViewById(R.id.mapview_wall);
      WallManagerMapTouchListener listener = new WallManagerMapTouchListener(this);
      mapView.regMapTouchListner(listener); 
      prefs = getSharedPreferences("LoginInfo",0);
	  partCode=prefs.getString("PartCode", "");

      mapController=mapView.getController();
      mapController.enableClick(true);
      mapController.setZoom(14f);
      mapView.setBuiltInZoomControls(true);
      
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("电子围栏");
		Button backButton = (Button)findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new WallManagerBackClickListener(this));

		rightButton = (Button) findViewById(R.id.btn_title_right);
		rightButton.setVisibility(8);
		
      // Default marker drawable for the overlay; addMarker sets the same drawable on each new
      // item.
      Drawable marker = getResources().getDrawable(R.drawable.trackingoffline);
	  overlay=new WallOverlay(marker,mapView);

	  mapView.getOverlays().add(overlay);
	  mapView.refresh();
      
	  // This layout is never attached to the window; showInfoPopup renders linearView into a
	  // bitmap for the popup overlay.
	  popupView = getLayoutInflater().inflate(R.layout.overlay_pop, null);
	  linearView = popupView.findViewById(R.id.linear);
      stateText=(TextView)popupView.findViewById(R.id.marker_state);
      telText=(TextView)popupView.findViewById(R.id.marker_tel);
      typeText = (TextView)popupView.findViewById(R.id.marker_type);
      timeText=(TextView)popupView.findViewById(R.id.marker_time);
      lngText=(TextView)popupView.findViewById(R.id.marker_lng);
      latText=(TextView)popupView.findViewById(R.id.marker_lat);

      seqText=(TextView)popupView.findViewById(R.id.marker_xuhao);
      // 0 is View.VISIBLE and 8 is View.GONE, so only the radius line of the popup stays visible.
      seqText.setVisibility(0);
		stateText.setVisibility(8);
		telText.setVisibility(8);
		typeText.setVisibility(8);
		timeText.setVisibility(8);
		lngText.setVisibility(8);
		latText.setVisibility(8);
      
	  WallManagerPopupClickListener pListener = new WallManagerPopupClickListener(this);
      popup = new PopupOverlay(mapView, pListener);

      double vlat = 37.890277;
      double vlon = 112.5571832844;
      // GeoPoint takes microdegrees as ints: 37.890277 × 1E6 gives 37890277, and 112.5571832844 ×
      // 1E6 truncates to 112557183.
      GeoPoint center = new GeoPoint((int) (vlat* 1E6), (int) (vlon * 1E6));
      mapController.setCenter(center);

		seekBar = (SeekBar) findViewById(R.id.seekBar_bj);
		// The seek bar range is 0 to 100.
		seekBar.setMax(100);
		minValue=(TextView)findViewById(R.id.min_value);
		WallManagerSeekBarListener seekBarListener=new WallManagerSeekBarListener(this);
		seekBar.setOnSeekBarChangeListener(seekBarListener);

       Bundle bundle = getIntent().getExtras();  
       // Without extras the defaults stay: updateFlag "0", radius "0" and coordinates 0.
       if( bundle != null ) {
    	   // If extras exist but lack "update_flag", updateFlag becomes null and the equals call
    	   // below throws, so callers that pass extras must include it.
    	   updateFlag = bundle.getString("update_flag");
    	   lat = bundle.getDouble("lat");
    	   lon = bundle.getDouble("lon");
    	   radius = bundle.getString("banjing");
    	   wallName = bundle.getString("name");
    	   wallId = bundle.getString("id");
    	   wallType = bundle.getInt("type");
       }

       addButton = (Button)findViewById(R.id.add_wall);
       updateButton=(Button)findViewById(R.id.upate_wall);
       deleteButton = (Button)findViewById(R.id.delete_wall);

       // "1" means updating an existing fence, so only the update button stays visible; any other
       // value also shows add and delete.
       if( updateFlag.equals("1") ) {
           addButton.setVisibility(8);
           deleteButton.setVisibility(8);
       }else {
           addButton.setVisibility(0);
           deleteButton.setVisibility(0);
       }

       addButton.setOnClickListener( new WallManagerAddClickListener(this) );	
       updateButton.setOnClickListener( new WallManagerEditClickListener(this) );
       deleteButton.setOnClickListener( new WallManagerListClickListener(this) );	
  }

  public void clearOverlay(View view){
      overlay.removeAll();
      if ( popup != null ){
          popup.hidePop();
      }
      mapView.refresh();
  }

  public void resetOverlay(View view){
      clearOverlay(null);
      // selectedItem is set only by tapping a marker, so this must follow a tap.
      overlay.addItem(selectedItem);
      mapView.refresh();
  }

  @Override
  protected void onPause(){
      mapView.onPause();
      super.onPause();
  }

  @Override
  protected void onResume(){
      mapView.onResume();
      super.onResume();
  }

  @Override
  protected void onDestroy(){
  	// The map view is destroyed before the manager, and the manager is then nulled so the null
  	// check skips a second destroy.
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
     mapView.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
     super.onRestoreInstanceState(savedInstanceState);
     mapView.onRestoreInstanceState(savedInstanceState);
  }
  
  /**
   * Coordinates are ints in microdegrees, the same form as the centre point built in onCreate.
   */
  final void addMarker(int latValue, int lngValue, String tagValue){      
      // Hides any open popup before the popup for the new marker is shown.
      popup.hidePop();
	  GeoPoint marker = new GeoPoint(latValue, lngValue);
	  lastItem = new OverlayItem(marker, "覆盖物" + tagValue, "sssssssssss");
	  
	  Drawable markerRes = getResources().getDrawable(R.drawable.trackingoffline);
	  lastItem.setMarker(markerRes);
	  overlay.addItem(lastItem);
	
	  mapController.animateTo(marker);
	  mapView.refresh();

	  showInfoPopup(lastItem);
  }
  
    public class WallOverlay extends ItemizedOverlay{

			public WallOverlay(Drawable drawable, MapView pMapView) {
					super(drawable, pMapView);
			}

  		//onTap适用于覆盖物的点击事件
			@Override
			public boolean onTap(int index){
				// This local variable shadows the lastItem field, so only selectedItem is updated.
				OverlayItem lastItem = getItem(index);
				selectedItem = lastItem;
				
		        showInfoPopup(lastItem);
				// Returning true consumes the tap on the marker.
				return true;
			}

			@Override
			public boolean onTap(GeoPoint point, MapView mapView){
			  // Returning false leaves taps away from markers unconsumed by this overlay.
			  return false;
			}
	}
    
	public void showInfoPopup( OverlayItem item ){	
		// radius is shown as given; for example, "500" becomes "半径:500M", and one span colours the
		// whole text.
		SpannableString xuhao=new SpannableString("半径:"+radius+"M");
		xuhao.setSpan(new ForegroundColorSpan(0xff000000),0,xuhao.length(),0);
		seqText.setText(xuhao);

	    // The text must be set before this snapshot, because the popup shows the bitmap and not
	    // the live view.
	    Bitmap[] bitmaps = {
   BMapUtil.getBitmapFromView(linearView)
	    };
	    popup.showPopup(bitmaps, item.getPoint(), 32);
	}
}
