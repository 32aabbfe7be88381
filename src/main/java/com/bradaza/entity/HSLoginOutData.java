/*
 * Carries one login or logout event as serializable string fields with plain getters and setters,
 * plus a static getter for the serial version constant.
 */
package com.bradaza.entity;

import java.io.Serializable;

public class HSLoginOutData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String loginOutID;
	private String personCode;
	private String personName;
	private String loginTime; // 登录退出时间
	private String loinOutType; // 登录退出类型：1==登录；2=退出
	private String back; // 备注

	public String getLoginOutID() {
		return loginOutID;
	}

	public void setLoginOutID(String loginOutID) {
		this.loginOutID = loginOutID;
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

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * Returns the type as a string, so compare it with "1" or "2" using equals, not as an int or
	 * with ==.
	 */
	public String getLoinOutType() {
		return loinOutType;
	}

	public void setLoinOutType(String loinOutType) {
		this.loinOutType = loinOutType;
	}

	public String getBack() {
		return back;
	}

	public void setBack(String back) {
		this.back = back;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
