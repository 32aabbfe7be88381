/*
 * Holds one payment item, its id, sequence index, description, title and amount, as serializable
 * strings with plain accessors.
 */
package com.bradaza.entity;

import java.io.Serializable;

public class HSPayMoneyData  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String moneyID;  //缴费ID
	private String payIndex ; //缴费序号
	private String payText ;  //缴费科目说明
	private String payTitle ; //缴费科目
	private String payMoney ; //缴费金额
	
	
	public String getMoneyID() {
		return moneyID;
	}
	public void setMoneyID(String moneyID) {
		this.moneyID = moneyID;
	}
	/**
	 * The index is a string, so sorting by it is lexical: "10" comes before "2".
	 */
	public String getPayIndex() {
		return payIndex;
	}
	public void setPayIndex(String payIndex) {
		this.payIndex = payIndex;
	}
	public String getPayText() {
		return payText;
	}
	public void setPayText(String payText) {
		this.payText = payText;
	}
	public String getPayTitle() {
		return payTitle;
	}
	public void setPayTitle(String payTitle) {
		this.payTitle = payTitle;
	}
	/**
	 * The amount is a string, so callers must parse it before any arithmetic; null or non-numeric
	 * values are stored without checks.
	 */
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

}
