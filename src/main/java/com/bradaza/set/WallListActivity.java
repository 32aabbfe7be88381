/*
 * Lists the account's electronic fences, held as WallInfo objects in walls, and shows each one by
 * name. loadWallList clears walls and requests "getWallList", and deleteWall requests "deleteWall"
 * for one id. Each request opens a loading screen, and its callback, which is handed this
 * activity, handles the reply. Taps on rows go to WallListItemClickListener, and showConfirmDialog
 * builds a confirm/cancel dialog whose confirm listener carries the chosen wall and its type.
 */
package com.bradaza.set;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.entity.WallInfo;
import com.bradaza.tool.ToastHelper;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WallListActivity extends Activity {
	
	private TextView titleView;
	private Button rightButton;
	WallAdapter wallAdapter;

	/**
	 * Taken from the "clickF" extra of the starting intent.
	 */
	String clickFlag;

	private SharedPreferences prefs = null;
	
	/**
	 * Defaults to "1", both here and when the preference is missing.
	 */
	private String personType="1";
	
	List<WallInfo> walls=new ArrayList<WallInfo>();
	ToastHelper mapHelper=new ToastHelper(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_list);
		SysApplication.getInstance().addActivity(this);
        
		prefs = getSharedPreferences("LoginInfo",0);
		personType=prefs.getString("PersonType","1");
				
		// Runs before initViews, so wallAdapter is still null at this point; the list and adapter
		// are attached right afterwards.
		loadWallList();
		initViews();
		
		// getExtras() is called without a null check, so the starting intent must carry extras.
		clickFlag = getIntent().getExtras().getString("clickF");
	}
	
	public void initViews() {
		
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("围栏列表");
		Button backButton = (Button)findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new WallListBackClickListener(this));

		rightButton = (Button) findViewById(R.id.btn_title_right);
		rightButton.setText("查询");
		// 8 is View.GONE, so the right title button is labelled but hidden.
		rightButton.setVisibility(8);

		ListView personListView = (ListView)findViewById(R.id.wall_listView);
		wallAdapter = new WallAdapter();
		personListView.setAdapter(wallAdapter);
		personListView.setOnItemClickListener(new WallListItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (data != null) {
	    	Bundle extras = data.getExtras();
	    }
	}
	
    /**
     * The wall and wallType go to the confirm listener, while the cancel listener gets only the
     * activity.
     */
    final void showConfirmDialog(WallInfo wall, String wallName, String message, int wallType) {
		AlertDialog.Builder builder = new AlertDialog.Builder( WallListActivity.this );
		builder.setTitle(wallName);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new WallListDialogClickListener(this, wallType, wall));
		builder.setNegativeButton("取消", new WallListDialogCancelListener(this));	
		builder.create().show();
	}

	public void loadWallList(){

		// Cleared first so that a reload replaces the old entries instead of appending to them.
		walls.clear();
		try {
		    // A JSONException here skips the request and the loading screen and only logs the
		    // message.
		    JSONObject params = RequestParams2.getInstance().buildPersonCodeStatusParams(prefs.getString("Account", ""));
			JsonRequestTask task = new JsonRequestTask(1,"getWallList",new WallListLoadCallback(this));
			task.execute(params);
			
		    Intent loading = new Intent(WallListActivity.this,Loading.class);
			loading.putExtra("Prompt","正在加载，请稍候");
			startActivity(loading);
				
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}
		
	public void deleteWall(String id) {
		
		try {
		    // The fence id is sent together with the stored account.
		    JSONObject params = RequestParams2.getInstance().buildPersonFlagResetParams(prefs.getString("Account", ""),id);
			JsonRequestTask task = new JsonRequestTask(1,"deleteWall",new WallListFlagCallback(this));
			task.execute(params);
			
		    Intent loading = new Intent(WallListActivity.this,Loading.class);
			loading.putExtra("Prompt","正在删除，请稍候");
			startActivity(loading);
		} catch (JSONException e) {
			// As with loading, a JSON failure only logs, and no loading screen is opened.
			WriteToFile.write("-----"+e.getMessage());
		}
	}

	class WallAdapter extends BaseAdapter
	{
		private LayoutInflater inflater = null;
		
		public WallAdapter(){
			super();
			inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Size and items come straight from the activity's walls list, so the adapter keeps no
			// copy of its own.
			return walls.size();
		}

		@Override
		public Object getItem(int position) {
			return walls.get(position);
		}

		public WallInfo getWall(int position) {
			return walls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Appends to walls without notifying the list, so the displayed rows change only after
		 * notifyDataSetChanged is called.
		 */
		public void addWall(WallInfo wall){
			walls.add(wall);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Time and state views are hidden once, when a row is inflated. Recycled rows keep
			// that state, so only the icon and name are set for each position.
			if( convertView==null ){
				convertView = inflater.inflate(R.layout.attendance_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView)convertView.findViewById(R.id.att_Icon_IV);
				holder.nameView = (TextView)convertView.findViewById(R.id.stu_name);
				holder.timeView = (TextView)convertView.findViewById(R.id.stu_time);
				holder.timeView.setVisibility(8);
				holder.stateView = (TextView)convertView.findViewById(R.id.stu_state);
				holder.stateView.setVisibility(8);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
		
			holder.icon.setImageResource(R.drawable.item_blue);
			holder.nameView.setText( walls.get(position).getName() );
			return convertView;
		}
	}
	
	static class ViewHolder {
		ImageView icon;
		TextView nameView;
		TextView timeView;
		TextView stateView;
	}
}
