/*
 * Holds one comment record and derives two view values from it: whether the current user wrote it,
 * and a shorter display time.
 */
package com.bradaza.realtime.entity;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Comment {
	public String commentId;
	public String parentCommentId;
	public String userId;
	public String content;
	public String name;
	public String lastUpdateTime;
	
	public boolean isMyComment(Context context) {
		RUser user = RUser.getCurrentUser(context);
		
		// Both ids must be non-empty, so a comment with no userId never counts as the current
		// user's.
		boolean result = !TextUtils.isEmpty(user.userId) && !TextUtils.isEmpty(userId) && userId.equals(user.userId);
		
		return result;
	}
	
	public String formattedDateTime() {
		if (TextUtils.isEmpty(lastUpdateTime)) {
			return "";
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

		try {
			Date date = sdf.parse(lastUpdateTime);
			// Reuses the same formatter with a month-day, hour-minute pattern; input that fails to
			// parse falls through to an empty string.
			sdf.applyPattern("MM月dd日 HH:mm");
			return sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return "";
	}
}
