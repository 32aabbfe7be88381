/*
 * Dialog-style activity that lets the user pick an attendance status for one person and returns
 * the pick through setResult. The person code and a type come from the launching intent, and the
 * type decides which status list the adapter shows. Any key press or the status with code -1
 * returns RESULT_CANCELED; any other pick returns RESULT_OK with the status, person code and type.
 */
package com.bradaza.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.entity.AttendanceStatus;
import com.bradaza.mm.utils.DensityUtil;

import java.util.List;

public class UpdateAttendanceDialogActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = UpdateAttendanceDialogActivity.class.getSimpleName();
	private AttendanceStatusAdapter attendanceAdapter;
	private String modifiedPersonCode;
	/**
	 * The value 100 makes the adapter show the teacher status list, and any other value shows the
	 * parent list; it is also the default when the intent has no type.
	 */
	private int modifiedType = 100;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_dialog_update_attendance);
		findViewById(R.id.root_view).setOnClickListener(new UpdateAttendanceDialogCloseListener(this));
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// 这里可以控制dialog显示的位置
		wl.width = (dm.widthPixels * 1);
		wl.height = (dm.heightPixels);
		wl.gravity = Gravity.CENTER;
		getWindow().setAttributes(wl);
		modifiedPersonCode = getIntent().getStringExtra("modified_person_code");
		modifiedType = getIntent().getIntExtra("modified_type", 100);
		// The adapter is built after both extras are read because its constructor picks its list
		// from modifiedType.
		attendanceAdapter = new AttendanceStatusAdapter(this);
		ListView listView = (ListView)findViewById(R.id.list_view);
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		// The list is 70% of the screen width, e.g. 756 px on a 1080 px wide display.
		lp.width = (int)(0.7 * dm.widthPixels);
		listView.setLayoutParams(lp);
		listView.setAdapter(attendanceAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, cancels and finishes; the event is still passed to the
		// superclass.
		setResult(RESULT_CANCELED);
		finish();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AttendanceStatus status = (AttendanceStatus)parent.getItemAtPosition(position);
		// The status with code -1 cancels; any other status is returned together with the person
		// code and type received in the intent.
		if(status.code.equals("-1")) {
			setResult(RESULT_CANCELED);
		} else {
			Intent intent = new Intent();
			intent.putExtra("select_status", status);
			intent.putExtra("modified_person_code", modifiedPersonCode);
			intent.putExtra("modified_type", modifiedType);
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	
	class AttendanceStatusAdapter extends BaseAdapter {
		private Context context;
		private List<AttendanceStatus> statuses;
		private int padding = 0;
		public AttendanceStatusAdapter(Context context) {
			this.context = context;
			// The status list is chosen once here, from the outer activity's modifiedType, and the
			// padding is 10 dp converted to pixels.
			if(modifiedType == 100) {
				statuses = AttendanceStatus.forTeacher();
			} else {
				statuses = AttendanceStatus.forParent();
			}
			padding = DensityUtil.dip2px(context, 10);
		}
		
		@Override
		public int getCount() {
			return statuses.size();
		}

		@Override
		public Object getItem(int position) {
			return statuses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are plain TextViews built in code and reused through the ViewHolder tag, so a
			// recycled row only gets its text replaced.
			if(convertView == null) {
				TextView itemTV = new TextView(context);
				itemTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				itemTV.setTextColor(0xFF4D4D4D);
				itemTV.setGravity(Gravity.CENTER);
				itemTV.setPadding(padding, padding, padding, padding);
				itemTV.setBackgroundResource(R.drawable.mm_dialog_item_round_rect_bg);
				holder = new ViewHolder();
				holder.nameView = itemTV;
				convertView = itemTV;
        	    convertView.setTag(holder);
			}
			holder = (ViewHolder)convertView.getTag();
			AttendanceStatus status = statuses.get(position);
			holder.nameView.setText(status.name);
			return convertView;
		}
		
		class ViewHolder {
			TextView nameView;
		}
	}
}
