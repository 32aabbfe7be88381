/*
 * Builds JSON request strings for the home page and the login, registration and account screens,
 * each shaped as {"header": ..., "body": {...}}. The header comes from the inherited builderHeader
 * with a fixed code per request, and the body holds the arguments under fixed keys. One shared
 * instance is handed out by getInstance, which also stores the given Context in a static field.
 * getContext returns that Context to the base class. getUserId reads the current user. Each method
 * catches JSONException, prints it and returns whatever object was built up to that point.
 */
package com.bradaza.entity;

import android.content.Context;

import com.common.e.h;
import com.common.entity.BaseParamsBuilder;
import com.common.entity.CUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入口参数拼接,此处是首页及登录注册页面的参数拼接
 */
public class EntryParamsBuilder extends BaseParamsBuilder {


    /**
     * Shared by all callers and replaced on every getInstance call, so the last caller's Context
     * is the one getContext returns.
     */
    private static Context context;
    private static final String TAG = EntryParamsBuilder.class.getSimpleName();

    public static EntryParamsBuilder getInstance(Context ctx) {
        context = ctx;
        return ourInstance;
    }

    /**
     * Private so the only instance is the static ourInstance.
     */
    private EntryParamsBuilder() {
    }

    //单例
    private static EntryParamsBuilder ourInstance = new EntryParamsBuilder();

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected String getUserId() {
        // Needs a current user from CUser when the base class asks for the user id.
        return CUser.getCurrentUser().userId;
    }

