/*
 * Groups static, publicly reassignable arrays: four tab title strings and a one-element array of
 * activity classes.
 */
package com.bradaza.db;

import com.bradaza.map.CurrentGPSActivity;

public class Constant {
	
	/**
	 * 
	 *  主页面，tab页相关数据初始化
	 */
	public static final class ConValue {
		
		// 标题栏显示内容
		public static String[] tabTitles=  {"轨迹回放", "区域围栏", "终端设置","信息中心"};
		
		public static Class[] tabActivities = {CurrentGPSActivity.class};
		
	}

}
