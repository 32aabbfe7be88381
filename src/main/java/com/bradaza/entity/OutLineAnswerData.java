/*
 * Carries one teacher answer together with the question it answers. The q-prefixed streams belong
 * to the question side and the a-prefixed streams to the answer side. Every field is private with
 * only a getter, so an instance does not change after it is filled.
 */
package com.bradaza.entity;

import java.io.Serializable;

/**
 * 答案概要：老师对一个问题的回答，带问题的图片、录音。字段名即服务器JSON的键名（Gson按字段名解析）。
 * mqstatus 是所答问题的状态（3 已解决）。
 */
public class OutLineAnswerData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String answerID; // 答案ID
	private String qID; // 问题ID
	private String nodeName; // 主要考点
	private String title; // 问题描述
	private String scoreName; // 学科名称
	private String mqstatus; // 问题状态
	private String adate; // 回答时间
	private String dous; // 悬赏豆数
	/**
	 * Starts with a capital Q and is read through getQpicStream; renaming it would change the JSON
	 * key it is matched against.
	 */
	private String QpicStream; // 问题图片
	private String qVidioStream; // 思路图片
	private String qAudioStream; // 思路录音
	private String aVidioStream; // 答案图片
	private String aAudioStream; // 答案录音

	public String getAnswerID() {
		return answerID;
	}

	public String getqID() {
		return qID;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getTitle() {
		return title;
	}

	public String getScoreName() {
		return scoreName;
	}

	public String getMqstatus() {
		return mqstatus;
	}

	public String getAdate() {
		return adate;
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

	public String getaVidioStream() {
		return aVidioStream;
	}

	public String getaAudioStream() {
		return aAudioStream;
	}
}
