/*
 * Holds an exam paper with its questions, as the server sends it and as it is saved to and read
 * back from paper.txt: status strings, the questions (a big question may hold sub-questions), the
 * record data and the lesson, choices, explanations and answer images of each question. It travels
 * in Intents, so every part is Serializable.
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from each class's shape; adding,
 * removing or retyping a field changes it, and copies serialized before the change then fail to
 * deserialize.
 */
public class ZYTiKuKaoShi implements Serializable {

    private String errCode;
    private String errMsg;
    private List<ZYTiKuKaoShiBean> Questions;
    private RecordDataBean RecordData;

    /**
     * The lowercase spelling geterrCode and geterrMsg differs from the getErrCode and getErrMsg of
     * most other reply beans, so callers must use this one.
     */
    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public List<ZYTiKuKaoShiBean> getQuestions() {
        return Questions;
    }

    /**
     * Only the question list, and in the nested bean UserAnswer, MuliteChoiceVisible and
     * SbjSubContentList, can be changed after filling; every other field has only a getter.
     */
    public void setQuestions(List<ZYTiKuKaoShiBean> questions) {
        Questions = questions;
    }

    public RecordDataBean getRecordData() {
        return RecordData;
    }

    /**
     * Every nested type must implement Serializable too, because Java serialization walks the
     * whole graph and throws NotSerializableException at the first reachable object whose type
     * does not.
     */
    public static class RecordDataBean implements Serializable {
        private String RId;

        public String getRId() {
            return RId;
        }
    }

    /**
     * A question whose SbjSubContentList is non-null holds sub-questions of this same type, so
     * code that walks all questions has to descend into that list as well as the top-level
     * Questions.
     */
    public static class ZYTiKuKaoShiBean implements Serializable {
        private int SbjId;
        /**
         * Up to 4 the answer is kept as sorted option ids; higher types keep the answer text.
         */
        private int SbjType;
        private String SbjTypeName;
        /**
         * Score and UserScore are Strings, so they must be parsed before any arithmetic, and an
         * absent value comes back null rather than 0.
         */
        private String Score;
        private String Answer;
        private String UserAnswer;
        private String UserScore;
        /**
         * An int, so a question the reply sends without ShouCangId reads 0.
         */
        private int ShouCangId;
        private String IsActive;
        private String WmaFileName;
        private String WmaFilePath;
        private String EDirId;
        private String ESubjectID;
        private String FourColumnID;
        /**
         * Not sent by the server: set once the user has opened the explanation of a multiple-choice
         * question, which locks its options.
         */
        private boolean MuliteChoiceVisible;
        /**
         * LessonData stays null when the reply has no lesson object, so check it before reading
         * its paths.
         */
        private LessonBean LessonData;
        private List<ZYTiKuKaoShiImageBean> SbjContentList;
        private List<ZYTiKuKaoShiChoiceBean> SbjList;
        private List<ZYTiKuKaoShiBean> SbjSubContentList;
        /**
         * AnswerList, Explain and ExplainList are three separate lists that all hold the same
         * ZYExplainBean type of QType and QContent pairs.
         */
        private List<ZYExplainBean> AnswerList;
        private List<ZYExplainBean> Explain;
        private List<ZYExplainBean> ExplainList;
        private List<UserAnswerImageBeen> UserAnswerImageList;

        public int getSbjId() {
            return SbjId;
        }

        public int getSbjType() {
            return SbjType;
        }

        public String getSbjTypeName() {
            return SbjTypeName;
        }

        public String getScore() {
            return Score;
        }

        public String getAnswer() {
            return Answer;
        }

        public String getUserAnswer() {
            return UserAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            UserAnswer = userAnswer;
        }

        public String getUserScore() {
            return UserScore;
        }

        public int getShouCangId() {
            return ShouCangId;
        }

        public String getIsActive() {
            return IsActive;
        }

        public String getWmaFileName() {
            return WmaFileName;
        }

        public String getWmaFilePath() {
            return WmaFilePath;
        }

        public String getEDirId() {
            return EDirId;
        }

        public String getESubjectID() {
            return ESubjectID;
        }

        public String getFourColumnID() {
            return FourColumnID;
        }

        /**
         * The flag is not transient, so it is serialized with the question and a copy read back
         * keeps the lock; a fresh question starts with false.
         */
        public boolean isMuliteChoiceVisible() {
            return MuliteChoiceVisible;
        }

        public void setMuliteChoiceVisible(boolean muliteChoiceVisible) {
            MuliteChoiceVisible = muliteChoiceVisible;
        }

        public LessonBean getLessonData() {
            return LessonData;
        }

        public List<ZYTiKuKaoShiImageBean> getSbjContentList() {
            return SbjContentList;
        }

        public List<ZYTiKuKaoShiChoiceBean> getSbjList() {
            return SbjList;
        }

        public List<ZYTiKuKaoShiBean> getSbjSubContentList() {
            return SbjSubContentList;
        }

        /**
         * Replaces the list reference itself; the caller's list becomes the one this question
         * holds.
         */
        public void setSbjSubContentList(List<ZYTiKuKaoShiBean> sbjSubContentList) {
            SbjSubContentList = sbjSubContentList;
        }

        public List<ZYExplainBean> getAnswerList() {
            return AnswerList;
        }

        public List<ZYExplainBean> getExplain() {
            return Explain;
        }

        public List<ZYExplainBean> getExplainList() {
            return ExplainList;
        }

        public List<UserAnswerImageBeen> getUserAnswerImageList() {
            return UserAnswerImageList;
        }
    }

    public static class LessonBean implements Serializable {
        private String TsTopUrl;
        private String HighPath;
        private String MidPath;

        public String getTsTopUrl() {
            return TsTopUrl;
        }

        public String getHighPath() {
            return HighPath;
        }

        public String getMidPath() {
            return MidPath;
        }
    }

    /**
     * One option of a choice question: Label is what the option is shown as and Text is its
     * content.
     */
    public static class ZYTiKuKaoShiChoiceBean implements Serializable {
        private String Label;
        private String Text;

        public String getLabel() {
            return Label;
        }

        public String getText() {
            return Text;
        }
    }

    /**
     * Has the same two fields as ZYExplainBean, but the two are distinct types, so one cannot be
     * put into a list declared for the other.
     */
    public static class ZYTiKuKaoShiImageBean implements Serializable {
        private String QType;
        private String QContent;

        public String getQType() {
            return QType;
        }

        public String getQContent() {
            return QContent;
        }
    }

    public static class ZYExplainBean implements Serializable {
        private String QType;
        private String QContent;

        public String getQType() {
            return QType;
        }

        public String getQContent() {
            return QContent;
        }
    }

    /**
     * Holds the URL of one image the user attached to an answer.
     */
    public static class UserAnswerImageBeen implements Serializable {
        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
