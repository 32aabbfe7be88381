/*
 * Holds one offline message: its id, title, text, date, end date, back field, answer id, and the
 * sender's code and name with school, grade and class codes. Every field except recordID has a
 * setter, so the id stays as filled while the other fields can be edited. Being Serializable, the
 * whole object can be written out and read back, as an Android Intent extra does.
 */
package com.bradaza.entity;

import java.io.Serializable;

/**
 * An offline message; raid is the id of its answer ("0" while unanswered).
 */
public class HSRecordData implements Serializable {

	/**
	 * Kept at 1. A serialized copy reads back only into a class that declares the same value.
	 */
	private static final long serialVersionUID = 1L;
	private String recordID;
	private String recordTitle;
	private String recordDate;
	private String recordCommon;
	private String endDate;
	private String recordBack;
	private String raid;
	private String personCode;
	private String personName;
	private String schoolCode;
	private String gradeCode;
	private String classCode;

	public String getRecordID() {
		return recordID;
	}
	public String getRecordTitle() {
		return recordTitle;
	}
	public void setRecordTitle(String recordTitle) {
		this.recordTitle = recordTitle;
	}
	public String getRecordDate() {
		return recordDate;
	}
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}
	public String getRecordCommon() {
		return recordCommon;
	}
	public void setRecordCommon(String recordCommon) {
		this.recordCommon = recordCommon;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getRecordBack() {
		return recordBack;
	}
	public void setRecordBack(String recordBack) {
		this.recordBack = recordBack;
	}
	public String getRaid() {
		return raid;
	}
	public void setRaid(String raid) {
		this.raid = raid;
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
	public String getGradeCode() {
		return gradeCode;
	}
	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
}
