/*
 * Lists reviews for one class on one day and lets a teacher edit or delete them. The launching
 * intent supplies grade, class, teacher account and school code; onCreate resets the static
 * currentDate to today and calls loadReviewList. loadReviewList empties reviewList and sends a
 * getMReviewDataList request answered through ReviewListCallback2. The date buttons and calendar
 * return move currentDate, relabel the title and reload every time. Result code 2 from the row
 * editor patches one row in place, and a long press opens a confirmation dialog whose confirm
 * button goes to ReviewDeleteConfirmListener with the row position.
 */
package com.bradaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradaza.entity.HSReviewData;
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

/**********************************
 * 教师评语列表页面
 **********************************/
public class TeacherReviewList extends Activity implements View.OnClickListener {

    private Button nextDayButton;
    private Button prevDayButton;
    private Button calendarButton;
    private TextView titleText;
    private Button queryButton;

    private final int defaultType = 1;

    private String schoolCode; // 学校编号

    ReviewListAdapter reviewAdapter; // 评语列表适配器
    /**
     * Shared with ReviewListAdapter, which holds no copy, so clearing or adding here changes the
     * displayed rows directly.
     */
    List<HSReviewData> reviewList = new ArrayList<HSReviewData>(); // 评语列表数据

    /**
     * Static, so a date chosen in one instance is still there for the next; onCreate resets it so
     * that the title 今天 set in initViews agrees with it.
     */
    private static String currentDate = GetDateTime.getNowDate("yyyy-MM-dd"); // 当前日期

    private SharedPreferences prefs = null;

    int loadFlag; // 数据加载标志，0 表示未加载

    private MyListView listView; // 评语列表

    String classId; // 从班级列表传来的班级ID

    String gradeId; // 年级id

    String teacherCode; // 老师的帐号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation);
        SysApplication.getInstance().addActivity(this); // 所有Activity添加到一个集合里
                                                        // 统一管理

        Bundle bundle = this.getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this page must be started with
        // the grade, class, teacher and school values below.
        gradeId = bundle.getString("gradeID"); // 获取年级ID
        classId = bundle.getString("classID");
        teacherCode = bundle.getString("teacherCode"); // 获取当前老师的帐号
        schoolCode = bundle.getString("schoolCode");

        prefs = getSharedPreferences("LoginInfo", 0);

        // Runs before the first load so the adapter already exists to be notified; loadReviewList
        // also guards against a null adapter.
        initViews(); // 初始化界面上的控件

