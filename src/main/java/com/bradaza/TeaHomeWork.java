/*
 * Shows a teacher's class list and lets the user step through dates. onCreate reads the account
 * type from the LoginInfo preferences. loadClassList then clears classList, sends a
 * getMClassListByTeacherCode request whose reply goes to HomeWorkClassListCallback, and opens the
 * Loading screen while loadFlag is 0. The previous/next buttons and the calendar result move the
 * static currentDate and relabel the title, but they reload only when the stored type is "2".
 * ClassListAdapter reads classList directly, so the list and the adapter share one backing store.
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

import com.bradaza.entity.HSClassData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************
 * 教师班级列表页
 *****************************/
public class TeaHomeWork extends Activity implements View.OnClickListener {

    private Button calendarButton;
    private Button nextDayButton;

    private Button prevDayButton;

    private TextView titleText;
    private Button queryButton;

    private RelativeLayout conditionLayout; // 日期筛选条件部分布局

    /**
     * Added to 1 when the request task is built, so the task's first argument is 2.
     */
    private final int initialValue = 1;

    ClassListAdapter classAdapter; // 班级列表适配器

    SharedPreferences prefs = null;

    /**
     * Stays "1" when the preference is absent; only the value "2" makes date changes reload the
     * list.
     */
    private String personType = "1"; // 用于账号登陆是1 还是 2的判断

    private List<HSClassData> classList = new ArrayList<HSClassData>(); // 班级列表数据

    /**
     * Static, so one value is shared by every instance and kept while the process lives; it starts
     * as today's date in yyyy-MM-dd form, and onCreate here does not reset it.
     */
    private static String currentDate = GetDateTime.getNowDate("yyyy-MM-dd");

    /**
     * Only loadClassList reads it; each path in this class sets it to 0 just before a load, so the
     * Loading screen opens on every load started here.
     */
    int loadFlag; // 数据加载标志，0 表示未加载，需要显示加载提示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance);
        SysApplication.getInstance().addActivity(this); // 所有Activity添加到一个集合里
                                                        // 统一管理

        prefs = getSharedPreferences("LoginInfo", 0);
        personType = prefs.getString("PersonType", "1"); // 从本地读取存储的账号类型

