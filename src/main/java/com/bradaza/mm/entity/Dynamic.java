/*
 * Holds one feed post as plain public fields and derives display values from them: a shortened
 * timestamp, and a list built by splitting the comma-separated picture field.
 */
package com.bradaza.mm.entity;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Dynamic {
    public String dynamicId;
    public String personName;
    public String portraitUri;
    public String schoolCode;
    public String classId;
    public String content;
    public String picture;
    public String datetime;
    public String type;
    public String personCode;

    /**
     * Reparses datetime from "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm", dropping the year and
     * seconds. When parsing fails, the raw datetime string is returned unchanged.
     */
    public String formattedTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formatted = datetime;
        try {
            Date date = format.parse(datetime);
            formatted = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatted;
    }

    /**
     * Skips empty pieces, so "a.jpg,,b.jpg" yields two entries. A null or empty picture field
     * gives an empty list.
     */
    public List<String> getPicturesAsList() {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(picture)) {
            for (String url : picture.split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    list.add("" + url);
                }
            }
        }

        return list;
    }

    public String getRealPortraitUri() {
        // A null or empty portraitUri becomes "" rather than null.
        return TextUtils.isEmpty(portraitUri) ? "" : ""  + portraitUri;
    }
}
