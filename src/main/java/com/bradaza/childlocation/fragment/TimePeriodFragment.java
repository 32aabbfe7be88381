/*
 * Builds the settings screen for eight numbered time periods, each a start and an end TextView,
 * and keeps all sixteen TextViews in one flat list whose index equals each view's tag. Tapping a
 * time opens a TimePickerFragment preset to that time. The picked time comes back through
 * onTimeSelected, which refuses a start later than the pair's end, or an end earlier than its
 * start. setPeriods and getPeriods turn the rows to and from "HH:mm-HH:mm" strings. Both work only
 * after onCreateView has filled the list.
 */
package com.bradaza.childlocation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradaza.childlocation.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间段选择
 */
public class TimePeriodFragment extends com.common.base.a_2 implements View.OnClickListener, TimePickerFragment.OnTimeSelectedListener {

    private static final String TAG = TimePeriodFragment.class.getSimpleName();

    private LinearLayout layoutContent;
    private com.common.e.o toast;
    private com.common.widget.a_2 loadingDialog;
    private String deviceId; //设备Id

    /**
     * Index 2i is the start of period i and 2i+1 its end, and each view's tag equals its index;
     * onTimeSelected, onClick, setPeriods and getPeriods all find views by this arithmetic.
     */
    private List<TextView> timeViews = new ArrayList<>();


    private void initViews(View view) {
        layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
    }

    /**
     * Presets the picker with the time in the clicked view on today's date, or the current time
     * when the view is empty; "08:30" splits into hour 8 and minute 30. clickedId goes into the
     * arguments so the picker can hand it back to onTimeSelected.
     */
    private void showTimePicker(String timeStr, int clickedId) {
        Date date = new Date();
        if (!TextUtils.isEmpty(timeStr)) {
            String[] arr = timeStr.split(":");
            int hour = Integer.parseInt(arr[0]);
            int minute = Integer.parseInt(arr[1]);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            date = calendar.getTime();
        }
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("date", date);
        bundle.putInt("clicked_id", clickedId);
        timePickerFragment.setArguments(bundle);
        timePickerFragment.setOnTimeSelectedListener(this);
        timePickerFragment.show(getChildFragmentManager(), "tag");
    }

