package com.bradaza.homeworkhelper.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bradaza.homeworkhelper.R;

/**
 * Class representing a user
 *
 */
public class HUser {
	
	/**
	 * user share preference that used to save user
	 */
	public final static String H_PREFS_USER = "h_user_prefs";
	
	public final static String KEY_USER_ID = "user_id";
	
	private final static String TAG  = HUser.class.getSimpleName();
	/**
	 * user identifier
	 */
	public String userId;
	
	/**
	 * 用户类型，学生，老师
	 */
	public String userType;
	
	/**
	 * 用户呢称
	 */
	public String nickName;
	
	/**
	 * 用户真实姓名
	 */
	public String name;
	
	/**
	 * user identifier to register or login
	 */
	public String userCode;
	
	/**
	 * user sex
	 */
	public String sex;
	
	/**
	 * 电话号码，用来登录系统
	 */
	public String phoneId;
	
	/**
	 * 用户啄米数
	 */
	public int dous;
	
	/**
	 * user photo
	 */
	public String portraitUrl;
	
	/**
	 * user grade code
	 */
	public String gradeCode;
	
	/**
	 * user school name
	 */
	public String schoolName;
	
	/**
	 * user subject code
	 */
	public String subjectCode;
	
	/**
	 * 认证状态
	 * P 已通过 
	 * S 待提交资料 
	 * C 审核中 
	 * R 审核失败
	 */
	public String authStatus;
	
	public String authDataUrl;
	
	/**
	 * 身份证号码
	 */
	public String idCard;
	
	/**
	 * user key
	 */
	public final static String USER_ID = "userId";
	public final static String USER_TYPE = "userType";
	public final static String USER_CODE = "userCode";
	public final static String SEX = "sex";
	public final static String NAME = "name";
	public final static String NICK_NAME = "nickName";
	public final static String PHONE_ID = "phoneId";
	public final static String DOUS = "dous";
	public final static String PORTRAIT_URL = "portraitUrl";
	public final static String GRADE_CODE = "gradeCode";
	public final static String SCHOOL_NAME = "schoolName";
	public final static String SUBJECT_CODE = "subjectCode";
	public final static String AUTH_STATUS = "authStatus";
	public final static String AUTH_DATA_URL = "authDataUrl";
	public final static String ID_CARD = "idCard";
	
	/**
	 * Never returns null. A missing key reads as "" (dous reads as 0), so an empty userId means no
	 * user is stored.
	 */
	public static HUser getCurrentUser(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(H_PREFS_USER,0);
		HUser currentUser = new HUser();
		currentUser.userId = preferences.getString(USER_ID, "");
		currentUser.userType = preferences.getString(USER_TYPE, "");
		currentUser.userCode = preferences.getString(USER_CODE, "");
		currentUser.sex = preferences.getString(SEX, "");
		currentUser.name = preferences.getString(NAME, "");
		currentUser.nickName = preferences.getString(NICK_NAME, "");
		currentUser.phoneId = preferences.getString(PHONE_ID, "");
		currentUser.dous = preferences.getInt(DOUS, 0);
		currentUser.portraitUrl = preferences.getString(PORTRAIT_URL, "");
		currentUser.gradeCode = preferences.getString(GRADE_CODE, "");
		currentUser.schoolName = preferences.getString(SCHOOL_NAME, "");
		currentUser.subjectCode = preferences.getString(SUBJECT_CODE, "");
		currentUser.authStatus = preferences.getString(AUTH_STATUS, "");
		currentUser.authDataUrl = preferences.getString(AUTH_DATA_URL, "");
		currentUser.idCard = preferences.getString(ID_CARD, "");
		return currentUser;
	}
	
	public static void saveUser(Context context,HUser user) {
		SharedPreferences.Editor preferences = context.getSharedPreferences(H_PREFS_USER,0).edit();
		// Keys must match those read in getCurrentUser. apply() writes to disk in the background,
		// but reads in this process see the new values at once.
		preferences.putString(USER_ID, user.userId);
		preferences.putString(USER_TYPE, user.userType);
		preferences.putString(USER_CODE, user.userCode);
		preferences.putString(SEX, user.sex);
		preferences.putString(NAME, user.name);
		preferences.putString(NICK_NAME, user.nickName);
		preferences.putString(PHONE_ID, user.phoneId);
		preferences.putInt(DOUS, user.dous);
		preferences.putString(PORTRAIT_URL, user.portraitUrl);
		preferences.putString(GRADE_CODE, user.gradeCode);
		preferences.putString(SCHOOL_NAME, user.schoolName);
		preferences.putString(SUBJECT_CODE, user.subjectCode);
		preferences.putString(AUTH_STATUS, user.authStatus);
		preferences.putString(AUTH_DATA_URL, user.authDataUrl);
		preferences.putString(ID_CARD, user.idCard);
		preferences.apply();
	}
	
	/**
	 * 是否通过审核
	 * @return
	 * 	true 通过
	 */
	public boolean isCertified() {
		if(!isTeacher()) {
			return false;
		}
		// Only teachers can be certified, and only when the status is "P".
		return authStatus.equals("P");
	}
	
