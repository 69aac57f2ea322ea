/*
 * Holds the reply of a paper-state change (such as deleting a question): status strings and Result, which callers test for null before going on.
 */
package com.gartalor.online.been;

public class ZYTExamPaperState {

    private String Result;
    private String errCode;
    private String errMsg;

    public String getResult() {
        return Result;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
