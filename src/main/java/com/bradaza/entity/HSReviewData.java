/*
 * Holds one student's review for a day: the student's code and name, the teacher's name, the text
 * and its state. Only teacher name, text and state have setters, so the student it belongs to
 * stays fixed.
 */
package com.bradaza.entity;

import java.io.Serializable;

/**
 * A teacher's review of a student for one day; reviewState "1" means reviewed.
 */
public class HSReviewData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String personCode;
	private String personName;
	private String teacherName;
	private String reviewCommon;
	/**
	 * Text, not a boolean, so compare it with "1" as a string.
	 */
	private String reviewState;

	public String getPersonCode() {
		return personCode;
	}
	public String getPersonName() {
		return personName;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getReviewCommon() {
		return reviewCommon;
	}
	public void setReviewCommon(String reviewCommon) {
		this.reviewCommon = reviewCommon;
	}
	public String getReviewState() {
		return reviewState;
	}
	public void setReviewState(String reviewState) {
		this.reviewState = reviewState;
	}
}
