/*
 * Lists the live video feeds for the user's school. onCreate sets up the views and requests the
 * list with the stored school code through VidioListLoadCallback while a loading screen shows. The
 * adapter reads the activity's videoList directly, and row taps go to VidioListItemClickListener.
 * The screen reuses the homework layout, hiding its condition bar, settings button and per-row
 * type label.
 */
package com.bradaza;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradaza.entity.HSVidioData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VidioList extends Activity implements  View.OnClickListener{

	private       TextView    titleView=null;         //标题
	private       ListView    listView=null;          //显示视频列表
	private       RelativeLayout  operateLayout=null; //编辑状态下，显示查询或返回布局

	private       boolean      operating =false;      //是否是编辑状态
	/**
	 * addVideo inserts into this list and into checkedList at the same index, keeping the two in
	 * step.
	 */
	private       List<HSVidioData>    videoList = new ArrayList<HSVidioData>();
	private List<Boolean>      checkedList=new ArrayList<Boolean>();
	VideoListAdapter adapter=null;
	private       RelativeLayout       conditionLayout; //显示条件的布局
	private       Button               settingButton;    //编辑按钮
	private       SharedPreferences    loginPrefs =null;
	private       SharedPreferences    extraPrefs=null;
	private final int    type=1;
	
	@Override   
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.homework);
		
		SysApplication.getInstance().addActivity(this);
		
		loginPrefs=getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		
		initViews();
		//读取所有的视频列表
		loadVideoList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter over the same list is bound on each resume; because onResume follows
		// onCreate, the adapter exists before any click can use it.
		adapter = new VideoListAdapter();
		listView.setAdapter(adapter);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_Btn:
			// Leaving operating mode hides the operate bar and redraws the rows.
			operateLayout.setVisibility(RelativeLayout.GONE);  
			this.operating = false;
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	/**
	 * 初始化页面中的控件
	 */
	public void initViews(){
		LayoutInflater inflater = getLayoutInflater();
		titleView=(TextView)findViewById(R.id.title_Text_TV);
		titleView.setText("实时影像");
		
		settingButton=(Button)findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(Button.GONE);

		//显示条件的布局(隐藏)
		conditionLayout=(RelativeLayout)findViewById(R.id.tiaojian);
		conditionLayout.setVisibility(RelativeLayout.GONE);
		
		//展示视频列表
		operateLayout=(RelativeLayout)findViewById(R.id.opreate_RL);
		listView=(ListView)findViewById(R.id.HomeWork_LV);
		
		listView.setOnItemClickListener(new VidioListItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 获取实时视频的列表
	 */
	public void loadVideoList(){
		// Cleared before each request, so a reload does not keep earlier entries.
		videoList.clear();
		try{
			// An empty school code is sent if none was stored at login.
			JSONObject video = RequestParams2.getInstance().buildSchoolCodeParams(loginPrefs.getString("SchoolCode", "").toString());
			new JsonRequestTask(2,"getVidioList", new VidioListLoadCallback(this)).execute(video);
			Intent loading=new Intent(this,Loading.class);
			loading.putExtra("Prompt", "正在加载，请稍候");
			startActivity(loading);
		}catch(JSONException e){
			WriteToFile.write("-----"+e.getMessage());
		}
		
	}

	class VideoListAdapter extends BaseAdapter {
		/**
		 * Uses the enclosing activity as the context for the layout inflater.
		 */
		private LayoutInflater inflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		public VideoListAdapter() {
			super();
		}
		
		@Override
		public int getCount() {
			return videoList.size();
		}

		@Override
		public Object getItem(int position) {
			return videoList.get(position);
		}
		
		public HSVidioData getVideo(int position) {
			return videoList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change when addVideo inserts at the front.
			return position;
		}
		
		public void addVideo(HSVidioData data) {
			// 添加到最新的位置
			videoList.add(0,data);
			checkedList.add(0,false);
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Standard view recycling: a row is inflated once and its child views are cached in a
			// ViewHolder tag, which a recycled row reuses.
			if ( convertView== null) {
				view =inflater.inflate(R.layout.homework_item, null);
				holder = new ViewHolder();
				// 申明控件
				holder.icon = (ImageView) view.findViewById(R.id.Course_Icon_IV);
				holder.titleText = (TextView) view.findViewById(R.id.HomeWork_Title_TV);
				holder.typeText = (TextView) view.findViewById(R.id.Course_Type_TV);
				// Hidden once when the row is inflated; nothing shows it again, so recycled rows
				// keep it hidden.
				holder.typeText.setVisibility(View.GONE);
				// 设置tag
				view.setTag(holder);
			} else {
				view=convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			// Every row gets the same blue icon; only the title varies, taken from the video's
			// name.
			holder.icon.setBackgroundResource(R.drawable.item_blue);
			holder.titleText.setText(videoList.get(position).getVidioName());
			return view;
		}
	}
	
	/**
	 * Static, so holders keep no reference to the activity.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView titleText;
		TextView typeText;
	}
	
}
