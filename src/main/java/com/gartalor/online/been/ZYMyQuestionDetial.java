/*
 * Holds the question-detail reply: status strings plus the question and its replies in ReplyList,
 * each shaped like a ZYMyQuestion question entry.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYMyQuestionDetial {

    private String errCode;
    private String errMsg;
    private List<ZYMyQuestion.ZYMyQuestionBeen> ReplyList;

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public List<ZYMyQuestion.ZYMyQuestionBeen> getReplyList() {
        return ReplyList;
    }
}
