package com.bradaza.entity;

import java.io.Serializable;

/**
 * An attached file of a notice; Serializable because HSTellData is passed whole in an Intent.
 */
public class HSFileData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fileName;
	private String filePath;

	public String getFileName() {
		return fileName;
	}
	public String getFilePath() {
		return filePath;
	}
}
