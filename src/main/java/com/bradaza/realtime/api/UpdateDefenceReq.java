/*
 * Request body with the fixed method name updateDefence and an empty params object, as the params
 * class declares no fields.
 */
package com.bradaza.realtime.api;

import com.videogo.openapi.annotation.Serializable;

public class UpdateDefenceReq
{
    
    @Serializable(name = "method")
    public String method = "updateDefence";
    
    @Serializable(name = "params")
    public UpdateDefenceParams params = new UpdateDefenceParams();
    
    @Serializable
    public class UpdateDefenceParams
    {
        
    }
    
}
