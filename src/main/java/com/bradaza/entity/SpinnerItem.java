/*
 * Holds an ID, FNo and display Value, all empty strings by default; toString returns Value alone,
 * the text an ArrayAdapter shows for an item.
 */
package com.bradaza.entity;

public class SpinnerItem {

	private String ID = "";
	private String FNo = "";
	private String Value = "";

	public SpinnerItem() {
		ID = "";
		Value = "";
		FNo = "";
	}

	public SpinnerItem(String id, String value, String fno) {
		ID = id;
		Value = value;
		FNo = fno;
	}

	@Override
	public String toString() {
		return Value;
	}

	public String GetID() {
		return ID;
	}

	public String GetFNo() {
		return FNo;
	}
	public String GetValue() {
		return Value;
	}

}
