/*
 * Wraps transfer calls to the EzvizAPI singleton. Each method fills a request object, converts it
 * to JSON through ReflectionUtils and sends the string with transferAPI. The reply then goes to
 * parseResult. The boolean result is only ever true; any failure surfaces as a thrown a or
 * JSONException instead.
 */
package com.bradaza.realtime.api;

import com.videogo.exception.a;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.ReflectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferAPI
{
    /**
     * 透传接口调用返回值解析
     */
    public static boolean parseResult(String ret)
            throws a, JSONException
    {
        JSONObject result = new JSONObject(ret).getJSONObject("result");
        // A missing code defaults to 10000, so a reply without one counts as a failure, with the
        // fallback message "Resp Error:10000".
        int code = result.optInt("code", 10000);
        String msg = result
                .optString("msg", "Resp Error:" + code);
        if (code == 200)
        {
            return true;
        }
        else
        {
            // Carries the server's msg and code to the caller instead of returning false.
            throw new a(msg, code);
        }
    }
    
    /**
     * 获取短信验证码
     * @param phone
     */
    public static boolean requestSmsCode(String phone)
            throws a, JSONException
    {
        OpenYSServiceSmsCodeReq requestObj = new OpenYSServiceSmsCodeReq();
        requestObj.params.phone = phone;
        JSONObject paramJson = ReflectionUtils.convObjectToJSON(requestObj);
        return parseResult(EzvizAPI.getInstance()
                .transferAPI(paramJson.toString()));
    }
    
    /**
     * 用获取到的短信验证码开通云服务
     * @param phone
     * @param smsCode
     */
    public static boolean openYSService(String phone, String smsCode)
            throws a, JSONException
    {
        OpenYSServiceReq requestObj = new OpenYSServiceReq();
        requestObj.params.phone = phone;
        requestObj.params.smsCode = smsCode;
        JSONObject paramJson = ReflectionUtils.convObjectToJSON(requestObj);
        return parseResult(EzvizAPI.getInstance()
                .transferAPI(paramJson.toString()));
    }
    
    /**
     * 添加设备
     * @param deviceSerial
     * @param validateCode
     */
    public static boolean addDevice(String deviceSerial, String validateCode)
            throws a, JSONException
    {
        AddDeviceReq requestObj = new AddDeviceReq();
        requestObj.params.deviceSerial = deviceSerial;
        requestObj.params.validateCode = validateCode;
        // The token is read from the SDK at call time; the other two calls here send no token.
        requestObj.params.accessToken = EzvizAPI.getInstance()
                .getAccessToken();
        JSONObject paramJson = ReflectionUtils.convObjectToJSON(requestObj);
        return parseResult(EzvizAPI.getInstance()
                .transferAPI(paramJson.toString()));
    }
}
