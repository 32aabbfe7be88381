package com.bradaza.tool;

import com.bradaza.XApp;

/**
 * The list of open activities is kept by XApp: getInstance gives that same object, so
 * addActivity and exit are XApp's.
 */
public class SysApplication {

	public static XApp getInstance() {
		return XApp.getInstance();
	}
}