        loadFlag = 0; // 代表未加载
        // Runs before initViews, so prefs must already be set because the request reads the
        // Account entry, while classAdapter is still null; loadClassList never touches the
        // adapter, so this order works.
        loadClassList(); // 请求服务 加载班级列表
        initViews(); // 初始化界面上的控件对象

    }

    /***************** 初始化界面上的控件 ********************/
    public void initViews() {
        titleText = (TextView) findViewById(R.id.title_Text_TV);
        titleText.setText("班级列表");

        queryButton = (Button) findViewById(R.id.title_setting_Btn);
        queryButton.setText("查询");
        queryButton.setVisibility(ViewGroup.GONE); // 查询按钮隐藏掉

        nextDayButton = (Button) findViewById(R.id.The_day_after_Btn);
        nextDayButton.setOnClickListener(this);

        prevDayButton = (Button) findViewById(R.id.The_day_before_Btn);
        prevDayButton.setOnClickListener(this);

        calendarButton = (Button) findViewById(R.id.calendar_icon_Btn);
        calendarButton.setOnClickListener(this);

        queryButton.setOnClickListener(this);

        conditionLayout = (RelativeLayout) findViewById(R.id.tiaojian); // 日期筛选条件部分

        ListView listView = (ListView) findViewById(R.id.attendance_listView);
        conditionLayout.setVisibility(ViewGroup.GONE); // 日期筛选条件隐藏掉
        classAdapter = new ClassListAdapter();
        listView.setAdapter(classAdapter); // 为列表设置适配器
        listView.setOnItemClickListener(new HomeWorkClassClickListener(this));
    }

    /** 当按钮点击时响应此函数 */
    @Override
    public void onClick(View v) {
        // Only the three date controls have cases; the hidden query button is registered in
        // initViews but matches no case, so its clicks do nothing.
        switch (v.getId()) {

        case R.id.The_day_before_Btn: // 前一天按钮
            // Steps one day back and compares the result as a string with getDateFromToday
            // offsets, so a relative label appears only when both sides use the same text form.
            // Example: from today, one click matches offset -1 and shows 昨天; a third click matches
            // no offset and shows the raw yyyy-MM-dd string.
            currentDate = GetDateTime.addDays(currentDate, -1);
            if (GetDateTime.getDateFromToday(0).equals(currentDate)) {
                titleText.setText("今天");
            }
            else if (GetDateTime.getDateFromToday(-1).equals(currentDate)) {
                titleText.setText("昨天");
            }
            else if (GetDateTime.getDateFromToday(-2).equals(currentDate)) {
                titleText.setText("前天");
            }
            else if (GetDateTime.getDateFromToday(1).equals(currentDate)) {
                titleText.setText("明天");
            }
            else if (GetDateTime.getDateFromToday(2).equals(currentDate)) {
                titleText.setText("后天");
            }
            else {
                titleText.setText(currentDate);
            }

            // Reset so the next load opens the Loading screen again.
            loadFlag = 0;

            // Only account type "2" reloads; for other types the title changes but classList keeps
            // its earlier rows.
            if (personType.equals("2")) {
                loadClassList(); // 请求服务加载班级列表
            }
            break;
        case R.id.The_day_after_Btn: // 后一天按钮
            // Same labelling as the previous-day case, one day forward: from today, one click
            // shows 明天 and two show 后天.
            currentDate = GetDateTime.addDays(currentDate, 1);
            if (GetDateTime.getDateFromToday(0).equals(currentDate)) {
                titleText.setText("今天");
            }
            else if (GetDateTime.getDateFromToday(-1).equals(currentDate)) {
                titleText.setText("昨天");
            }
            else if (GetDateTime.getDateFromToday(-2).equals(currentDate)) {
                titleText.setText("前天");
            }
            else if (GetDateTime.getDateFromToday(1).equals(currentDate)) {
                titleText.setText("明天");
            }
            else if (GetDateTime.getDateFromToday(2).equals(currentDate)) {
                titleText.setText("后天");
            }
            else {
                titleText.setText(currentDate);
            }

            loadFlag = 0;

            if (personType.equals("2")) {
                loadClassList(); // 请求服务加载班级列表
            }
            break;
        case R.id.calendar_icon_Btn:

            Intent intent = new Intent();
            intent.setClass(TeaHomeWork.this, SelectCalendar.class);
            // onActivityResult does not check request code 1, so any returning activity with
            // extras is read as a date pick.
            startActivityForResult(intent, 1);

        }
    }

    /** 当日历时间选择器返回的时候执行此函数 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with no data leaves both the date and the title unchanged.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String day = bundle.getString("day");
                String year = bundle.getString("year");
                String month = bundle.getString("month");
                String dateString = year + "-" + month + "-" + day;

                // The single-letter pattern accepts one- or two-digit month and day, and the
                // second format pads them. Month "5" and day "7" become "05" and "07", so
                // currentDate keeps the yyyy-MM-dd form the buttons use.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date tempDate = sdf.parse(dateString); // 转换字符串为日期格式
                    currentDate = dateFormat.format(tempDate);
                } catch (ParseException e) {
                    // On a parse failure currentDate keeps its previous value, yet the title below
                    // is still built from the raw year, month and day strings.
                    WriteToFile.writeLog("-----" + e.getMessage());
                }

                // 选择日期之后更换标题显示的日期
                if (GetDateTime.getDateFromToday(0).equals(currentDate)) {
                    titleText.setText("今天");
                }
                else if (GetDateTime.getDateFromToday(-1).equals(currentDate)) {
                    titleText.setText("昨天");
                }
                else if (GetDateTime.getDateFromToday(-2).equals(currentDate)) {
                    titleText.setText("前天");
                }
                else if (GetDateTime.getDateFromToday(1).equals(currentDate)) {
                    titleText.setText("明天");
                }
                else if (GetDateTime.getDateFromToday(2).equals(currentDate)) {
                    titleText.setText("后天");
                }
                else {
                    // Unlike the buttons, a date outside the five-day window is shown in
                    // year年month月day日 form from the picker's own strings, not as currentDate.
                    titleText.setText(year + "年" + month + "月" + day + "日");
                }

                loadFlag = 0;

                if (personType.equals("2")) {
                    loadClassList(); // 请求服务加载班级列表
                }
            }
        }
    }

    /***************** 以json方式请求服务端的班级列表数据 ********************/
    public void loadClassList() {
        // Cleared without notifying the adapter; because the adapter reads classList directly, the
        // rows change on the list view's next redraw.
        classList.clear();
        try {

            // Only the Account preference (empty string when absent) and the fixed "2" go into the
            // request; currentDate is not part of it.
            JSONObject job = RequestParams2.getInstance().buildModuleParams(prefs.getString("Account", ""), "2");

            JsonRequestTask task = new JsonRequestTask(initialValue + 1, "getMClassListByTeacherCode",
                    new HomeWorkClassListCallback(this));
            task.execute(job);

            // The Loading screen starts after the request task is started, and this method does
            // not close it.
            if (loadFlag == 0) {
                Intent intent = new Intent(TeaHomeWork.this, Loading.class);
                intent.putExtra("Prompt", "正在加载，请稍候");
                startActivity(intent);
            }
        }
        catch (JSONException e) {
            // When building the parameters fails, the error is only logged: no request is sent, no
            // Loading screen opens, and classList stays empty.
            WriteToFile.writeLog("-----" + e.getMessage());
        }
    }

    /*******************************************************
     * 显示班级列表数据的适配器定义
     *******************************************************/
    class ClassListAdapter extends BaseAdapter {
        /**
         * The adapter keeps no list of its own: it views the outer classList, so any clear or add
         * on that list changes what getCount and getView report.
         */
        private LayoutInflater inflater;

        public ClassListAdapter() {
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 动态布局映射
        }

        @Override
        public int getCount() { // 获取列表的总条数
            return classList.size();
        }

        @Override
        public Object getItem(int position) { // 获取指定行的对象
            return classList.get(position);
        }

        public HSClassData getItemAt(int position) {
            return classList.get(position);
        }

        @Override
        public long getItemId(int position) { // 获取指定行的id
            // The row position doubles as the id, so ids do not stay with items when classList is
            // cleared and refilled.
            return position;
        }

        public void addItem(HSClassData item) {
            // Appends, so rows keep the order items are added in; the list view shows them after
            // notifyDataSetChanged or its next redraw.
            classList.add(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder kept in the view's tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.attendance_item, null);
                holder = new ViewHolder();

                holder.icon = (ImageView) convertView.findViewById(R.id.att_Icon_IV);
                holder.nameText = (TextView) convertView.findViewById(R.id.stu_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.stu_time);
                holder.stateText = (TextView) convertView.findViewById(R.id.stu_state);

                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.nameText.setText(classList.get(position).getClassName()); // 显示班级名称
            // Time and state are hidden on every bind; the icon is looked up but not set here, so
            // it shows whatever the row layout gives it.
            holder.timeText.setVisibility(ViewGroup.GONE); // 隐藏时间
            holder.stateText.setVisibility(ViewGroup.GONE); // 隐藏状态

            return convertView;
        }
    }

    /**
     * Caches one row's child views; being static, it holds no reference to the activity.
     */
    static class ViewHolder { // 定义子项对象的变量
        ImageView icon;

        TextView nameText;

        TextView timeText;

        TextView stateText;
    }
}
