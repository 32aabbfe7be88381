/*
 * Request body with a fixed method name and a params class that declares no fields, so params
 * serializes empty.
 */
package com.bradaza.realtime.api;

import com.videogo.openapi.annotation.Serializable;

public class SecureValidateReq
{
    
    @Serializable(name = "method")
    public String method = "msg/sdk/secureValidate";
    
    @Serializable(name = "params")
    public SecureValidateParams params = new SecureValidateParams();
    
    @Serializable
    public class SecureValidateParams
    {
        
    }
    
}
