/*
 * Holds the question-and-answer list reply: status strings, the asking user's nickname and head
 * image, and the questions with their counters, states and content parts.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * The list owner's nickname and head image appear once at the top, and each ZYMyQuestionBeen entry
 * again carries its own author's nickname and image. Each entry holds counters, per-user states
 * and a list of ZYMyQuestionListBeen content parts typed by QType. The counters and the like and
 * collect states have setters, so they can change on the entry after it is read.
 * ZYMyQuestionDetial reuses ZYMyQuestionBeen for its reply list, so a change to this class changes
 * both replies.
 */
public class ZYMyQuestion {

    private String errCode;
    private String errMsg;
    private String UserNickName;
    private String UserHeadImage;
    private List<ZYMyQuestionBeen> QuestionList;

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserHeadImage() {
        return UserHeadImage;
    }

    public List<ZYMyQuestionBeen> getQuestionList() {
        return QuestionList;
    }

    /**
     * Serves both as a question and as a reply, told apart by IsReplay.
     */
    public static class ZYMyQuestionBeen {
        private int QuestionId;
        /**
         * 0 for the question itself, 1 for a reply.
         */
        private int IsReplay;
        private String UserNickName;
        private String UserHeadImage;
        private int SbjId;
        private int LessonId;
        private String ExamName;
        private String TypeName;
        private String Time;
        /**
         * ZhunWenNum is text while ZhunWenCount is an int; they are separate fields and nothing
         * here ties one to the other.
         */
        private String ZhunWenNum;
        private int ZhunWenCount;
        /**
         * 0 while the reply has no rating.
         */
        private int ReplyStar;
        /**
         * Each counter setter stores the value given as is, so a change of DianZanState and the
         * matching change of DianZanCount are two separate setter calls.
         */
        private int DianZanCount;
        private int ShouCangCount;
        private int FenXiangCount;
        /**
         * 1 when the user has liked it.
         */
        private int DianZanState;
        /**
         * 1 when the user has collected it.
         */
        private int ShouCangState;
        /**
         * The three DaRen states are read-only ints; unlike the like and collect states they have
         * no setters.
         */
        private int DianZanDaRenState;
        private int ShouCangDaRenState;
        private int PingLunDaRenState;
        /**
         * Content parts of the entry; the getter returns the stored list itself, so changes
         * through it show in the entry.
         */
        private List<ZYMyQuestionListBeen> SbjContentList;

        public int getQuestionId() {
            return QuestionId;
        }

        public int getIsReplay() {
            return IsReplay;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public String getUserHeadImage() {
            return UserHeadImage;
        }

        public int getSbjId() {
            return SbjId;
        }

        public int getLessonId() {
            return LessonId;
        }

        public String getExamName() {
            return ExamName;
        }

        public String getTypeName() {
            return TypeName;
        }

        public String getTime() {
            return Time;
        }

        public String getZhunWenNum() {
            return ZhunWenNum;
        }

        public int getZhunWenCount() {
            return ZhunWenCount;
        }

        public int getReplyStar() {
            return ReplyStar;
        }

        public int getDianZanCount() {
            return DianZanCount;
        }

        public void setDianZanCount(int dianZanCount) {
            DianZanCount = dianZanCount;
        }

        public int getShouCangCount() {
            return ShouCangCount;
        }

        public void setShouCangCount(int shouCangCount) {
            ShouCangCount = shouCangCount;
        }

        public int getFenXiangCount() {
            return FenXiangCount;
        }

        public void setFenXiangCount(int fenXiangCount) {
            FenXiangCount = fenXiangCount;
        }

        public int getDianZanState() {
            return DianZanState;
        }

        public void setDianZanState(int dianZanState) {
            DianZanState = dianZanState;
        }

        public int getShouCangState() {
            return ShouCangState;
        }

        public void setShouCangState(int shouCangState) {
            ShouCangState = shouCangState;
        }

        public int getDianZanDaRenState() {
            return DianZanDaRenState;
        }

        public int getShouCangDaRenState() {
            return ShouCangDaRenState;
        }

        public int getPingLunDaRenState() {
            return PingLunDaRenState;
        }

        public List<ZYMyQuestionListBeen> getSbjContentList() {
            return SbjContentList;
        }
    }

    /**
     * One content part of a question or reply.
     */
    public static class ZYMyQuestionListBeen {
        /**
         * "1" text, "2" image, "3" audio.
         */
        private String QType;
        private String QContent;

        /**
         * The only constructor, so the class has no no-argument constructor; a part built here has
         * QContent set and QType left null, which matches none of the QType values.
         */
        public ZYMyQuestionListBeen(String QContent) {
            this.QContent = QContent;
        }

        public String getQType() {
            return QType;
        }

        public String getQContent() {
            return QContent;
        }
    }
}
