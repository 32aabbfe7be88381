/*
 * Holds one homework job as string fields: job id, title, description, teacher, grade, class, and
 * a score id and name. Each setter assigns its capitalised field directly with no checks, so null
 * or empty values are kept.
 */
package com.bradaza.entity;

public class Job {
	/**
	 * Fields start with a capital letter, so each setter can assign by bare name; renaming a field
	 * to match its lower-case parameter would turn that assignment into a self-assignment.
	 */
	private String ClassCode;// 班级代码
	
	private String JobTiele;// 标题
	private String JobCommon;// 描述
	private String TeacherCode;// 教师代码
	private String TeacherName;// 教师全名
	private String GradeCode;// 年级代码
	private String GradeName;// 年级名称
	private String ClassName;// 班级名称
	private String ScoreID;// 成绩ID
    private String ScoreName;// 成绩名称
    private String JobID;
	public String getJobID() {
		return JobID;
	}
	public void setJobID(String jobID) {
		JobID = jobID;
	}
	

	public String getScoreID() {
		return ScoreID;
	}
	public void setScoreID(String scoreID) {
		ScoreID = scoreID;
	}
	public String getScoreName() {
		return ScoreName;
	}
	public void setScoreName(String scoreName) {
		ScoreName = scoreName;
	}
	public String getClassCode() {
		return ClassCode;
	}
	public void setClassCode(String classCode) {
		ClassCode = classCode;
	}
	/**
	 * Accessor names follow the field spelling JobTiele, so callers must use that exact name.
	 */
	public String getJobTiele() {
		return JobTiele;
	}
	public void setJobTiele(String jobTiele) {
		JobTiele = jobTiele;
	}
	public String getJobCommon() {
		return JobCommon;
	}
	public void setJobCommon(String jobCommon) {
		JobCommon = jobCommon;
	}
	public String getTeacherCode() {
		return TeacherCode;
	}
	public void setTeacherCode(String teacherCode) {
		TeacherCode = teacherCode;
	}
	public String getTeacherName() {
		return TeacherName;
	}
	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}
	public String getGradeCode() {
		return GradeCode;
	}
	public void setGradeCode(String gradeCode) {
		GradeCode = gradeCode;
	}
	public String getGradeName() {
		return GradeName;
	}
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	
}
