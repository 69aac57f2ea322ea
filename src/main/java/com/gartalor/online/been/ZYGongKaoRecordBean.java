/*
 * Holds the civil-service record list reply: the status strings and ResultData, whose RecordList
 * has the same entries as the exam record list.
 */
package com.gartalor.online.been;

public class ZYGongKaoRecordBean {
    private String errCode;
    private String errMsg;
    private ZYAllPaperRecord.ResultDataBean ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ZYAllPaperRecord.ResultDataBean getResultData() {
        return ResultData;
    }
}