    /**
     * 绑定,解绑推送消息id
     *
     * @param deviceToken
     * @param type
     * @return
     */
    public String bindOrUnbindPushToken(String deviceToken, String type) {
        // Both binding and unbinding use code A0009; the type value tells them apart in the body.
        JSONObject jsonObject = new JSONObject();
        // A failing put jumps to the catch, so the returned string can lack "body" or even
        // "header".
        try {
            jsonObject.put("header", builderHeader("A0009"));
            JSONObject body = new JSONObject();
            body.put("deviceToken", deviceToken);
            body.put("type", type);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 修改,绑定用户信息
     *
     * @param key
     * @param value
     * @return
     */
    public String alterInfo(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A0011"));
            JSONObject body = new JSONObject();
            // The body holds one field whose name the caller picks, e.g. alterInfo("sex", "1")
            // gives body {"sex":"1"}.
            body.put(key, value);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 获取验证码
     *
     * @param sysCode  系统编码
     * @param phoneId  手机号
     * @param smsType1 短信类型
     * @return
     */
    public String getCode(String sysCode, String phoneId, int smsType1) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A0001"));
            JSONObject body = new JSONObject();
            body.put("sysCode", sysCode);
            body.put("phoneId", phoneId);
            // smsType1 goes in as a JSON number, while the other fields go in as strings.
            body.put("type", smsType1);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 学生注册
     *
     * @param name
     * @param sex
     * @param phoneId
     * @param password
     * @param verCode
     * @return
     */
    public String registerByStudent(String name, String sex, String phoneId,
                                    String password, String verCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Code A1056; with org.json, a null argument removes that key from the body instead of
            // sending null.
            jsonObject.put("header", builderHeader("A1056"));
            JSONObject body = new JSONObject();
            body.put("name", name);
            body.put("sex", sex);
            body.put("phoneId", phoneId);
            body.put("password", password);
            body.put("verCode", verCode);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 教师注册
     *
     * @param name
     * @param sex
     * @param phoneId
     * @param password
     * @param verCode
     * @param schoolId
     * @param teacherCourseArray 科目数组
     * @return
     */
    public String registerByTeacher(String name, String sex, String phoneId,
                                    String password, String verCode, String schoolId, JSONArray teacherCourseArray,
                                    String recommendUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A1057"));
            JSONObject body = new JSONObject();
            body.put("name", name);
            body.put("sex", sex);
            body.put("phoneId", phoneId);
            body.put("password", password);
            body.put("verCode", verCode);
            body.put("schoolId", schoolId);
            // The course array is nested as a JSON array; a null recommendUserId leaves that key
            // out.
            body.put("teacherCourseArray", teacherCourseArray);
            body.put("recommendUserId", recommendUserId);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 用户登录
     *
     * @param userCode 手机号
     * @param password 密码
     * @return
     */
    public String login(String userCode, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A1001"));
            JSONObject body = new JSONObject();
            body.put("userCode", userCode);
            body.put("password", password);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 忘记密码---找回密码
     *
     * @param sysCode
     * @param phoneId
     * @param password
     * @param verCode
     * @return
     */
    public String pwdBack(String sysCode, String phoneId, String password,
                          String verCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses code A1001, the same code as login; only the body fields (sysCode, phoneId,
            // verCode, password) differ.
            jsonObject.put("header", builderHeader("A1001"));
            JSONObject body = new JSONObject();
            body.put("sysCode", sysCode);
            body.put("phoneId", phoneId);
            body.put("password", password);
            body.put("verCode", verCode);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 修改密码
     *
     * @param password
     * @param newPassword
     * @return
     */
    public String pwdReset(String password, String newPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A0004"));
            JSONObject body = new JSONObject();
            body.put("password", password);
            body.put("newPassword", newPassword);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 修改登录密码
     *
     * @param password
     * @param newPassword
     * @return
     */
    public String loginPwdReset(String password, String newPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Header code and body are the same as pwdReset's for the same arguments.
            jsonObject.put("header", builderHeader("A0004"));
            JSONObject body = new JSONObject();
            body.put("password", password);
            body.put("newPassword", newPassword);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    /**
     * 绑定,解绑手机号
     *
     * @param phoneId ,type,verCode
     * @return
     */
    public String phoneBinding(String phoneId, String type, String verCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A0010"));
            JSONObject body = new JSONObject();
            body.put("phoneId", phoneId);
            body.put("type", type);
            body.put("verCode", verCode);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 用户信息查询
     *
     * @param phoneId
     * @param simple
     * @return
     */
    public String queryPersonalInfo(String phoneId, String simple) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A1002"));
            JSONObject body = new JSONObject();
            // The phoneId argument is sent under the key "userId".
            body.put("userId", phoneId);
            body.put("simple", simple);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String createDouOrder(String dousbuyId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Code A1046, the same code loadHomeBanner uses, but with a dousbuyId in the body.
            jsonObject.put("header", builderHeader("A1046"));
            JSONObject body = new JSONObject();
            body.put("dousbuyId", dousbuyId);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 查询科目列表
     *
     * @return
     */
    public String querySubject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A1054"));
            // The empty body is still added, so the request carries "body": {}.
            JSONObject body = new JSONObject();
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();

    }

    /**
     * 教师邀请码校验
     *
     * @param phoneId   手机号
     * @param identity  会员身份
     * @return
     */
    public String verifyInviteCode(String phoneId, String identity) {
        JSONObject jsonObject = new JSONObject();
        try {
            // identity is sent as given, next to the phone number.
            jsonObject.put("header", builderHeader("A1055"));
            JSONObject body = new JSONObject();
            body.put("phoneId", phoneId);
            body.put("identity", identity);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 查询学校
     *
     * @param areaCode
     * @return
     */
    public String querySchool(String areaCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A1053"));
            JSONObject body = new JSONObject();
            // areaCode is the only body field.
            body.put("areaCode", areaCode);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();

    }

    /**
     * 修改学生信息
     *
     * @param classId
     * @param gradeId
     * @param schoolId
     * @return
     */
    public String editStudent(String classId, String gradeId, String schoolId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A1059"));
            JSONObject body = new JSONObject();
            body.put("classId", classId);
            body.put("gradeId", gradeId);
            body.put("schoolId", schoolId);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();

    }

    /**
     * 修改教师信息
     *
     * @param schoolId
     * @param teacherCourseArray
     * @return
     */
    public String editTeacher(String schoolId, JSONArray teacherCourseArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A1060"));
            JSONObject body = new JSONObject();
            body.put("schoolId", schoolId);
            body.put("teacherCourseArray", teacherCourseArray);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();

    }

    // 意见反馈
    public String feedBack(String content, String sysCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A0005"));
            JSONObject body = new JSONObject();
            body.put("content", content);
            body.put("sysCode", sysCode);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // 教育信息
    public String EduInfo(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("header", builderHeader("A1051"));
            JSONObject body = new JSONObject();
            // page is sent as a JSON number; EduInfo has its own code, A1051.
            body.put("page", page);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // 广告推荐
    public String RecommendInfo(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Code A1023 with a page number; schoolNews builds the same code and body shape.
            jsonObject.put("header", builderHeader("A1023"));
            JSONObject body = new JSONObject();
            body.put("page", page);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //加载首页轮播广告
    public String loadHomeBanner(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Same code as createDouOrder, but with an empty body.
            jsonObject.put("header", builderHeader("A1046"));
            JSONObject body = new JSONObject();
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h.a(TAG, jsonObject.toString());
        return jsonObject.toString();
    }
    //学校新闻
    public String schoolNews(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same code A1023 and body shape as RecommendInfo, so for the same page both build the
            // same body.
            jsonObject.put("header", builderHeader("A1023"));
            JSONObject body = new JSONObject();
            body.put("page", page);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
