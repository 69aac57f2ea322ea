/*
 * Holds a response status (Result, errMsg, errCode) together with the values AppID, MchID, ApiKey,
 * notify_url and WeiXinZhiFuYuMing, each with a getter and a setter. Every getter turns a null
 * field into an empty string, so callers can compare or concatenate without null checks. Setters
 * store whatever they are given, including null.
 */
package com.gartalor.online.been;

public class ZYWeiXinPayParms {
    public String getResult() {
        return Result == null ? "" : Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getErrMsg() {
        return errMsg == null ? "" : errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode == null ? "" : errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getAppID() {
        return AppID == null ? "" : AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getMchID() {
        return MchID == null ? "" : MchID;
    }

    public void setMchID(String mchID) {
        MchID = mchID;
    }

    public String getApiKey() {
        return ApiKey == null ? "" : ApiKey;
    }

    public void setApiKey(String apiKey) {
        ApiKey = apiKey;
    }

    /**
     * The getter and setter differ in case (getnotify_url, setNotify_url), so callers must use
     * these exact spellings.
     */
    public String getnotify_url() {
        return notify_url == null ? "" : notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    private String Result;
    private String errMsg;
    private String errCode;
    private String AppID;
    private String MchID;
    private String ApiKey;
    private String notify_url;

    public String getWeiXinZhiFuYuMing() {
        return WeiXinZhiFuYuMing == null ? "" : WeiXinZhiFuYuMing;
    }

    public void setWeiXinZhiFuYuMing(String weiXinZhiFuYuMing) {
        WeiXinZhiFuYuMing = weiXinZhiFuYuMing;
    }

    private String WeiXinZhiFuYuMing;

    /**
     * Reads the fields directly rather than through the getters, so a null field prints as "null".
     * With Result unset, getResult() returns "" but this string contains "Result=null".
     */
    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", AppID=" + AppID +
                ", MchID=" + MchID +
                ", ApiKey=" + ApiKey +
                ", notify_url=" + notify_url +
                ", WeiXinZhiFuYuMing=" + WeiXinZhiFuYuMing +
                '}';
    }
}
