/*
 * Holds a response with status strings, a msg and two amounts, YouHuiCash and PayCash, kept as
 * strings. Of the getters, only getmsg maps null to an empty string. Setters exist only for msg
 * and the two amounts, so Result, errMsg and errCode are never assigned within this class.
 */
package com.gartalor.online.been;

public class ZYZhiFuBaoYouHui {
    private String YouHuiCash;
    private String PayCash;
    private String Result;
    private String errMsg;
    private String errCode;
    private String msg;


    public String getResult() {
        return Result;
    }

    public String geterrCode() {
        return errCode;
    }

    public String getPayCash() {
        return PayCash;
    }

    public String getYouHuiCash() {
        return YouHuiCash;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String getmsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayCash(String payCash) {
        PayCash = payCash;
    }

    public void setYouHuiCash(String youHuiCash) {
        YouHuiCash = youHuiCash;
    }

    /**
     * Prints the raw fields, so an unset msg shows as "msg=null" even though getmsg() returns "".
     */
    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", YouHuiCash=" + YouHuiCash +
                ", PayCash=" + PayCash +
                ", msg=" + msg +
                '}';
    }
}
