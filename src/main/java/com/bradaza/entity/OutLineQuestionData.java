/*
 * Carries one student question: id, topic, description, subject code and name, status, time,
 * reward, and three picture or audio streams for the question and the thinking behind it. All
 * fields are private with getters only, so an instance stays as it was filled.
 */
package com.bradaza.entity;

import java.io.Serializable;

/**
 * 问题概要：学生提出的一个问题。字段名即服务器JSON的键名（Gson按字段名解析）。
 * mStatues：0/未答复 未答复，1 已答复，3 已解决。
 */
public class OutLineQuestionData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String qID; // 问题ID
	private String nodeName; // 主要考点
	private String title; // 问题描述
	private String scoreCode; // 学科代码
	private String scoreName; // 学科名称
	/**
	 * Status is text, so compare it as a string such as "3", not as a number.
	 */
	private String mStatues; // 问题状态
	private String qdate; // 提问时间
	private String dous; // 悬赏豆数
	private String QpicStream; // 问题图片
	private String qVidioStream; // 思路图片
	private String qAudioStream; // 思路录音

	public String getqID() {
		return qID;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getTitle() {
		return title;
	}

	public String getScoreCode() {
		return scoreCode;
	}

	public String getScoreName() {
		return scoreName;
	}

	public String getmStatues() {
		return mStatues;
	}

	public String getQdate() {
		return qdate;
	}

	public String getDous() {
		return dous;
	}

	public String getQpicStream() {
		return QpicStream;
	}

	public String getqVidioStream() {
		return qVidioStream;
	}

	public String getqAudioStream() {
		return qAudioStream;
	}
}
