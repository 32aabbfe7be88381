/*
 * Models a teacher's answer or a student's new question. hasRemind and isAccepted turn its "Y"/"N"
 * string flags into booleans, and getDate turns its text timestamp into a Date.
 */
package com.bradaza.homeworkhelper.entity;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 每个老师对学生问题的回答或新建问题
 *
 */
public class Answer {

	public final static String HAS_REMIND = "Y";
	public final static String NO_REMIND = "N";
	
	public final static String ACCEPTED = "Y";
	public final static String UNACCEPTED = "N";
	
	/**
	 * 答案编号
	 */
	public String answerId;
	
	/**
	 * 教师id，或者学生ID
	 */
	public String userId;
	
	
	/**
	 * 教师昵称，或者学生姓名
	 */
	public String userName;
	
	/**
	 * 老师头像URL
	 */
	public String portraitUrl;
	
	/**
	 * 文本内容，或者新建问题文本内容
	 */
	public String content;
	
	/**
	 * 老师上传的图片URL，
	 * 或者学生新建问题图片URL
	 */
	public String imgUrl;
	
	/**
	 * 老师上传的语音URL
	 * 或者学生新建问题语音URL
	 */
	public String audioUrl;
	
	/**
	 * 学生该问题是否有新的回复
	 * 用于学生端显示未读
	 */
	public String newsFlag;
	
	/**
	 * 老师回复日期/学生问题日期
	 */
	public String datetime;
	
	/**
	 * 回复详情个数
	 */
	public int detailNum;
	
	/**
	 * 学生是否接受该回答
	 * 标识是否为最满意回答
	 */
	public String accept;
	
	/**
	 * 是否有新回复
	 * @return
	 * 	true,有新回复
	 */
	public boolean hasRemind() {
		// A null or empty newsFlag counts as no new reply; only exactly "Y" gives true.
		return !TextUtils.isEmpty(newsFlag) && newsFlag.equals(HAS_REMIND);
	}
	
	/**
	 * 询问老师是否被接受
	 * @return
	 * 	true,接受
	 */
	public boolean isAccepted() {
		// Same rule as hasRemind: only exactly "Y" counts as accepted.
		return !TextUtils.isEmpty(accept) && accept.equals(ACCEPTED);
	}
	
	public Date getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		try {
			// datetime must match yyyy-MM-dd HH:mm:ss. On a ParseException the trace is printed
			// and the current time set just above is returned.
			date = sdf.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
