/*
 * Holds one chat message as plain mutable fields with getters and setters. The seven-argument
 * constructor fills sender, time, direction, content, recipient name and chat type, but leaves
 * chatId, the school, grade and class codes, and audioStr null until their setters are called.
 * MESSAGE_FROM and MESSAGE_TO name the two direction values, and equals compares chatId,
 * sendPersonCode and sendTime.
 */
package com.bradaza.entity;

/**
 * 聊天消息实体
 * 
 */
public class ChatMessage {
	private String chatId; // 记录的唯一ID
	private String sendPersonCode; // 发信人CODE （学号或者教师代码,0：表示未登录人）
	private String sendPersonName; // 发信人名称
	private String sendTime; // 发送时间
	private int direction; // 消息产生的方向；0：接受的信息(别人发给自己的)；1：自己发送给别人的
	private String content; // 消息内容
	private String name;// 发送给谁 0：发送给全部人(老师对全班同学发送或家长对全校教师发送或学校对全部人发送)
	private int chatType; // 聊天类型0：普通语（消息内容）；1：音语（消息内容）；2：图像（消息内容）更多类型可以根据需要扩展
	private String schoolcode;// 单位代码；
	private String gradecode;// 年级代码
	private String classcode;// 班级代码
	private String audioStr;// 音频字符串
	public static final int MESSAGE_FROM = 0;
	public static final int MESSAGE_TO = 1;

	

	public String getSchoolcode() {
		return schoolcode;
	}

	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}

	public String getGradecode() {
		return gradecode;
	}

	public void setGradecode(String gradecode) {
		this.gradecode = gradecode;
	}

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	/**
	 * Leaves every field null or zero, so direction starts as MESSAGE_FROM and chatType as 0.
	 */
	public ChatMessage() {
		super();

	}
	/**
	 * Takes direction first; pass MESSAGE_FROM or MESSAGE_TO.
	 */
	public ChatMessage(int direction, String content, String name, int chatType, String sendPersonCode, String sendPersonName, String sendTime) {
		super();
		this.sendPersonCode = sendPersonCode;
		this.sendPersonName = sendPersonName;
		this.sendTime = sendTime;
		this.direction = direction;
		this.content = content;
		this.name = name;
		this.chatType = chatType;
	}


	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getSendPersonCode() {
		return sendPersonCode;
	}

	public void setSendPersonCode(String sendPersonCode) {
		this.sendPersonCode = sendPersonCode;
	}

	public String getSendPersonName() {
		return sendPersonName;
	}

	public void setSendPersonName(String sendPersonName) {
		this.sendPersonName = sendPersonName;
	}
 
	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getAudioStr() {
		return audioStr;
	}

	public void setAudioStr(String audioStr) {
		this.audioStr = audioStr;
	}

	/**
	 * o must be a non-null ChatMessage, and this object's chatId, sendPersonCode and sendTime must
	 * be non-null; content is ignored, so two messages with chatId "a", the same sender code and
	 * the same time are equal even if their texts differ.
	 */
	@Override
	public boolean equals(Object o) {
		ChatMessage other=(ChatMessage)o;
		return this.chatId.equals(other.chatId)&&this.sendPersonCode.equals(other.sendPersonCode)&&this.sendTime.equals(other.sendTime);
	}
}
