/*
 * Holds the reply to adding or removing a favourite: Result ("true" on success), status strings
 * and ShouCanDate with the new favourite id and a message.
 */
package com.gartalor.online.been;

public class ZYShouCan {

    private String Result;
    private String errCode;
    private String errMsg;
    private ShouCanDateBean ShouCanDate;

    public String getResult() {
        return Result;
    }

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public ShouCanDateBean getShouCanDate() {
        return ShouCanDate;
    }

    public static class ShouCanDateBean {
        private int ShouCangId;
        private String Message;

        public int getShouCangId() {
            return ShouCangId;
        }

        public String getMessage() {
            return Message;
        }
    }
}
