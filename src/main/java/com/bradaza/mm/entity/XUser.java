/*
 * Models the signed-in person and keeps one copy of it in the "user_prefs" SharedPreferences file,
 * each field under its matching key constant. Login data arrive as JSON through parseUser and are
 * written with saveUser; every later read goes through getCurrentUser, which rebuilds a fresh
 * object from the store on each call. clear wipes the store. Role checks compare the personType
 * and personRole strings, and fullName and the avatar helpers read the stored user rather than an
 * instance passed in.
 */
package com.bradaza.mm.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bradaza.R;
import com.bradaza.XApp;
import com.bradaza.mm.utils.FileUtil;

import java.io.File;

import org.json.JSONObject;

public class XUser {
    private static final String TAG = XUser.class.getSimpleName();

    public static final String KEY_USER_ID = "user_id";
    public static final String PREFS_USER = "user_prefs";
    public static final String PERSON_ID = "personID";
    public static final String PERSON_CODE = "personCode";
    public static final String PERSON_NAME = "personName";
    public static final String PERSON_SEX = "personSex";
    public static final String PART_CODE = "partCode";
    public static final String PART_NAME = "partName";
    public static final String SCHOOL_CODE = "schoolCode";
    public static final String SCHOOL_NAME = "schoolName";
    public static final String SCHOOL_TYPE = "schoolType";
    public static final String GRADE_CODE = "gradeCode";
    public static final String GRADE_NAME = "gradeName";
    public static final String CLASS_CODE = "classCode";
    public static final String CLASS_ID = "classId";
    public static final String CLASS_NAME = "className";
    public static final String PERSON_TYPE = "personType";
    public static final String PERSON_ROLE = "personRole";
    public static final String DOUS = "dous";
    public static final String JIFEN = "jifen";
    public static final String TOKEN = "token";
    /**
     * The avatar is kept under "portraitUri", so the JSON parsed by parseUser and the preference
     * store use the same key name.
     */
    public static final String AVATAR = "portraitUri";
    public static final String SCHOOL_IMG = "schoolImg";
    public static final String SCHOOL_IMG_URL = "schoolImgUrl";

    public String personID;
    public String personCode;
    public String personName;
    public String personSex;
    public String partCode;
    public String partName;
    public String schoolCode;
    public String schoolName;
    public String schoolType;
    public String gradeCode;
    public String gradeName;
    public String classCode;
    public String classId;
    public String className;
    public String personType;
    public String personRole;
    public String dous;
    public String jifen;
    public String token;
    public String portraitUri;
    public String schoolImg;
    public String schoolImgUrl;

    /**
     * personPwd has no key constant and is never saved, loaded or parsed, so it exists only on the
     * instance that set it.
     */
    public String personPwd;

    /**
     * These codes are compared with the personType string. getCurrentUser falls back to
     * TYPE_STUDENT when no type is stored.
     */
    public static final String TYPE_LEADER = "3";// 管理员
    public static final String TYPE_TEACHER = "2";// 老师
    public static final String TYPE_STUDENT = "1";// 学生

    public boolean isLeader() {
        // A personRole of "1" also makes a user a leader, so a teacher with that role returns true
        // from both isLeader and isTeacher.
        return (!TextUtils.isEmpty(personType) && personType.equals(TYPE_LEADER)) || (!TextUtils.isEmpty(personRole) && personRole.equals("1"));
    }

    public boolean isTeacher() {
        return !TextUtils.isEmpty(personType) && personType.equals(TYPE_TEACHER);
    }

    public boolean isStudent() {
        return !TextUtils.isEmpty(personType) && personType.equals(TYPE_STUDENT);
    }

