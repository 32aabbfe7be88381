/*
 * Feeds a ListView with one row per MyDeviceInfo in the list passed in. Each row shows the device
 * name and the camera count, formatted with a string resource. Row views are recycled through a
 * ViewHolder kept in each view's tag, so findViewById runs only when a new row is inflated.
 */
package com.bradaza.realtime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradaza.realtime.R;
import com.bradaza.realtime.entity.MyDeviceInfo;

import java.util.List;

/**
 * 我的设备列表适配器
 */
public class MyDeviceAdapter extends BaseAdapter {
	private Context context = null;
	private List<MyDeviceInfo> devices = null;
	private String countFormat;
	public static class ViewHolder{
		public TextView deviceNameView;
		public TextView descriptionView;
	}
	public MyDeviceAdapter(Context context, List<MyDeviceInfo> devices) {
		this.context = context;
		this.devices = devices;
		// Read once here so getView need not fetch the resource for every row; getView fills it
		// with cameraCount.
		countFormat = context.getString(R.string.format_device_count);
	}
	
	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position itself serves as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_device_list,parent,false);
			holder.deviceNameView = (TextView)convertView.findViewById(R.id.tv_device_name);
			holder.descriptionView = (TextView)convertView.findViewById(R.id.tv_description);
			convertView.setTag(holder);
		}else{
			// A recycled view already carries its holder in the tag from when it was first
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		MyDeviceInfo deviceInfo = (MyDeviceInfo)getItem(position);
		if(deviceInfo != null){
			holder.deviceNameView.setText(deviceInfo.deviceName);
			holder.descriptionView.setText(String.format(countFormat, deviceInfo.cameraCount));
		}
		return convertView;
	}

}
