/*
 * Holds a subject's code and name, read only, and can be serialized whole and read back.
 */
package com.bradaza.entity;

import java.io.Serializable;

/**
 * 学科：scoreCode 学科代码，scoreName 学科名称。
 */
public class HSScoreData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String scoreCode;
	private String scoreName;

	public String getScoreCode() {
		return scoreCode;
	}

	public String getScoreName() {
		return scoreName;
	}
}