    /**
     * isLeader is checked before isTeacher, so a teacher whose role is "1" gets the headmaster
     * format. Everyone who is neither, including students, gets the parent format. Returns "" when
     * no name is stored.
     */
    public static String fullName(Context context) {
        XUser user = XUser.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.personName)) {
            return "";
        }

        if (user.isLeader()) {
            return String.format(context.getString(R.string.headmaster_format), user.personName);
        } else if (user.isTeacher()) {// 老师
            return String.format(context.getString(R.string.teacher_format), user.personName);
        }

        // 家长
        return String.format(context.getString(R.string.parent_format), user.personName);
    }

    /**
     * Builds a new object on each call, with "" for missing strings, "0" for dous and jifen, and
     * "1" for personType. Changes to the result are lost unless it is passed to saveUser.
     */
    public static XUser getCurrentUser() {
        Context context = XApp.getInstance();
        XUser user = new XUser();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
        user.personID = prefs.getString(PERSON_ID, "");
        user.personCode = prefs.getString(PERSON_CODE, "");
        user.personName = prefs.getString(PERSON_NAME, "");
        user.personSex = prefs.getString(PERSON_SEX, "");
        user.partCode = prefs.getString(PART_CODE, "");
        user.partName = prefs.getString(PART_NAME, "");
        user.schoolCode = prefs.getString(SCHOOL_CODE, "");
        user.schoolName = prefs.getString(SCHOOL_NAME, "");
        user.schoolType = prefs.getString(SCHOOL_TYPE, "");
        user.gradeCode = prefs.getString(GRADE_CODE, "");
        user.gradeName = prefs.getString(GRADE_NAME, "");
        user.classCode = prefs.getString(CLASS_CODE, "");
        user.classId = prefs.getString(CLASS_ID, "");
        user.className = prefs.getString(CLASS_NAME, "");
        user.personType = prefs.getString(PERSON_TYPE, TYPE_STUDENT);
        user.personRole = prefs.getString(PERSON_ROLE, "");
        user.dous = prefs.getString(DOUS, "0");
        user.jifen = prefs.getString(JIFEN, "0");
        user.token = prefs.getString(TOKEN, "");
        user.portraitUri = prefs.getString(AVATAR, "");
        user.schoolImg = prefs.getString(SCHOOL_IMG, "");
        user.schoolImgUrl = prefs.getString(SCHOOL_IMG_URL, "");

        return user;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getCurrentUser call right after sees the new values. Passing a null field to putString
     * removes that key, so the next read returns the default.
     */
    public static void saveUser(XUser user) {
        Context context = XApp.getInstance();
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).edit();
        editor.putString(PERSON_ID, user.personID);
        editor.putString(PERSON_CODE, user.personCode);
        editor.putString(PERSON_NAME, user.personName);
        editor.putString(PERSON_SEX, user.personSex);
        editor.putString(PART_CODE, user.partCode);
        editor.putString(PART_NAME, user.partName);
        editor.putString(SCHOOL_CODE, user.schoolCode);
        editor.putString(SCHOOL_NAME, user.schoolName);
        editor.putString(SCHOOL_TYPE, user.schoolType);
        editor.putString(GRADE_CODE, user.gradeCode);
        editor.putString(GRADE_NAME, user.gradeName);
        editor.putString(CLASS_CODE, user.classCode);
        editor.putString(CLASS_ID, user.classId);
        editor.putString(CLASS_NAME, user.className);
        editor.putString(PERSON_TYPE, user.personType);
        editor.putString(PERSON_ROLE, user.personRole);
        editor.putString(DOUS, user.dous);
        editor.putString(JIFEN, user.jifen);
        editor.putString(TOKEN, user.token);
        editor.putString(AVATAR, user.portraitUri);
        editor.putString(SCHOOL_IMG, user.schoolImg);
        editor.putString(SCHOOL_IMG_URL, user.schoolImgUrl);
        editor.apply();
    }

    public static void clear() {
        Context context = XApp.getInstance();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
        // Removes every key, so afterwards hasLogin is false and getCurrentUser returns only
        // defaults.
        prefs.edit().clear().apply();
    }

    /**
     * Login is judged only by whether a non-empty personID is stored.
     */
    public static boolean hasLogin() {
        XUser user = XUser.getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.personID);
    }

    /**
     * Unlike getCurrentUser, a missing personType defaults to "" here, so such a user fails
     * isTeacher and isStudent and passes isLeader only through personRole "1". The "" survives
     * saveUser and a later reload.
     */
    public static XUser parseUser(JSONObject object) {
        XUser user = new XUser();
        user.personID = object.optString(PERSON_ID, "");
        user.personCode = object.optString(PERSON_CODE, "");
        user.personName = object.optString(PERSON_NAME, "");
        user.personSex = object.optString(PERSON_SEX, "");
        user.partCode = object.optString(PART_CODE, "");
        user.partName = object.optString(PART_NAME, "");
        user.schoolCode = object.optString(SCHOOL_CODE, "");
        user.schoolName = object.optString(SCHOOL_NAME, "");
        user.schoolType = object.optString(SCHOOL_TYPE, "");
        user.gradeCode = object.optString(GRADE_CODE, "");
        user.gradeName = object.optString(GRADE_NAME, "");
        user.classCode = object.optString(CLASS_CODE, "");
        user.classId = object.optString(CLASS_ID, "");
        user.className = object.optString(CLASS_NAME, "");
        user.personType = object.optString(PERSON_TYPE, "");
        user.personRole = object.optString(PERSON_ROLE, "");
        user.dous = object.optString(DOUS, "0");
        user.jifen = object.optString(JIFEN, "0");
        user.token = object.optString(TOKEN, "");
        user.portraitUri = object.optString(AVATAR, "");
        user.schoolImg = object.optString(SCHOOL_IMG, "");
        user.schoolImgUrl = object.optString(SCHOOL_IMG_URL, "");
        return user;
    }

    /**
     * The file name comes from the stored personCode: code "T01" gives "avatar/T01.png", resolved
     * by FileUtil.getFile. An empty stored code gives "avatar/.png".
     */
    public static File getLocalAvatarFile(Context context) {
        File file = FileUtil.getFile(context, "avatar/" + getCurrentUser().personCode + ".png");
        return file;
    }

    /**
     * Uses a separate temp_avatar folder and a "temp_" prefix, so this path never equals the one
     * from getLocalAvatarFile.
     */
    public static File getLocalTempAvatarFile(Context context) {
        return FileUtil.getFile(context, "temp_avatar/temp_" + getCurrentUser().personCode + ".png");
    }

    /**
     * Reads the stored user, not this instance, so an unsaved portraitUri set on this object is
     * ignored.
     */
    public String getAvatarUrl() {
        return "" + getCurrentUser().portraitUri;
    }

    public String getSchoolImgUrl() {
        // Returns schoolImg, not schoolImgUrl, and like getAvatarUrl it reads the stored user.
        return "" + getCurrentUser().schoolImg;
    }

}
