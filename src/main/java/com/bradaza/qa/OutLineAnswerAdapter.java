/*
 * List adapter that shows OutLineAnswerData items as rows from the stu_question_item layout. Rows
 * are recycled through a ViewHolder kept in the view's tag, so findViewById runs only when a row
 * is first inflated. Every bind sets all fields again, including the visibility of resolveText, so
 * a recycled row shows nothing from its previous item.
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
import com.bradaza.entity.OutLineAnswerData;

import java.util.ArrayList;

	public class OutLineAnswerAdapter extends BaseAdapter
	{
		private Context context;
		private ArrayList<OutLineAnswerData> items = new ArrayList<OutLineAnswerData>();

		public OutLineAnswerAdapter(Context context, ArrayList<OutLineAnswerData> items)
		{
			this.context = context;
			// The adapter keeps the caller's list, so changes made through that list or through
			// addData are shared.
			this.items = items;
		}
		
		@Override
		public int getCount()
		{
			return items.size();
		}
		@Override
		public Object getItem(int i)
		{
			return items.get(i);
		}
		@Override
		public long getItemId(int i)
		{
			// The row position doubles as its id, so ids are not stable when items are inserted.
			return i;
		}
		public OutLineAnswerData getData(int i)
		{
			return items.get(i);
		}
		/**
		 * Only appends; the caller must call notifyDataSetChanged for the list view to show the
		 * new row.
		 */
		public void addData(OutLineAnswerData item){
			items.add(item);
		}
		@Override
		public View getView(int i, View v, ViewGroup parent)
		{
			OutLineAnswerData item = items.get(i);
			ViewHolder holder;
			// A null convertView means no row is free for reuse: inflate one and cache its child
			// views in a holder.
			if(v==null){
				holder=new ViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.stu_question_item, parent, false);
				holder.icon = (ImageView)v.findViewById(R.id.l1);
				holder.title = (TextView)v.findViewById(R.id.title);
				holder.time = (TextView)v.findViewById(R.id.time);
				holder.gold = (TextView)v.findViewById(R.id.gold);
				holder.storeName = (TextView)v.findViewById(R.id.storename);
				holder.resolveText=(TextView)v.findViewById(R.id.txt_reslove);
				v.setTag(holder);
			}else {
				holder=(ViewHolder)v.getTag();
			}
			// Status "3" shows resolveText and any other status hides it; hiding is needed because
			// a recycled row may still show it. A null status throws here.
			if(item.getMqstatus().equals("3")){
				holder.resolveText.setVisibility(View.VISIBLE);
			}else {
				holder.resolveText.setVisibility(View.GONE);
			}
			holder.icon.setImageResource(R.drawable.item_green);
			holder.title.setText(item.getTitle());
			// Keeps the first 16 characters, e.g. "yyyy-MM-dd HH:mm" of a "yyyy-MM-dd HH:mm:ss"
			// value; a shorter string throws StringIndexOutOfBoundsException.
			holder.time.setText(item.getAdate().substring(0,16));
			// String conversion makes setText take the text overload even for a numeric value,
			// instead of treating it as a resource id.
			holder.gold.setText(item.getDous()+"");
			holder.storeName.setText(item.getScoreName());
			return v;
		}
		class ViewHolder{
			ImageView icon;
			TextView title;
			TextView time;
			TextView gold;
			TextView storeName;
			TextView resolveText;
		}
	}
