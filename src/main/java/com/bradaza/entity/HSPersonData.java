/*
 * Carries one person's code, password, name, role and type, plus their school, grade and class by
 * both code and name, and dous. Only personCode and personName have setters; every other field can
 * only be read through its getter.
 */
package com.bradaza.entity;

/**
 * A person as SignIn and the student lists return it; personCode is "" after a failed sign-in.
 */
public class HSPersonData {

	private String personCode;
	private String personPwd;
	private String personName;
	private String personRole;
	private String personType;
	private String schoolCode;
	private String gradeCode;
	private String classCode;
	private String schoolName;
	private String gradeName;
	private String className;
	private String partCode;
	/**
	 * Text like the rest; nothing here turns it into a number, so callers must parse it
	 * themselves.
	 */
	private String dous;

	public String getPersonCode() {
		return personCode;
	}
	/**
	 * With setters only for code and name, a caller can change who the object names without
	 * touching its school, grade or class.
	 */
	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}
	public String getPersonPwd() {
		return personPwd;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getPersonRole() {
		return personRole;
	}
	public String getPersonType() {
		return personType;
	}
	public String getSchoolCode() {
		return schoolCode;
	}
	public String getGradeCode() {
		return gradeCode;
	}
	public String getClassCode() {
		return classCode;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public String getGradeName() {
		return gradeName;
	}
	public String getClassName() {
		return className;
	}
	public String getPartCode() {
		return partCode;
	}
	public String getDous() {
		return dous;
	}
}
