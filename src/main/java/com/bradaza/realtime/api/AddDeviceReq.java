/*
 * Request body for the add-device transfer call. Its annotated fields become a JSON object with a
 * fixed method name and a params object holding the device serial, validation code and access
 * token.
 */
package com.bradaza.realtime.api;

import com.videogo.openapi.annotation.Serializable;

public class AddDeviceReq
{
    
    @Serializable(name = "method")
    public String method = "device/sdk/addDevice";
    
    @Serializable(name = "params")
    public AddDeviceParams params = new AddDeviceParams();
    
    @Serializable
    public class AddDeviceParams
    {
        
        @Serializable(name = "deviceSerial")
        public String deviceSerial;
        
        @Serializable(name = "validateCode")
        public String validateCode;
        
        @Serializable(name = "accessToken")
        public String accessToken;
        
    }
    
}
