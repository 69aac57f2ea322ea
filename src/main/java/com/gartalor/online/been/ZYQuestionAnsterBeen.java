/*
 * Holds the question-answer robot's reply: status strings, the matched answers, the record id and
 * the user's useful/useless feedback ("1" or "2").
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYQuestionAnsterBeen {

    private String errCode;
    private String errMsg;
    private List<ZYQuestionAnsterABeen> App_PiPeiList;
    private String App_RecordTableId;
    private String App_YouYongWuYong;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<ZYQuestionAnsterABeen> getApp_PiPeiList() {
        return App_PiPeiList;
    }

    public String getApp_RecordTableId() {
        return App_RecordTableId;
    }

    public String getApp_YouYongWuYong() {
        return App_YouYongWuYong;
    }
}
