/*
 * Keeps the signed-in user's profile as public String fields, stored as one Gson JSON string under
 * a single key in a private SharedPreferences file. Each getCurrentUser call re-reads and
 * re-parses it, so edits to the returned object persist only through saveUser.
 */
package com.bradaza.realtime.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class RUser {
    public static final String PREFS_USER = "r_user_prefs";
    public static final String KEY_USER_INFO = "user_info";
    private static final String TAG = RUser.class.getSimpleName();

    /**
     * Field names must match the stored JSON keys for Gson to fill them.
     */
    public String jifen;
    public String portraitUri;
    public String token;
    public String personName;
    public String personSex;
    public String personRole;
    public String gradeCode;
    public String personType;
    public String gradeName;
    public String schoolCode;
    public String partCode;
    public String className;
    public String name;
    public String classCode;
    public String schoolName;
    public String schoolImgUrl;
    public String partName;
    public String userId;
    public String dous;
    public String personCode;
    public String personPwd;
    public String schoolImg;
    public String classId;
    public String personID;

    /**
     * The "{}" default yields an object with every field null when nothing is stored; the null
     * check covers text Gson maps to null.
     */
    public static RUser getCurrentUser(Context context) {
        String userJson = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE)
                .getString(KEY_USER_INFO, "{}");
        RUser user = new Gson().fromJson(userJson, RUser.class);
        if (user == null) {
            user = new RUser();
        }
        return user;
    }
    /**
     * True only when personType is exactly "1"; null or any other value gives false.
     */
    public boolean isStudent(){
        if(!TextUtils.isEmpty(personType) && personType.equals("1")){
            return true;
        }
        return false;
    }

    /**
     * Stores the string as given, without checking that it parses; commit writes synchronously.
     */
    public static void saveUser(String userJson, Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_USER_INFO, userJson);
        edit.commit();
    }

    public static void saveUser(RUser rUser, Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_USER_INFO, new Gson().toJson(rUser, RUser.class));
        edit.commit();
    }

    /**
     * Removes every key in the file, and apply writes asynchronously, unlike saveUser's commit.
     */
    public static void clear(Context context) {
        context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static boolean hasLogin(Context context) {
        RUser user = getCurrentUser(context);
        if (user == null || TextUtils.isEmpty(user.userId)) {
            return false;
        }
        return true;
    }
}
