/*
 * Request body for the service-opening transfer call; TransferAPI.openYSService fills phone and
 * smsCode and serializes it with the fixed method name.
 */
package com.bradaza.realtime.api;

import com.videogo.openapi.annotation.Serializable;

public class OpenYSServiceReq
{
    @Serializable(name = "method")
    public String method = "user/sdk/openYSService";
    
    @Serializable(name = "params")
    public OpenYSServiceParams params = new OpenYSServiceParams();
    
    @Serializable
    public class OpenYSServiceParams
    {
        @Serializable(name = "phone")
        public String phone;
        
        @Serializable(name = "smsCode")
        public String smsCode;
        
    }
    
}
