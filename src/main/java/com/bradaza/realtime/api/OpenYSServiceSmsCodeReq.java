/*
 * Request body asking for an SMS code for a phone number; TransferAPI.requestSmsCode sets phone
 * and serializes it with the fixed method name.
 */
package com.bradaza.realtime.api;

import com.videogo.openapi.annotation.Serializable;

public class OpenYSServiceSmsCodeReq
{
    
    @Serializable(name = "method")
    public String method = "msg/smsCode/openYSService";
    
    @Serializable(name = "params")
    public OpenYSServiceSmsCodeParams params = new OpenYSServiceSmsCodeParams();
    
    @Serializable
    public class OpenYSServiceSmsCodeParams
    {
        
        @Serializable(name = "phone")
        public String phone;
        
    }
    
}
