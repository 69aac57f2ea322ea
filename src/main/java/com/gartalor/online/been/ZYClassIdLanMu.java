/*
 * Holds the class column reply: the class type, exam and subject of each class.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Unlike most replies, this one has no errCode or errMsg, so success can only be judged from
 * ResultData, which stays null if nothing filled it.
 */
public class ZYClassIdLanMu {
    private List<ResultDataBean> ResultData;

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    /**
     * Each entry pairs ids (ints) with names (Strings): ClassType with ClassTypeName, EExamId with
     * EExamIdName, and ESubjectId with ESubjectIdName. An absent id reads 0 and an absent name
     * reads null.
     */
    public static class ResultDataBean {
        private int ClassId;
        private int ClassType;
        private String ClassTypeName;
        private int EExamId;
        private String EExamIdName;
        private int ESubjectId;
        private String ESubjectIdName;

        public int getClassId() {
            return ClassId;
        }

        public int getClassType() {
            return ClassType;
        }

        public String getClassTypeName() {
            return ClassTypeName;
        }

        public int getEExamId() {
            return EExamId;
        }

        public String getEExamIdName() {
            return EExamIdName;
        }

        public int getESubjectId() {
            return ESubjectId;
        }

        public String getESubjectIdName() {
            return ESubjectIdName;
        }
    }
}
