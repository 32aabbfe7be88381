/*
 * Builds the JSON objects that the request tasks send as their json form field, one builder per
 * kind of call. Each builder makes a new JSONObject, puts its arguments under fixed key names and
 * returns it, so the results share no state. Key spelling and case differ between builders
 * (PersonCode, personCode, personcode), and changing a spelling changes what the server receives.
 * In org.json, putting a null value removes the key, so a null argument leaves that key out of the
 * object.
 */
package com.bradaza.net;

import com.google.gson.Gson;
import com.bradaza.entity.ChatMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams2 {
	/**
	 * Holds the one instance handed out by getInstance; the builders keep no other state.
	 */
	private static RequestParams2 params = null;

	/**
	 * Protected, so code outside the package reaches an instance through getInstance or a
	 * subclass.
	 */
	protected RequestParams2() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static RequestParams2 getInstance() {
		if (params == null)
			params = new RequestParams2();
		return params;
	}
	
	

	/**
	 * 版本检查
	 * 
	 * @param localVersion
	 * @param appType
	 * 
	 */
	public JSONObject checkVersion(String localVersion, String appType)
			throws JSONException {
		// The local name params shadows the static field, so each builder fills its own new object
		// and never touches the singleton.
		JSONObject params = new JSONObject();
		params.put("localVersion", localVersion);
		params.put("appType", appType);
		return params;
	}

	/**
	 * Sends lowercase username and password; buildLoginPasswordParams uses personCode and
	 * personPwd for the other login form.
	 */
	public JSONObject buildLoginParams(String userName, String userPassword)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("username", userName);
		params.put("password", userPassword);
		return params;
	}

	/**
	 * @param schoolId
	 *            学校ID
	 * 
	 * @throws JSONException
	 */
	public JSONObject buildSchoolParams(String schoolId) throws JSONException {
		// The schoolId argument is sent under schoolCode, giving the same object as
		// buildSchoolCodeParams.
		JSONObject params = new JSONObject();
		params.put("schoolCode", schoolId);
		return params;
	}

	/**
	 * Uses capitalized PersonCode. buildPersonCodeParams, buildPersonInfoParams,
	 * buildPersonRequestParams and buildPersonQueryParams build the same one-key object.
	 */
	public JSONObject buildPersonParams(String personCode)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		return params;
	}
	
	/**
	 * All five keys start with a capital letter, unlike the gradeCode and classCode spelling in
	 * buildPersonClassParams.
	 */
	public JSONObject buildAttendanceParams(String personCode,String dateStr,String schoolCode,String gradeCode,String classCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		params.put("DateStr", dateStr);
		params.put("SchoolCode", schoolCode);
		params.put("GradeCode", gradeCode);
		params.put("ClassCode", classCode);
		return params;
	}
	/**
	 * Mixes case within one object: date and personCode are lowercase-first, while TSID is all
	 * capitals.
	 */
	public JSONObject buildDateTsidParams(String date,String TSID,String personCode) throws JSONException{
		JSONObject params=new JSONObject();
		params.put("date", date);
		params.put("TSID", TSID);
		params.put("personCode", personCode);
		return params;
	}

	/**
	 * The type argument is sent as given under lowercase type, beside capitalized JobId,
	 * PersonCode and JobContent.
	 */
	public JSONObject buildJobParams(String jobId, String personCode,
			String jobContent, String type) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("JobId", jobId);
		params.put("PersonCode", personCode);
		params.put("JobContent", jobContent);
		params.put("type", type);
		return params;
	}

	/**
	 * Argument order differs from key order. type is the fourth argument, but filePath and
	 * audioLen are put before it; a JSON object has no key order, so this does not change the
	 * result.
	 */
	public JSONObject buildJobAudioParams(String personCode,
			String jobContent, String tsid, String type,
			String filePath, String audioLen) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		params.put("JobContent", jobContent);
		params.put("TSID", tsid);
		params.put("filePath", filePath);
		params.put("audioLen", audioLen);
		params.put("type", type);
		return params;
	}

	public JSONObject buildJobIdListParams(List<String> jobIdList)
			throws JSONException {
		// The list goes under listJobId. An empty list still adds the key, and a null one leaves
		// it out.
		JSONObject params = new JSONObject();
		params.put("listJobId", jobIdList);
		return params;
	}

	/**
	 * buildAccountParams and buildAccountQueryParams produce the same single Account key.
	 */
	public JSONObject buildAccountParams(String account) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("Account", account);
		return params;
	}

	public JSONObject buildAccountQueryParams(String account)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("Account", account);
		return params;
	}

	public JSONObject buildChatParams(ChatMessage chat) throws JSONException {
		JSONObject params = new JSONObject();
		Gson gson = new Gson();
		// Gson turns the message into JSON text that is stored as a string value. It is therefore
		// sent escaped inside quotes, as {"chat":"{\"...\"}"}, not as a nested object.
		params.put("chat", gson.toJson(chat));
		return params;
	}

	public JSONObject buildChatRoomParams(String account, String lastId,
			String schoolCode, String gradeCode, String classCode)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("Account", account);
		// The lastId argument is sent under chatId.
		params.put("chatId", lastId);
		params.put("schoolCode", schoolCode);
		params.put("gradeCode", gradeCode);
		params.put("classCode", classCode);
		return params;
	}
	
	/**
	 * Keys here are personCode and DateStr plus gradeID and classID. buildPagedGradeClassParams
	 * sends the same data with PersonCode and a page number.
	 */
	public JSONObject buildPersonDateClassParams(String personCode, String dateStr,
			   String gradeID, String classID) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personCode", personCode);
		params.put("DateStr", dateStr);
		params.put("gradeID", gradeID);
		params.put("classID", classID);
		return params;
	}

	/**
	 * Lowercase-first personCode with capitalized DateStr; buildPagedDateParams sends PersonCode
	 * and page 1 instead.
	 */
	public JSONObject buildPersonDateParams(String personCode, String dateStr) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personCode", personCode);
		params.put("DateStr", dateStr);
		return params;
	}
	/**
	 * teacherCode and PersonCode differ in case, and the review text goes under reviewCommon.
	 */
	public JSONObject buildTeacherReviewParams(String teacherCode,String personCode,String reviewDate,String reviewCommon) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("teacherCode", teacherCode);
		params.put("PersonCode", personCode);
		params.put("reviewDate", reviewDate);
		params.put("reviewCommon", reviewCommon);
		return params;
	}
	

	public JSONObject buildPersonCodeParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		return params;
	}

	/**
	 * Every key here is all lowercase, and recordId is sent as recordid.
	 */
	public JSONObject buildClassRecordParams(String schoolcode, String gradecode,
			String classcode, String recordId) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("schoolcode", schoolcode);
		params.put("gradecode", gradecode);
		params.put("classcode", classcode);
		params.put("recordid", recordId);
		return params;
	}

	/**
	 * schoolcode is all lowercase while gradeCode and classCode are camel case, and schoolCode is
	 * the last argument.
	 */
	public JSONObject buildPersonClassParams(String personCode, String gradeCode, String classCode,String schoolCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		params.put("gradeCode", gradeCode);
		params.put("classCode", classCode);
		params.put("schoolcode", schoolCode);
		return params;
	}

	/**
	 * Eleven keys are put in argument order. PersonName and RecordTitle keep their argument
	 * spelling, enddate and recordBack are lowercase, and recordId is sent as RecordId.
	 */
	public JSONObject buildRecordParams(String personCode, String PersonName,
			 String recordDate, String recordCommon, String enddate,
			 String recordBack, String classCode, String gradeCode,
			 String schoolCode, String RecordTitle , String recordId) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		params.put("PersonName", PersonName);
		params.put("RecordDate", recordDate);
		params.put("RecordCommon", recordCommon);
		params.put("enddate", enddate);
		params.put("recordBack", recordBack);
		params.put("classCode", classCode);
		params.put("gradeCode", gradeCode);
		params.put("schoolCode", schoolCode);
		params.put("RecordTitle", RecordTitle);
		params.put("RecordId", recordId);

		return params;
	}

	/**
	 * recordID keeps its argument spelling, and the comment text goes under rACommon.
	 */
	public JSONObject buildRecordAssessParams(String recordID,
			String personCode, String rACommon) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("recordID", recordID);
		params.put("PersonCode", personCode);
		params.put("rACommon", rACommon);

		return params;
	}

	/**
	 * Unlike in buildRecordAssessParams, personCode is lowercase-first here.
	 */
	public JSONObject buildRecordIdParams(String recordID, String personCode)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("recordID", recordID);
		params.put("personCode", personCode);
		return params;
	}

	public JSONObject buildPagedDateParams(String personCode, String dateStr) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		params.put("DateStr", dateStr);
		// page is always the int 1. A caller needing another page can put a new page value on the
		// returned object, since put replaces an existing key.
		params.put("page", 1);

		return params;
	}
	public JSONObject buildModuleParams(String teacherid,String moduleindex) throws JSONException {
		JSONObject params = new JSONObject();
		// The teacherid argument is sent under teacherCode.
		params.put("teacherCode", teacherid);
		params.put("moduleindex", moduleindex);
		return params;
	}

	public JSONObject buildPagedGradeClassParams(String personCode, String dateStr,
			   String gradeID, String classID) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		params.put("DateStr", dateStr);
		// Uses the same fixed page 1 as buildPagedDateParams, plus gradeID and classID.
		params.put("page", 1);
		params.put("gradeID", gradeID);
		params.put("classID", classID);

		return params;
	}

	/**
	 * @param schoolCode
	 * @return
	 * @throws JSONException
	 */
	public JSONObject buildSchoolCodeParams(String schoolCode) throws JSONException {
		// Same single schoolCode key as buildSchoolParams.
		JSONObject params = new JSONObject();
		params.put("schoolCode", schoolCode);
		return params;
	}

	/**
	 * @param schoolCode
	 * @param personCode
	 * @return
	 * @throws JSONException
	 */
	public JSONObject buildSchoolPersonParams(String schoolCode,
			String personCode) throws JSONException {
		// Both keys are capitalized here: SchoolCode and PersonCode.
		JSONObject params = new JSONObject();
		params.put("SchoolCode", schoolCode);
		params.put("PersonCode", personCode);
		return params;
	}
	
	public JSONObject buildPersonOnlyParams(String personCode) throws JSONException{
		JSONObject params=new JSONObject();
		// Lowercase-first personCode, unlike PersonCode in buildPersonCodeParams and the
		// all-lowercase personcode builders further down.
		params.put("personCode", personCode);
		return params;
	}
	/**
	 * Sends the pay identifier and title; buildPayDetailParams sends payNumber in place of payID.
	 */
	public JSONObject buildPayParams(String payID,String payTitle) throws JSONException{
		JSONObject params=new JSONObject();
		params.put("payID", payID);
		params.put("payTitle", payTitle);
		return params;
	}

	/**
	 * 账号密码登录
	 * 
	 * @param personCode
	 * @param personPwd
	 * @return
	 * @throws JSONException
	 */
	public JSONObject buildLoginPasswordParams(String personCode,
			String personPwd) throws JSONException {
		// Pairs personCode with personPwd, and the password value is put exactly as given.
		JSONObject params = new JSONObject();
		params.put("personCode", personCode);
		params.put("personPwd", personPwd);
		return params;
	}

	/**
	 * tellID is the only key here; buildTellParams includes it among its nine keys.
	 */
	public JSONObject buildTellIdParams(String tellID) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("tellID", tellID);
		return params;
	}

	/**
	 * All nine keys are camel case and put in argument order; tellReader and tellState are
	 * strings, not numbers.
	 */
	public JSONObject buildTellParams(String personCode, 
			String personName, String schoolCode, 
			String schoolName, String tellCommon, String tellID,
			String tellReader, String tellState, String tellTitle)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personCode", personCode);
		params.put("personName", personName);
		params.put("schoolCode", schoolCode);
		params.put("schoolName", schoolName);
		params.put("tellCommon", tellCommon);
		params.put("tellID", tellID);
		params.put("tellReader", tellReader);
		params.put("tellState", tellState);
		params.put("tellTitle", tellTitle);
		return params;
	}

	public JSONObject buildPersonInfoParams(String personCode)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		return params;
	}

	/**
	 * buildQuestionIdParams and buildQuestionQueryParams both send only qID.
	 */
	public JSONObject buildQuestionIdParams(String qID) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("qID", qID);
		return params;
	}
	
	public JSONObject buildPersonRequestParams(String personCode) throws JSONException{
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		return params;
	}

	public JSONObject buildPersonQueryParams(String personCode)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		return params;
	}
	
	public JSONObject buildQuestionQueryParams(String qID)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("qID", qID);
		return params;
	}

	/**
	 * Sends schoolCode and gradeCode, the camel-case pair also used by
	 * buildGradeSchoolClassParams.
	 */
	public JSONObject buildSchoolGradeParams(String schoolCode,
			String gradeCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("schoolCode", schoolCode);
		params.put("gradeCode", gradeCode);
		return params;
	}

	/**
	 * vertype is all lowercase, unlike appType and localVersion in checkVersion.
	 */
	public JSONObject buildVersionTypeParams(String vertype)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("vertype", vertype);
		return params;
	}

	/**
	 * Lowercase-first partCode; the part builders below add personCode or a date range to it.
	 */
	public JSONObject buildPartParams(String partCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("partCode", partCode);
		return params;
	}

	public JSONObject buildPartPersonParams(String partCode, String personCode)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("partCode", partCode);
		params.put("personCode", personCode);
		return params;
	}

	/**
	 * beginDate and endDate are sent as starttime and endtime.
	 */
	public JSONObject buildPartTimeRangeParams(String partCode,
			String beginDate, String endDate) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("partCode", partCode);
		params.put("starttime", beginDate);
		params.put("endtime", endDate);
		return params;
	}

	/**
	 * Four lowercase-first keys, personCode through payCommon, are put in argument order.
	 */
	public JSONObject buildPayDetailParams(String personCode, String payNumber,
			String payTitle, String payCommon) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personCode", personCode);
		params.put("payNumber", payNumber);
		params.put("payTitle", payTitle);
		params.put("payCommon", payCommon);
		return params;
	}

	/*
	 * 创建视频问题参数
	 */
	public JSONObject buildScoreVideoParams(String personCode,
			String scoreCode, String scoreName, String nodeName, String title,
			String dous, String QPic, String QVidioPic, String QVidio)
			throws JSONException {
		// QPic, QVidioPic and QVidio are sent with exactly the argument spelling, capital Q
		// included.
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		params.put("scoreCode", scoreCode);
		params.put("scoreName", scoreName);
		params.put("nodeName", nodeName);
		params.put("title", title);
		params.put("dous", dous);
		params.put("QPic", QPic);
		params.put("QVidioPic", QVidioPic);
		params.put("QVidio", QVidio);
		return params;
	}

	/**
	 * Arguments are renamed: snowid goes under scoreCode, spartition under scoreName, qTiltle
	 * under nodeName and qquestion under title, so the keys match buildScoreVideoParams.
	 */
	public JSONObject buildScoreAudioParams(String personCode,
			String snowid, String spartition, String qTiltle, String qquestion,
			String qID, String AVidioPic, String AVidio) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("PersonCode", personCode);
		params.put("scoreCode", snowid);
		params.put("scoreName", spartition);
		params.put("nodeName", qTiltle);
		params.put("title", qquestion);
		params.put("qID", qID);
		params.put("AVidioPic", AVidioPic);
		params.put("AVidio", AVidio);
		return params;
	}

	/**
	 * mstatues is sent as spelled, together with the four score keys shared with the video and
	 * audio builders.
	 */
	public JSONObject buildScoreStatusParams(String qID, String mstatues,
			String scoreCode, String scoreName, String nodeName, String title)
			throws JSONException {
		JSONObject params = new JSONObject();
		params.put("qID", qID);
		params.put("mstatues", mstatues);
		params.put("scoreCode", scoreCode);
		params.put("scoreName", scoreName);
		params.put("nodeName", nodeName);
		params.put("title", title);
		return params;
	}

	/**
	 * From here on the person builders use all-lowercase personcode, and every one-key builder in
	 * this run returns the same {"personcode": ...} object.
	 */
	public JSONObject buildPersonCodeOnlyParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	/**
	 * Every flag builder in this run returns the same two keys, personcode and flag, whatever its
	 * name says.
	 */
	public JSONObject buildPersonFlagOpenParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeQueryParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	public JSONObject buildPersonFlagCloseParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeLookupParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	public JSONObject buildPersonFlagEnableParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeFetchParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	/**
	 * The flag argument is put unchanged; no builder here sets or checks its value.
	 */
	public JSONObject buildPersonFlagDisableParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeSubmitParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	public JSONObject buildPersonFlagRefreshParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeLoadParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	public JSONObject buildPersonFlagSaveParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeSyncParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	public JSONObject buildPersonFlagRemoveParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeCheckParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	public JSONObject buildPersonFlagUpdateParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeListParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	public JSONObject buildPersonFlagSelectParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	/**
	 * Returns the same personcode object as buildPersonCodeOnlyParams.
	 */
	public JSONObject buildPersonCodeInfoParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	public JSONObject buildPersonFlagConfirmParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonFlagCancelParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeStatusParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	public JSONObject buildPersonFlagApplyParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	/**
	 * Same two keys as the other flag builders; a null personFlag leaves flag out.
	 */
	public JSONObject buildPersonFlagResetParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	public JSONObject buildPersonCodeCountParams(String personCode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		return params;
	}

	/**
	 * Like every flag builder, it returns personcode and flag with the values as given.
	 */
	public JSONObject buildPersonFlagVerifyParams(String personCode, String personFlag) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("personcode", personCode);
		params.put("flag", personFlag);
		return params;
	}

	/**
	 * The argument order is grade, school, class, and the keys are gradeCode, schoolCode and
	 * classCode.
	 */
	public JSONObject buildGradeSchoolClassParams(String gradecode, String schoolcode, String classcode) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("gradeCode", gradecode);
		params.put("schoolCode", schoolcode);
		params.put("classCode", classcode);
		return params;
	}

}
