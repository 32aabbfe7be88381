/*
 * Describes the entries of the home screen grid: a label string, an icon, an Intent that opens the
 * target screen, and, for entries tied to a push message type, that type and a message count. init
 * builds a new list of eleven entries in display order. Eight of them get push types 1 to 8, and
 * their count is the value k.b returns for "prefs_push", the key PushInfo.getPrefsKey(pushType)
 * and 0. The class album, child location and timetable entries keep pushType -1 and count 0.
 */
package com.bradaza.entity;

import android.content.Context;
import android.content.Intent;

import com.common.e.k;
import com.bradaza.R;
import com.bradaza.activity.SchoolNewsActivity;
import com.bradaza.childlocation.LocationActivity;
import com.bradaza.homeworkhelper.HelperHomeActivity;
import com.bradaza.realtime.activity.RealTimeEntryActivity;
import com.bradaza.schoolinfo.AttendanceActivity;
import com.bradaza.schoolinfo.CourseListActivity;
import com.bradaza.schoolinfo.InfoActivity;
import com.bradaza.schoolinfo.MailActivity;
import com.bradaza.schoolinfo.TimetableActivity;
import com.bradaza.schoolshow.ClassAlbumActivity;
import com.bradaza.schoolshow.ShowListActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeIcon {
    public int textId;
    public int drawableId;
    public Intent intent;
    /**
     * -1 marks an entry with no message type; init then never sets its count.
     */
    public int pushType = -1; //消息类型
    /**
     * Set only when the entry has a pushType; it holds whatever value k.b returned when init ran.
     */
    public int count; //消息数目

    /**
     * Builds a new list and new Intents on every call, so counts reflect the values at call time;
     * the order of adds is the display order.
     */
    public static List<HomeIcon> init(Context context) {
        List<HomeIcon> list = new ArrayList<>();
        HomeIcon icon = null;
        Intent intent = null;
        // 学校新闻
        icon = new HomeIcon();
        intent = new Intent(context, SchoolNewsActivity.class);
        icon.textId = R.string.school_news;
        icon.drawableId = R.drawable.schoolnews;
        icon.intent = intent;
        icon.pushType = 1;
        // The cast needs k.b to return an Integer for this key; 0 is passed as the fallback
        // argument.
        icon.count = (Integer) k.b(context, "prefs_push", PushInfo.getPrefsKey(icon.pushType), 0);
        list.add(icon);
        // 班级相册
        icon = new HomeIcon();
        intent = new Intent(context, ClassAlbumActivity.class);
        icon.textId = R.string.class_album;
        icon.drawableId = R.drawable.album;
        icon.intent = intent;
        // No push type here, so this entry keeps pushType -1 and count 0.
        list.add(icon);
        // 校园圈
        icon = new HomeIcon();
        intent = new Intent(context, ShowListActivity.class);
        icon.textId = R.string.school_home_circle;
        icon.drawableId = R.drawable.schoolhome;
        icon.intent = intent;
        icon.pushType = 2;
        icon.count = (Integer) k.b(context, "prefs_push", PushInfo.getPrefsKey(icon.pushType), 0);
        list.add(icon);
        // 考勤查询
        icon = new HomeIcon();
        intent = new Intent(context, AttendanceActivity.class);
        icon.drawableId = R.drawable.attendance;
        icon.textId = R.string.attendance_info;
        icon.intent = intent;
        icon.pushType = 3;
        icon.count = (Integer) k.b(context, "prefs_push", PushInfo.getPrefsKey(icon.pushType), 0);

        list.add(icon);
        // 家庭作业
        icon = new HomeIcon();
        intent = new Intent(context, CourseListActivity.class);
        icon.drawableId = R.drawable.homework;
        icon.textId = R.string.homework_message;
        icon.intent = intent;
        icon.pushType = 4;
        icon.count = (Integer) k.b(context, "prefs_push", PushInfo.getPrefsKey(icon.pushType), 0);
        list.add(icon);
        // 家校互动
        icon = new HomeIcon();
        intent = new Intent(context, InfoActivity.class);
        icon.drawableId = R.drawable.connection;
        icon.textId = R.string.school_home_interactive;
        icon.intent = intent;
        icon.pushType = 5;
        icon.count = (Integer) k.b(context, "prefs_push", PushInfo.getPrefsKey(icon.pushType), 0);

        list.add(icon);
        // 通告信息
        icon = new HomeIcon();
        intent = new Intent(context, MailActivity.class);
        icon.drawableId = R.drawable.broadcast;
        icon.textId = R.string.broadcast_info;
        icon.intent = intent;
        icon.pushType = 6;
        icon.count = (Integer) k.b(context, "prefs_push", PushInfo.getPrefsKey(icon.pushType), 0);

        list.add(icon);
        // 作业小助手
        icon = new HomeIcon();
        intent = new Intent(context, HelperHomeActivity.class);
        icon.drawableId = R.drawable.assistant;
        icon.textId = R.string.homework_helper;
        icon.intent = intent;
        icon.pushType = 7;
        icon.count = (Integer) k.b(context, "prefs_push", PushInfo.getPrefsKey(icon.pushType), 0);

        list.add(icon);
        // 儿童定位
        icon = new HomeIcon();
        intent = new Intent(context, LocationActivity.class);
        icon.drawableId = R.drawable.children;
        icon.textId = R.string.child_location;
        icon.intent = intent;

        // Child location also gets no push type, so types jump from 7 here to 8 for the next
        // entry.
        list.add(icon);
        // 实时影像
        icon = new HomeIcon();
        intent = new Intent(context, RealTimeEntryActivity.class);
        icon.drawableId = R.drawable.video;
        icon.textId = R.string.real_image;
        icon.intent = intent;
        icon.pushType = 8;
        icon.count = (Integer) k.b(context, "prefs_push", PushInfo.getPrefsKey(icon.pushType), 0);

        list.add(icon);
        // 课程表
        icon = new HomeIcon();
        icon.drawableId = R.drawable.icon_timetable;
        icon.textId = R.string.timetable;
        // The last entry builds its Intent inline and, like the album and location entries, has no
        // push type.
        icon.intent = new Intent(context, TimetableActivity.class);
        list.add(icon);
        return list;
    }
}
