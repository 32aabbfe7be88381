/*
 * Holds one payment-list entry, an id, title and date, all strings, serializable with a fixed
 * version constant exposed by a static getter.
 */
package com.bradaza.entity;

import java.io.Serializable;

public class HSPayListData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String payID;   //ID
	private String payTitle;  //列表标题
	private String payDate;  //缴费时间
	
	
	public String getPayID() {
		return payID;
	}
	public void setPayID(String payID) {
		this.payID = payID;
	}
	public String getPayTitle() {
		return payTitle;
	}
	public void setPayTitle(String payTitle) {
		this.payTitle = payTitle;
	}
	/**
	 * The date is returned as stored, with no parsing or format check.
	 */
	public String getPayDate() {
		return payDate;
	}
	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	

}