	public String getCurrentStatusLabel() {
		// The codes are P, S, C and R as listed on authStatus. Any other code gives "".
		if(TextUtils.isEmpty(authStatus)){
			return "";
		}
		if(authStatus.equals("P")) {
			return "审核通过";
		}
		if(authStatus.equals("S")) {
			return "待提交资料";
		}
		if(authStatus.equals("C")) {
			return "审核中";
		}
		if(authStatus.equals("R")) {
			return "审核失败";
		}
		return "";
	}
	/**
	 * 用户角色是否为老师
	 */
	public boolean isTeacher() {
		// "T" marks a teacher. Any other value, including null, does not.
		return !TextUtils.isEmpty(userType) && userType.equals("T");
	}
	
	public String getFakeNameIfPossible() {
		if(!TextUtils.isEmpty(nickName)) {
			return nickName;
		}
		if(!TextUtils.isEmpty(name)) {
			return name;
		}
		// May return "" or null when neither a nickname nor a name is set.
		return phoneId;
	}
	
	public String getNicknameOrFakePhone() {
		// Stays "" when there is neither a nickname nor a phone number. A set nickname always
		// takes priority.
		String name = "";
		if(TextUtils.isEmpty(nickName)){
			if(!TextUtils.isEmpty(phoneId)){
				//显示伪号码
				StringBuilder fakePhone = new StringBuilder(phoneId);
				StringBuilder sb = new StringBuilder();
				for(int i = 0;i < fakePhone.length();i++){
					if(i < 2 || i >= fakePhone.length() - 2)
						sb.append(fakePhone.charAt(i));
					else sb.append("*");
				}
				name = sb.toString();
			}
		}else{
			name = nickName;
		}
		
		return name;
	}
	
	public static String getSexLabel(Context context,String sex) {
		String sexLabel = context.getString(R.string.unknown);
		// null, empty, "U" and any unrecognised code all give the unknown label.
		if(TextUtils.isEmpty(sex) || "U".equals(sex)) {
			sexLabel = context.getString(R.string.unknown);
		}
		else if("M".equals(sex)) {
			sexLabel = context.getString(R.string.male);
		}
		else if("F".equals(sex)) {
			sexLabel = context.getString(R.string.female);
		}
		return sexLabel;
	}
	
	public String getRoleLabel(Context context) {
		// Any value other than "T" is shown as student. "P" gets the same label.
		String roleLabel = context.getString(R.string.student);
		if("T".equals(userType)) {
			roleLabel = context.getString(R.string.teacher);
		}
		else if("P".equals(userType)) {
			roleLabel = context.getString(R.string.student);
		}
		return roleLabel;
	}
	
	
	public static void clear(Context context) {
		SharedPreferences.Editor preferences = context.getSharedPreferences(H_PREFS_USER,0).edit();
		// Removes every stored user field, so hasLogin() returns false afterwards.
		preferences.clear().apply();
	}
	
	public static boolean hasLogin(Context context) {
		HUser user = HUser.getCurrentUser(context);
		// Login is judged only by a non-empty stored userId.
		if(user != null && !TextUtils.isEmpty(user.userId)) {
			return true;
		}
		return false;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the userType
	 */
	public String getUserType() {
		// This getter and the others that use the same pattern turn null into "". getSex,
		// getPhoneId and getAuthStatus return the field unchanged.
		return TextUtils.isEmpty(userType) ? "" : userType;
	}

	/**
	 * @param userType the userType to set
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * @return the userCode
	 */
	public String getUserCode() {
		return TextUtils.isEmpty(userCode) ? "" : userCode;
	}

	/**
	 * @param userCode the userCode to set
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return TextUtils.isEmpty(name) ? "" : name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return TextUtils.isEmpty(nickName) ? "" : nickName;
	}

	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @return the phoneId
	 */
	public String getPhoneId() {
		return phoneId;
	}

	/**
	 * @param phoneId the phoneId to set
	 */
	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	/**
	 * @return the dous
	 */
	public int getDous() {
		return dous;
	}

	/**
	 * @param dous the dous to set
	 */
	public void setDous(int dous) {
		this.dous = dous;
	}

	/**
	 * @return the portraitUrl
	 */
	public String getPortraitUrl() {
		return TextUtils.isEmpty(portraitUrl) ? "" : portraitUrl;
	}

	/**
	 * @param portraitUrl the portraitUrl to set
	 */
	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	/**
	 * @return the gradeCode
	 */
	public String getGradeCode() {
		return TextUtils.isEmpty(gradeCode) ? "" : gradeCode;
	}

	/**
	 * @param gradeCode the gradeCode to set
	 */
	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	/**
	 * @return the schoolName
	 */
	public String getSchoolName() {
		return TextUtils.isEmpty(schoolName) ? "" : schoolName;
	}

	/**
	 * @param schoolName the schoolName to set
	 */
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	/**
	 * @return the subjectCode
	 */
	public String getSubjectCode() {
		return TextUtils.isEmpty(subjectCode) ? "" : subjectCode;
	}

	/**
	 * @param subjectCode the subjectCode to set
	 */
	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	/**
	 * @return the authStatus
	 */
	public String getAuthStatus() {
		return authStatus;
	}

	/**
	 * @param authStatus the authStatus to set
	 */
	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

}
