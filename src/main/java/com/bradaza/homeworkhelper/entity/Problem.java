/*
 * Holds one homework question as plain public fields and derives display values from them. Status
 * checks compare the single-letter status code. The subject label joins the grade and subject name
 * lookups, ownership compares against the current user's ID, and the timestamp string is parsed
 * into a Date.
 */
package com.bradaza.homeworkhelper.entity;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Problem {
    public static final String PROBLEM_ID = "problemId";
    public static final String IS_MINE = "isMine";
    public static final int TYPE_HOME_UNRESOLVED = 0;
    public static final int TYPE_HOME_HIGH_PRICED = 1; 
    public static final int TYPE_MY_POST_UNRESOLVED = 3;
    public static final int TYPE_MY_POST_RESOLVED = 4;
    public static final int TYPE_MY_ANSWER_UNACCEPTED = 5;
    public static final int TYPE_MY_ANSWER_ACCEPTED = 6;
    
    public String problemId; /* 问题ID */
    public String userId; /* 提问用户ID */
    public String userName; /* 提问用户名称 */
    public String gradeCode; /* 年级 */
    public String subjectCode; /* 学科 */
    public String datetime; /* 提问时间 */
    public String status; /* 状态(K:等待解决, A:已解决, C/J:已关闭) */
    public int answerNum; /* 答案数 */
    public String portraitUrl; /* 头像 */
    public String imgUrl; /* 图片 */
    public String content; /* 文字内容 */
    public int dous; /* Dou币 */
    
    /**
     * Concatenates the grade name and the subject name. Subject.findSubjectNameByCode yields an
     * empty string for an unknown code, so an unknown subject code leaves only the grade name.
     */
    public String getSubjectName() {
        return Grade.findGradeNameByCode(gradeCode) + Subject.findSubjectNameByCode(subjectCode);
    }
    
    /**
     * A null, empty or unrecognised status makes this and the two checks below all false, so a
     * problem can be in none of the three states.
     */
    public boolean isUnresolved() {
        return !TextUtils.isEmpty(status) && status.equals("K");
    }
    
    public boolean isResolved() {
        return !TextUtils.isEmpty(status) && status.equals("A");
    }
    
    public boolean isClosed() {
        return !TextUtils.isEmpty(status) && (status.equals("C") || status.equals("J"));
    }
    
    public boolean hasRemind() {
        return false;
    }
    
    public boolean isMine(Context context) {
        HUser user = HUser.getCurrentUser(context);
        return !TextUtils.isEmpty(userId) && userId.equals(user.userId); 
    }
    
    public Date getDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        try {
            date = dateFormat.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        return date;
    }
}
