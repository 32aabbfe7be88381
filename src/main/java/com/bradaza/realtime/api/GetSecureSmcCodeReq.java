/*
 * Request body with a fixed method name and a params object that serializes empty, as its class
 * declares no fields.
 */
package com.bradaza.realtime.api;

import com.videogo.openapi.annotation.Serializable;

public class GetSecureSmcCodeReq
{
    
    @Serializable(name = "method")
    public String method = "msg/smsCode/secure";
    
    @Serializable(name = "params")
    public GetSecureSmcCodeParams params = new GetSecureSmcCodeParams();
    
    @Serializable
    public class GetSecureSmcCodeParams
    {
        
    }
    
}
