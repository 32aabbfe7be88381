package com.bradaza.entity;

/**
 * The answer to an offline message; rAID "0" means not answered yet.
 */
public class HSRecordAnswerData {

	private String rAID;
	private String rACommon;
	private String personName;

	public String getrAID() {
		return rAID;
	}
	public String getrACommon() {
		return rACommon;
	}
	public String getPersonName() {
		return personName;
	}
}
