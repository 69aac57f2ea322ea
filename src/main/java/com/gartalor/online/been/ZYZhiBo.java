/*
 * Holds the live-session list reply: status strings plus the sessions in ResultData.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYZhiBo {

    private String errCode;
    private String errMsg;
    private List<LiveListBean> ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<LiveListBean> getResultData() {
        return ResultData;
    }
}
