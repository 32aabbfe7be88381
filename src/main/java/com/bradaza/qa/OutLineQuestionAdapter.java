/*
 * Feeds question rows to a list view, where each row shows a status marker, title, trimmed date,
 * coin count and store name from one OutLineQuestionData item. Recycled rows reuse their cached
 * child views through ViewHolder.
 */
package com.bradaza.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.entity.OutLineQuestionData;

import java.util.ArrayList;

/**
 * List adapter for question rows. It keeps the list passed in, so addData also changes the
 * caller's list.
 */
public class OutLineQuestionAdapter extends BaseAdapter{
	/**
	 * This empty list is only a default; the constructor replaces it with the caller's list.
	 */
	private ArrayList<OutLineQuestionData> items = new ArrayList<OutLineQuestionData>();
	private Context context     = null;

	  int position = 0;  
	  public OutLineQuestionAdapter(Context context, ArrayList<OutLineQuestionData> items)  {  
	   this.context = context;  
	   this.items   = items;  
	  }  
	  
	  @Override  
	  public int getCount()  {  
	   return items.size();  
	  }  
	   
	  @Override  
	  public Object getItem(int position)  {  
	   return items.get(position);  
	  }  
	   
	  @Override  
	  public long getItemId(int position) {  
	   // Row ids are just positions, so an id follows the slot, not the item.
	   return position;  
	  }  
	  
	  public OutLineQuestionData getData(int position) {
		  return items.get(position);
	  }
	  
	  /**
	   * Does not call notifyDataSetChanged, so the list refreshes only when that is called
	   * elsewhere.
	   */
	  public void addData(OutLineQuestionData data) {
		  items.add(data);
	  }
	  
	  /**
	   * Holds a row's child views so a recycled row skips the findViewById lookups.
	   */
	  class ViewHolder {  
		  ImageView statusImage;
		  TextView  titleView;
		  TextView  timeView;
		  TextView  goldView;
		  TextView  storeNameView;
		  TextView  resolveView;
	  }  
	  
	  @Override  
	  public View getView(final int position, View convertView, ViewGroup parent)  {  
		  OutLineQuestionData data = items.get(position);
	   ViewHolder holder;  
	   if (convertView == null)  {  
	    holder = new ViewHolder();  
	    // Passing the parent with attachToRoot false applies its layout params without attaching
	    // the row, which the list view attaches itself.
	    convertView = LayoutInflater.from(context).inflate(R.layout.stu_question_item, parent, false);  
	    holder.statusImage  = (ImageView)convertView.findViewById(R.id.l1); 
	    holder.titleView    = (TextView) convertView.findViewById(R.id.title);
	    holder.timeView     = (TextView) convertView.findViewById(R.id.time);
	    holder.goldView     = (TextView) convertView.findViewById(R.id.gold);
	    holder.storeNameView= (TextView) convertView.findViewById(R.id.storename);
	    holder.resolveView  = (TextView) convertView.findViewById(R.id.txt_reslove);
	    convertView.setTag(holder);  
	   } else {  
	    holder = (ViewHolder)convertView.getTag();  
	   }  
	   
	   // The literal status text or the code 0 gives a red marker and hides the resolve label. Any
	   // other status is green, and 3 also shows the label. For example "3" ends green with the
	   // label visible, and "1" ends green with it hidden.
	   String status = data.getmStatues();
	   if (status.equals("未答复") || status.equals("0")) {
		   holder.statusImage.setImageResource(R.drawable.item_red);
		   holder.resolveView.setVisibility(View.GONE);
	   } else {
		   holder.statusImage.setImageResource(R.drawable.item_green);
		   if (status.equals("3")) {
			   holder.resolveView.setVisibility(View.VISIBLE);
		   } else {
			   holder.resolveView.setVisibility(View.GONE);
		   }
	   }
	   holder.titleView.setText(data.getTitle());
	   // Keeps the first 16 characters of the date text; a shorter text makes substring throw.
	   holder.timeView.setText(data.getQdate().substring(0,16));
	   holder.goldView.setText(data.getDous()+"个金豆");
	   holder.storeNameView.setText(data.getScoreName());
	   return convertView;  
	  }  
}
