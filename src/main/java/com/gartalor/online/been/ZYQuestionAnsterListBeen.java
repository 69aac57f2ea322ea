/*
 * Holds the question-answer list reply: the status strings errCode and errMsg.
 */
package com.gartalor.online.been;

public class ZYQuestionAnsterListBeen {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
