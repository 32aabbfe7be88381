package com.bradaza;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of menu items with an image, a title and a badge on the image.
 */
public class GridItemAdapter extends BaseAdapter {
	
	private Activity activity;
	private Context context;
	private LayoutInflater inflater;
	private List<MenuItem> items = new ArrayList<MenuItem>();

	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	/**
	 * The loop runs over imageId.length. The other arrays must be at least that long, or
	 * construction throws; any extra entries are ignored.
	 */
	public GridItemAdapter(String title[], int imageId[],int newCurrent[],int newTotal[],int newMax[],Context context,Activity activity) {
		this.context=context;
		this.activity=activity;
		inflater = LayoutInflater.from(context);

		for (int i = 0; i < imageId.length; i++) {
			items.add(new MenuItem(title[i], imageId[i],newCurrent[i],newTotal[i],newMax[i]));
		}
	}

	public int getCount() {
		return (null != items) ? items.size() : 0;
	}

	public MenuItem getItemAt(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The badge is attached only when a row view is first inflated. Recycled views keep
		// theirs, so every bind below must set show or hide.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.menu_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.menu_item_image_IV);
			holder.textView = (TextView) convertView.findViewById(R.id.menu_item_text_TV);
			holder.badge =  new BadgeView(this.context,holder.imageView);
			holder.badge.setBackgroundResource(com.bradaza.R.drawable.noread);
			holder.badge.setWidth(30);
			holder.badge.setHeight(30);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView.setText(items.get(position).getTitle());
		holder.imageView.setImageResource(items.get(position).getImageRes());

		int oldCurrent = items.get(position).getCurrent();
		int oldTotal = items.get(position).getTotal();
		int oldMax = items.get(position).getMax();

		// Badge rule: shown when current differs from total, or when they match with max 0 and
		// current at least 0. Examples: current 3, total 5 shows; 5, 5, max 0 shows; -1, -1, max 0
		// hides; 5, 5, max 2 hides.
		if(oldCurrent!=oldTotal){    /*当前值与总数不同时，显示角标*/
			holder.badge.show();
		}else{
			if(oldMax==0 && oldCurrent>-1){   /*最大值为0时，也是显示角标*/
				holder.badge.show();      
			}else{
				holder.badge.hide();
			}
		}
		
		return convertView;
	}
	
	class MenuItem {
		private String title;
		private int imageRes;
		private int current;
		private int total;
		private int max;
		public MenuItem(String title,int imageRes,int newCurrent,int newTotal,int newMax) {
			this.title = title;
			this.imageRes = imageRes;
			this.current = newCurrent;
			this.total = newTotal;
			this.max = newMax;
		}

		public String getTitle() {
			return title;
		}
		
		public int getImageRes() {
			return imageRes;
		}
		
		public int getCurrent() {
			return current;
		}

		public int getTotal() {
			return total;
		}

		public int getMax() {
			return max;
		}
	}
	
	public static class ViewHolder {
		public ImageView imageView;
		public TextView textView;
		public BadgeView badge;
	}
}
