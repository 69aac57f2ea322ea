/*
 * Carries a position and two flags in public fields. The three constructors set one, two or all
 * three of them, and any flag not passed stays false, so new QuestionAskEvent(3) has
 * isReTalentState and isCancel both false.
 */
package com.gartalor.online.been.event;

public class QuestionAskEvent {
    public int position;
    public boolean isReTalentState;
    public boolean isCancel;

    public QuestionAskEvent(int position) {
        this.position = position;
    }

    public QuestionAskEvent(int position, boolean isReTalentState) {
        this.position = position;
        this.isReTalentState = isReTalentState;
    }

    public QuestionAskEvent(int position, boolean isReTalentState, boolean isCancel) {
        this.position = position;
        this.isReTalentState = isReTalentState;
        this.isCancel = isCancel;
    }
}
