/*
 * Plain data holder for a homework assignment record. It keeps assignment, class, grade, teacher
 * and score identifiers as private strings, reachable only through paired getters and setters. No
 * setter checks or converts its input, so any value, including null, is stored as given. toString
 * lists every field as name=value pairs on one line, so a whole record can be logged in one call.
 */
package com.bradaza.mm.entity;

public class MJob {
    // 作业ID
    private String JobID;
    private String ScoreID;
    private String ScoreName;
    // 班级代码
    private String ClassCode;
    // 作业主题
    private String JobTiele;
    // 作业基本描述
    private String JobCommon;
    // 老师代码
    private String TeacherCode;
    // 老师姓名
    private String TeacherName;
    // 年级代码
    private String GradeCode;
    // 年级名称
    private String GradeName;
    // 班级名称
    private String ClassName;
    private String TSID;

    @Override
    public String toString() {
        // Null fields print as the text "null" because of string concatenation. The output order
        // differs from declaration order: ScoreID and ScoreName follow JobID, and TSID comes last.
        return "JobID=" + JobID + " ScoreID=" + ScoreID
                + " ScoreName=" + ScoreName + " GradeCode=" + GradeCode
                + " GradeName=" + GradeName + " ClassCode=" + ClassCode
                + " ClassName=" + ClassName + " JobTiele=" + JobTiele
                + " JobCommon=" + JobCommon + " TeacherCode=" + TeacherCode
                + " TeacherName=" + TeacherName + " TSID=" + TSID;
    }

    public String getTSID() {
        return TSID;
    }

    public void setTSID(String value) {
        this.TSID = value;
    }

    public String getJobID() {
        return JobID;
    }

    public void setJobID(String value) {
        this.JobID = value;
    }

    public String getScoreID() {
        return ScoreID;
    }

    public void setScoreID(String value) {
        this.ScoreID = value;
    }

    public String getScoreName() {
        return ScoreName;
    }

    public void setScoreName(String value) {
        this.ScoreName = value;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String value) {
        this.ClassCode = value;
    }

    public String getJobTiele() {
        return JobTiele;
    }

    public void setJobTiele(String value) {
        this.JobTiele = value;
    }

    public String getJobCommon() {
        return JobCommon;
    }

    public void setJobCommon(String value) {
        this.JobCommon = value;
    }

    public String getTeacherCode() {
        return TeacherCode;
    }

    public void setTeacherCode(String value) {
        this.TeacherCode = value;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String value) {
        this.TeacherName = value;
    }

    public String getGradeCode() {
        return GradeCode;
    }

    public void setGradeCode(String value) {
        this.GradeCode = value;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String value) {
        this.GradeName = value;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String value) {
        this.ClassName = value;
    }

}
