/*
 * Holds one class's name with its school, grade and class codes as text; there are only getters,
 * so nothing here changes them.
 */
package com.bradaza.entity;

/**
 * One class of a teacher's class list (getMClassListByTeacherCode).
 */
public class HSClassData {

	private String className;
	private String schoolCode;
	private String gradeCode;
	private String classCode;

	public String getClassName() {
		return className;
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
}
