/*
 * Keeps one shared holder for IP, port and message strings, reached only through getInstance.
 */
package com.bradaza.entity;

/**
 * 设置IP和端口号的实体类
 *
 */
public class SetIPPort {
	
	private static SetIPPort instance = null;
	private SetIPPort(){
	}

	private String IPStr;
	private String PortStr;
	private String MessageStr;
	
	public String getIPStr() {
		return IPStr;
	}
	public void setIPStr(String iPStr) {
		IPStr = iPStr;
	}
	public String getPortStr() {
		return PortStr;
	}
	public void setPortStr(String portStr) {
		PortStr = portStr;
	}
	public String getMessageStr() {
		return MessageStr;
	}
	public void setMessageStr(String messageStr) {
		MessageStr = messageStr;
	}
	
	public static SetIPPort getInstance() {
		
	    // The outer check skips locking once created; the inner one, under the lock, stops two
	    // threads that both saw null from each building an instance.
	    if (instance == null) {
	        synchronized (SetIPPort.class) {
	            if (instance == null) {
	                instance = new SetIPPort(); 
	            }
	        }
	    }
	    return instance;
	}

	
}
