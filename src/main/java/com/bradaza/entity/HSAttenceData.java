/*
 * Carries one attendance record as string fields, serializable with a fixed serialVersionUID so
 * the version stays the same while the class is edited. toString joins every field as name=value
 * pairs. getGoStatus maps null to an empty string, while every other getter returns its field as
 * stored.
 */
package com.bradaza.entity;

import java.io.Serializable;

public class HSAttenceData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String attID;            //ID
	private String personCode;       //用户代码
	private String personName;       //用户名
	private String schoolCode;       //学校代码
	private String teacherCode; //老师代码
	private String attCode;          //考勤代码
	private String attDate;          //考勤时间
	private String comeTime;         //到校时间
	private String comeStatus;       //到校状况
	private String goTime;           //离校时间
	private String goStatus;         //离校时情况
	
	
	/**
	 * Builds one space-separated line in which null fields print as the word null, so a fresh
	 * record gives attID=null personCode=null and so on up to goStatus=null; it reads goStatus
	 * directly, so it shows null where getGoStatus would return an empty string.
	 */
	public String toString(){
		
		String string= "attID="+attID+" personCode="+personCode+
				" personName="+personName+" schoolCode="+schoolCode
				+" teacherCode="+teacherCode+" attCode="+attCode+
				
				" attDate="+attDate+" comeTime="+comeTime+
				
				" comeStatus="+comeStatus+" goTime="+goTime+
				
				" goStatus="+goStatus;
				
		return string;
		
		
	}
	
	
	public String getAttID() {
		return attID;
	}
	public void setAttID(String attID) {
		this.attID = attID;
	}
	public String getPersonCode() {
		return personCode;
	}
	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getSchoolCode() {
		return schoolCode;
	}
	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}
	
	public String getAttCode() {
		return attCode;
	}
	public void setAttCode(String attCode) {
		this.attCode = attCode;
	}
	public String getAttDate() {
		return attDate;
	}
	public void setAttDate(String attDate) {
		this.attDate = attDate;
	}
	public String getComeTime() {
		return comeTime;
	}
	public void setComeTime(String comeTime) {
		this.comeTime = comeTime;
	}
	public String getComeStatus() {
		return comeStatus;
	}
	public void setComeStatus(String comeStatus) {
		this.comeStatus = comeStatus;
	}
	public String getGoTime() {
		return goTime;
	}
	public void setGoTime(String goTime) {
		this.goTime = goTime;
	}
	public String getGoStatus() {
		
		// Only this getter guards null, so callers can show or concatenate the leave status
		// without a check; setGoStatus(null) still stores null.
		if (goStatus == null) {
			return "";
		} else {
			return goStatus;
		}
		
	}
	public void setGoStatus(String goStatus) {
		this.goStatus = goStatus;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


	public String getTeacherCode() {
		return teacherCode;
	}


	public void setTeacherCode(String teacherCode) {
		this.teacherCode = teacherCode;
	}

	

}
