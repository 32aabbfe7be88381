// Stand-in for the Hikvision network SDK: device information filled in by a login.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
}
