/*
 * Holds one news item as public fields and converts a JSON array string into a list of them. The
 * picture and address fields are exposed as URL strings.
 */
package com.bradaza.mm.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News {
    public int newsId;
    public String schoolCode;
    public int type;
    public String title;
    public String picture;
    public String address;
    public String datetime;
    public String personCode;
    public String personName;

    public String getPictureUrl() {
        // Concatenating with "" turns a null picture into the text "null" rather than returning
        // null.
        return "" + picture;
    }

    public String getDetailUrl() {
        return "" + address;
    }

    /**
     * Null or empty input gives an empty list without parsing. Each array element must be a JSON
     * object, or getJSONObject throws JSONException and no partial list is returned. Missing keys
     * become 0 for the int fields and "" for the strings.
     */
    public static List<News> parseNews(String result) throws JSONException {
        List<News> news = new ArrayList<News>();
        if (!TextUtils.isEmpty(result)) {
            JSONArray array = new JSONArray(result);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                News item = new News();
                item.newsId = object.optInt("newsId");
                item.schoolCode = object.optString("schoolCode");
                item.type = object.optInt("type");
                item.title = object.optString("title");
                item.picture = object.optString("picture");
                item.address = object.optString("address");
                item.datetime = object.optString("datetime");
                item.personCode = object.optString("personCode");
                item.personName = object.optString("personName");

                news.add(item);
            }
        }
        return news;
    }

}