        currentDate = GetDateTime.getNowDate("yyyy-MM-dd"); // 标题显示今天，日期与之一致
        loadFlag = 0;
        loadReviewList(teacherCode, currentDate, gradeId, classId); // 加载评语列表
    }

    /***************** 初始化界面上的控件 ********************/
    public void initViews() {
        titleText = (TextView) findViewById(R.id.title_Text_TV);
        titleText.setText("今天");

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
        listView = (MyListView) findViewById(R.id.listView1);

        reviewAdapter = new ReviewListAdapter();
        listView.setAdapter(reviewAdapter); // 为列表设置适配器

        // Taps and long presses use separate listeners; the long-press one is an inner class and
        // can use this activity.
        listView.setOnItemClickListener(new ReviewItemClickListener2(this)); // 子项的点击
        listView.setOnItemLongClickListener(new DeleteLongClickListener()); // 添加长按删除监听器
    }

    /*** 按钮的点击调用此函数 ***/
    @Override
    public void onClick(View v) {
        // Unlike the class list, every date change here reloads, whatever the account type.
        switch (v.getId()) {
        case R.id.The_day_before_Btn: // 前一天按钮
            // Steps back one day and labels offsets -2 to +2 from today by string match, falling
            // back to the yyyy-MM-dd text. Example: from today, two clicks show 前天 and a third
            // shows the raw date.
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

            loadFlag = 0;

            // Reloads with the grade, class and teacher taken from the intent, and with the new
            // date.
            loadReviewList(teacherCode, currentDate, gradeId, classId); // 加载所有
            break;
        case R.id.The_day_after_Btn: // 后一天按钮
            // Same logic one day forward; from 前天, two clicks bring the title back to 今天.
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

            loadReviewList(teacherCode, currentDate, gradeId, classId); // 加载所有
            break;
        case R.id.calendar_icon_Btn: // 日历图标

            Intent intent = new Intent();
            intent.setClass(TeacherReviewList.this, SelectCalendar.class);
            // The request code is not checked on return; the result code picks the branch instead.
            startActivityForResult(intent, 1);
            break;
        }
    }

    /*** 评语编辑或日历时间选择返回函数 ***/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();

            // Code 2 comes from the review editor, whose extras give the row index, new content
            // and teacher name; the row is updated locally without a reload. bundle is used here
            // without a null check, so that result must carry extras.
            if (resultCode == 2) { // 老师自己输入或者修改评语之后返回的结果
                // A position in the current reviewList; Bundle.getInt yields 0 when the key is
                // missing, and the value must still be a valid index when the editor returns.
                int itemId = bundle.getInt("adapterItemId"); // 适配器中的某一行索引
                HSReviewData review = reviewAdapter.getItemAt(itemId);
                review.setReviewCommon(bundle.getString("content"));
                // State "1" makes getView show 已评, and non-empty content also turns the icon blue.
                review.setReviewState("1"); // 状态更新为已评
                review.setTeacherName(bundle.getString("teachername"));
                // Redraws rows from the changed object; no request is sent in this branch.
                reviewAdapter.notifyDataSetChanged(); // 列表更新
            }
            else {
                if (bundle != null) {
                    String day = bundle.getString("day");
                    String year = bundle.getString("year");
                    String month = bundle.getString("month");
                    String dateString = year + "-" + month + "-" + day;

                    // yyyy-M-d accepts single-digit month and day and the second format pads them,
                    // so month "3" and day "9" become "03" and "09".
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date tempDate = sdf.parse(dateString); // 转换字符串为日期格式
                        currentDate = dateFormat.format(tempDate);
                    } catch (ParseException e) {
                        // If parsing fails, currentDate is unchanged, yet the title update and
                        // reload below still run, so the list is fetched again for the old date.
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
                        // Outside the five-day window the title is built from the picker's year,
                        // month and day strings in Chinese form, while the buttons show
                        // currentDate.
                        titleText.setText(year + "年" + month + "月" + day + "日");
                    }

                    loadFlag = 0;

                    loadReviewList(teacherCode, currentDate, gradeId, classId);
                }
            }
        }
    }

    /***************************************************************************
     * 以json的请求方式访问老师获取评语列表，通过http请求服务端完成，然后再显示到列表中
     ***************************************************************************/
    public void loadReviewList(String teacherCode, String date, String gradeId, String classId) {
        // Clears first and notifies at once, so the old rows vanish before the request is even
        // built; if building fails the list stays empty.
        reviewList.clear();
        // Null only when called before initViews has created the adapter.
        if (reviewAdapter != null) {
            reviewAdapter.notifyDataSetChanged();
        }
        try {

            // Teacher, date, grade and class all go into the request, so the reply covers one
            // class on one day.
            JSONObject job = RequestParams2.getInstance().buildPersonDateClassParams(teacherCode, date, gradeId, classId);

            // The reply goes to ReviewListCallback2 along with this activity; unlike the class
            // list, no Loading screen is opened here.
            JsonRequestTask task = new JsonRequestTask(2, "getMReviewDataList", new ReviewListCallback2(this));
            task.execute(job);
        }
        catch (JSONException e) {
            WriteToFile.writeLog("-----" + e.getMessage());
        }
    }

    /***************** 以json方式请求服务端的更新评语数据 ********************/
    public void updateReview(String content) {
        try {
            // Sends the teacher account, the given content and currentDate, plus an empty fourth
            // value, as updateMReviewData, with the reply going to ReviewDeleteCallback; no local
            // row is changed here.
            JSONObject job = RequestParams2.getInstance().buildTeacherReviewParams(teacherCode, content, currentDate, "");

            JsonRequestTask task = new JsonRequestTask(1, "updateMReviewData", new ReviewDeleteCallback(this));
            task.execute(job);
        }
        catch (JSONException e) {
            // A parameter error is only logged and no request is sent.
            WriteToFile.writeLog("-----" + e.getMessage());
        }
    }

    /**
     * Shows reviewList rows with a red icon when a review's content is empty and blue otherwise,
     * the person's name, and 已评 or 未评 from the review state.
     */
    class ReviewListAdapter extends BaseAdapter { // 定义评语列表适配器
        private LayoutInflater inflater;

        public ReviewListAdapter() {
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() { // 获取列表的总条数
            return reviewList.size();
        }

        @Override
        public Object getItem(int position) { // 获取指定行的对象
            return reviewList.get(position);
        }

        public HSReviewData getItemAt(int position) {
            return reviewList.get(position);
        }

        @Override
        public long getItemId(int position) { // 获取指定行的id
            // The row position doubles as the id.
            return position;
        }

        public void addItem(HSReviewData item) {
            // Inserts at the front, so items added one after another appear in reverse order:
            // adding A then B shows B above A.
            reviewList.add(0, item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReviewViewHolder holder;

            // Recycled rows reuse the holder from the view's tag, so child views are looked up
            // only on first inflation.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.evaluation_item, null);
                holder = new ReviewViewHolder();

                holder.icon = (ImageView) convertView.findViewById(R.id.Evaluation_Icon_IV);
                holder.titleText = (TextView) convertView.findViewById(R.id.evalucation_Title_TV);
                holder.typeText = (TextView) convertView.findViewById(R.id.evalucation_Type_TV);

                convertView.setTag(holder);
            }
            else {
                holder = (ReviewViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            if (reviewList.get(position).getReviewCommon().equals("")) {
                holder.icon.setImageResource(R.drawable.item_red);
            }
            else {
                holder.icon.setImageResource(R.drawable.item_blue);
            }

            holder.titleText.setText(reviewList.get(position).getPersonName());
            if (reviewList.get(position).getReviewState().equals("1")) {
                holder.typeText.setText("已评"); // 状态
            }
            else {
                holder.typeText.setText("未评");
            }

            return convertView;
        }
    }

    /**
     * Caches one row's child views; being static, it holds no reference to the activity.
     */
    static class ReviewViewHolder { // 定义子项对象的变量
        ImageView icon;

        TextView titleText;

        TextView typeText;
    }

    /**** 列表长按删除事件监听 ****/
    class DeleteLongClickListener implements AdapterView.OnItemLongClickListener {
        final TeacherReviewList teacherList = TeacherReviewList.this;

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // The dialog is built on the activity, while both button listeners receive this
            // long-click listener, and the confirm listener also gets the final row position.
            new AlertDialog.Builder(TeacherReviewList.this).setTitle("删除提示") // 设置对话框标题
                    .setIcon(android.R.drawable.ic_dialog_info) // 设置对话框图标
                    .setMessage("您确定要删除此条评语吗") // 设置显示的内容
                    .setPositiveButton("确定", new ReviewDeleteConfirmListener(this, position)) // 添加确定按钮
                    .setNegativeButton("取消", new DeleteCancelListener(this)) // 添加取消按钮
                    .create().show(); // 显示

            // Returning true consumes the long press, so the item click listener is not also
            // triggered.
            return true;
        }
    }

}
