/*
 * Terminal settings menu that lists one row per entry of a fixed table and opens the matching
 * settings activity when a row is tapped. The adapter draws each row from the table's string
 * resource. The click listener passes the row position to openSetting, which indexes the same
 * table, so the row order and the launch target always agree.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.R;

public class DeviceSetListActivity extends Activity {
    /**
     * The array order is the list order; each entry is both a row title and the activity that its
     * position launches.
     */
    private static final MenuItem[] menuItems = {
        new MenuItem(R.string.class_sosphone, SosPhoneSetActivity.class),
        new MenuItem(R.string.class_dearphone, DearPhoneSetActivity.class),
        new MenuItem(R.string.class_white, WhiteSetActivity.class),
        new MenuItem(R.string.class_hiding, HidingSetActivity.class),
        new MenuItem(R.string.class_gpstimer, GpsTimerSetActivity.class),
        new MenuItem(R.string.class_limitclose, LimitCloseSetActivity.class),
        new MenuItem(R.string.class_ring, RingSetActivity.class),
        new MenuItem(R.string.class_ringtype, RingTypeSetActivity.class),
        new MenuItem(R.string.class_soswaring, SoswaringTypeSetActivity.class),
        new MenuItem(R.string.class_highitems, HighItemsSetActivity.class)
    };
    private TextView titleView;
    private Button rightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdsz);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("终端设置");
        Button btn_leftButton = (Button) findViewById(R.id.btn_title_left);
        btn_leftButton.setOnClickListener(new DeviceSetListBackClickListener(
                this));
        rightButton = (Button) findViewById(R.id.btn_title_right);
        rightButton.setVisibility(View.GONE);
        ListView listView = (ListView) findViewById(R.id.zd_list);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new DeviceSetListItemClickListener(
                this));
    }

    /**
     * The position must lie within 0 to length-1 of menuItems, or the array access throws;
     * position 4, for example, opens GpsTimerSetActivity.
     */
    public void openSetting(int position) {
        startActivity(new Intent(this, menuItems[position].targetActivity));
    }

    /**
     * Pairs a title string resource with the activity class to start; both are fixed at
     * construction.
     */
    private static class MenuItem {

        private final int titleRes;
        private final Class<? extends Activity> targetActivity;

        public MenuItem(int _titleRes, Class<? extends Activity> _targetActivity) {
            this.titleRes = _titleRes;
            this.targetActivity = _targetActivity;
        }
    }

    private class MenuAdapter extends BaseAdapter {

        /**
         * The inflater is taken from the enclosing activity when the adapter is built in onCreate.
         */
        private LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return menuItems.length;
        }

        @Override
        public Object getItem(int position) {
            return menuItems[position];
        }

        @Override
        public long getItemId(int position) {
            // The row id is the array index itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.attendance_item, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView
                        .findViewById(R.id.att_Icon_IV);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.stu_name);
                viewHolder.timeView = (TextView) convertView
                        .findViewById(R.id.stu_time);
                viewHolder.stateView = (TextView) convertView
                        .findViewById(R.id.stu_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every row gets the same icon, and the time and state views of the shared item layout
            // are hidden, because a menu row shows only its title.
            viewHolder.icon.setImageResource(R.drawable.settingmark_press);
            viewHolder.nameView.setText(menuItems[position].titleRes);
            viewHolder.timeView.setVisibility(View.GONE);
            viewHolder.stateView.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Caches the four child views of a row layout so that rebinding a recycled row does not search
     * the view tree again.
     */
    static class ViewHolder {

        ImageView icon;
        TextView nameView;
        TextView timeView;
        TextView stateView;
    }
}
