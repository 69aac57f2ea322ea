/*
 * Carries qid, isOther and type in public fields, all writable after construction. The constructor
 * takes isOther first, then qid, then type.
 */
package com.gartalor.online.been.event;

public class QuestionCourseEvent {
    /**
     * These three are static but not final, so any assignment changes the value for all code
     * reading them.
     */
    public static int QUESTION_CANCEL_DETAIL = -2184;
    public static int QUESTION_ASK = -2457;
    public static int QUESTION_ASK_END = -1911;
    public int qid;
    public boolean isOther;
    public int type;

    public QuestionCourseEvent(boolean isOther, int qid, int type) {
        this.qid = qid;
        this.isOther = isOther;
        this.type = type;
    }
}
