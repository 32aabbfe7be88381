// Stand-in for the Hikvision network SDK: what a preview asks for.
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
	public int lChannel;
}