    /**
     * Inflates eight rows and tags each row's views; for i = 3 the start gets tag 6, the end 7,
     * the clear icon 3, and the label is formatted with 4.
     */
    private void addPeriodViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View itemView = null;
        TextView tvPeriodLabel = null;
        TextView tvFrom = null;
        TextView tvTo = null;
        ImageView ivClear = null;
        String format = getString(R.string.format_period);
        // Emptying the list first keeps indexes starting at 0 when the view is built again, so
        // they still match the tags.
        timeViews.clear();
        for (int i = 0; i < 8; i++) {
            itemView = inflater.inflate(R.layout.item_time_period, layoutContent, false);
            tvPeriodLabel = (TextView) itemView.findViewById(R.id.tv_time_period_label);
            tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
            tvTo = (TextView) itemView.findViewById(R.id.tv_to);
            ivClear = (ImageView) itemView.findViewById(R.id.iv_clear);
            tvFrom.setTag(i * 2);
            tvTo.setTag(i * 2 + 1);
            ivClear.setTag(i);

            tvFrom.setOnClickListener(this);
            tvTo.setOnClickListener(this);
            ivClear.setOnClickListener(this);
            timeViews.add(tvFrom);
            timeViews.add(tvTo);
            tvPeriodLabel.setText(String.format(format, (i + 1)));
            layoutContent.addView(itemView);
        }
    }

    /**
     * Finds the view whose tag is clickedId, checks the new time against the other time of its
     * pair, and writes it as "HH:mm" only if the check passes; both sides are compared as times on
     * today's date. Example: with end "09:00", picking 10:00 as start gives endTime < startTime,
     * so a message is shown and the start keeps its old text. Equal times pass because the
     * comparisons are strict.
     */
    @Override
    public void onTimeSelected(Date date, int clickedId) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        for (TextView tv : timeViews) {
            int tag = (Integer) tv.getTag();
            if (tag == clickedId) {
                // An even tag is a start, whose end sits at tag + 1; an odd tag is an end, whose
                // start sits at tag - 1.
                if (tag % 2 == 0) {
                    //开始时间 则结束时间必须大于开始时间
                    String endTimeStr = timeViews.get(tag + 1).getText().toString();
                    if (!TextUtils.isEmpty(endTimeStr)) {
                        Calendar calendar = Calendar.getInstance();
                        String[] arr = endTimeStr.split(":");
                        // Text that does not split into exactly two parts skips the check, and the
                        // new time is written anyway.
                        if (arr.length == 2) {
                            int hour = Integer.parseInt(arr[0]);
                            int minute = Integer.parseInt(arr[1]);
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            long endTime = calendar.getTimeInMillis();
                            long startTime = date.getTime();
                            if (endTime < startTime) {
                                //开始时间大于结束时间
                                toast.a(R.string.start_time_must_big_than_end_time);
                                return;
                            }
                        }
                    }
                } else {
                    //结束时间 则开始时间必须小于结束时间
                    String startTimeStr = timeViews.get(tag - 1).getText().toString();
                    if (!TextUtils.isEmpty(startTimeStr)) {
                        Calendar calendar = Calendar.getInstance();
                        String[] arr = startTimeStr.split(":");
                        if (arr.length == 2) {
                            int hour = Integer.parseInt(arr[0]);
                            int minute = Integer.parseInt(arr[1]);
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            long startTime = calendar.getTimeInMillis();
                            long endTime = date.getTime();
                            if (startTime > endTime) {
                                //开始时间大于结束时间
                                toast.a(R.string.start_time_must_big_than_end_time);
                                return;
                            }
                        }
                    }
                }
                // Reached only when the other time is empty or not later than (or earlier than)
                // the new one.
                tv.setText(sdf.format(date));
            }
        }
    }

    /**
     * 设置时间段
     *
     * @param periods 时间段列表
     */
    public void setPeriods(List<String> periods) {
        // Entry i fills period i when it splits on "-" into exactly two parts; empty or malformed
        // entries leave that pair unchanged. The list must hold at most eight entries, or
        // timeViews.get runs past its end.
        TextView tvFrom = null;
        TextView tvTo = null;
        for (int i = 0; i < periods.size(); i++) {
            String period = periods.get(i);
            if (!TextUtils.isEmpty(period)) {
                String[] arr = period.split("-");
                if (arr.length == 2) {
                    tvFrom = timeViews.get(i * 2);
                    tvTo = timeViews.get(i * 2 + 1);
                    tvFrom.setText(arr[0]);
                    tvTo.setText(arr[1]);
                }
            }
        }
    }

    /**
     * 获取时间段
     *
     * @return List<String>
     */
    public List<String> getPeriods() {
        // Returns one entry per period, "from-to" when both times are set or "" when both are
        // empty. At the first period with only one time it shows a message and stops, returning
        // only the earlier entries. Example: "08:00"-"10:00", an empty row, then a row with only a
        // start gives ["08:00-10:00", ""].
        List<String> list = new ArrayList<>();
        int limit = timeViews.size() / 2;
        TextView tvFrom = null;
        TextView tvTo = null;
        String fromTimeStr = null;
        String toTimeStr = null;
        for (int i = 0; i < limit; i++) {
            tvFrom = timeViews.get(i * 2);
            tvTo = timeViews.get(i * 2 + 1);
            fromTimeStr = tvFrom.getText().toString();
            toTimeStr = tvTo.getText().toString();
            if ((TextUtils.isEmpty(fromTimeStr) && !TextUtils.isEmpty(toTimeStr)) || (!TextUtils.isEmpty(fromTimeStr) && TextUtils.isEmpty(toTimeStr))) {
                toast.a(R.string.required_start_or_end_time);
                break;
            }
            if (!TextUtils.isEmpty(fromTimeStr) && !TextUtils.isEmpty(toTimeStr)) {
                list.add(fromTimeStr.concat("-").concat(toTimeStr));
            } else {
                list.add("");
            }
        }
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A clear icon's tag is a period index, so both of that period's times are emptied; a time
     * view's tag is its own index, passed on so the picker result reaches the same view.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof ImageView) {
            int tag = (Integer) v.getTag();
            TextView tvFrom = timeViews.get(tag * 2);
            TextView tvTo = timeViews.get(tag * 2 + 1);
            tvFrom.setText(null);
            tvTo.setText(null);
        } else if (v instanceof TextView) {
            int tag = (Integer) v.getTag();
            showTimePicker(((TextView) v).getText().toString(), tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(false);
        toast = new com.common.e.o(getActivity());
        loadingDialog = new com.common.widget.a_2(getActivity());

        // deviceId stays null when no arguments were given.
        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getString("device_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_time_period, container, false);

        // layoutContent must be set before addPeriodViews adds rows to it.
        initViews(v);
        addPeriodViews();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}
