/*
 * Carries search text, mSubId and mTypeId in public fields. The one-argument constructor sets only
 * mTypeId, leaving mContent null and mSubId 0.
 */
package com.gartalor.online.been.event;

public class QuestionSearchEvent {

    public int mTypeId;
    public String mContent;
    public int mSubId;
    /**
     * Static but not final, so it is shared by all code and can be reassigned.
     */
    public static int QUESTION_SEARCH_CANCEL = -100;

    public QuestionSearchEvent(String mContent, int mSubId, int mTypeId) {
        this.mContent = mContent;
        this.mSubId = mSubId;
        this.mTypeId = mTypeId;
    }

    public QuestionSearchEvent(int mTypeId) {
        this.mTypeId = mTypeId;
    }
}
