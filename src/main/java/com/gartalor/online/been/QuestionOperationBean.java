/*
 * Reply of a question operation; ResultData.State is the question's new state.
 */
package com.gartalor.online.been;

/**
 * Wraps an operation reply: Result, errCode and errMsg as strings beside ResultData, whose only
 * field is State, also a string. ResultData reads null when the reply leaves it out, so reading
 * State needs a null check first.
 */
public class QuestionOperationBean {
    private String Result;
    private String errCode;
    private String errMsg;
    private ResultDataBean ResultData;

    public String getResult() {
        return Result;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private String State;

        public String getState() {
            return State;
        }
    }
}
