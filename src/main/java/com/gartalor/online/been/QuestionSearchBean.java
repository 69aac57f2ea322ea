/*
 * Reply of the question search (searchQuestions): the status strings and QuestionList, the found
 * questions in the same form as the question lists.
 */
package com.gartalor.online.been;

import java.util.List;

public class QuestionSearchBean {
    private String errCode;
    private String errMsg;
    private List<ZYMyQuestion.ZYMyQuestionBeen> QuestionList;

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public List<ZYMyQuestion.ZYMyQuestionBeen> getQuestionList() {
        return QuestionList;
    }
}
