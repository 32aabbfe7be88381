/*
 * Holds one notice: its id, text, title, reader field, date, state, school and author, plus a list
 * of attached HSFileData entries, all serializable. The file list starts as an empty ArrayList, so
 * a fresh object's getTellFiles returns an empty list rather than null.
 */
package com.bradaza.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HSTellData  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String tellID; //告知内容ID
	private String tellCommon; //告知内容
	private String tellReader;
	private String tellOptDate; //制作日期
	private String tellState; //告知状况
	private String schoolCode; //学校代码
	private String schoolName; //学校名称
	private String personCode; //制作人代码
	private String personName; //制作人名称
	private String tellTitle;//告知标题
	/**
	 * Starts empty rather than null; setTellFiles may replace it with any list, including null.
	 */
	private List<HSFileData> tellFiles=new ArrayList<HSFileData>();
	
	
	public String getTellID() {
		return tellID;
	}
	public void setTellID(String tellID) {
		this.tellID = tellID;
	}
	public String getTellCommon() {
		return tellCommon;
	}
	public void setTellCommon(String tellCommon) {
		this.tellCommon = tellCommon;
	}
	public String getTellReader() {
		return tellReader;
	}
	public void setTellReader(String tellReader) {
		this.tellReader = tellReader;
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
	
	/**
	 * The state is a free string; this class checks no allowed values.
	 */
	public String getTellState() {
		return tellState;
	}
	public void setTellState(String tellState) {
		this.tellState = tellState;
	}
	public String getTellOptDate() {
		return tellOptDate;
	}
	public void setTellOptDate(String tellOptDate) {
		this.tellOptDate = tellOptDate;
	}
	public String getSchoolCode() {
		return schoolCode;
	}
	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}
	
	

	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public String getTellTitle() {
		return tellTitle;
	}
	public void setTellTitle(String tellTitle) {
		this.tellTitle = tellTitle;
	}
	
	/**
	 * Returns the live list, not a copy, so adding to it changes this object's attachments.
	 */
	public List<HSFileData> getTellFiles() {
		return tellFiles;
	}
	/**
	 * Stores the caller's list itself, so later changes the caller makes show up here.
	 */
	public void setTellFiles(List<HSFileData> tellFiles) {
		this.tellFiles = tellFiles;
	}
	
}
