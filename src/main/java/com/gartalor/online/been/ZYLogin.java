/*
 * Holds the login reply: errMsg plus the ResultData with the session keys, the player and download
 * site settings, and the classes and exams the user has bought.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * The reply has two levels: the outer errMsg and one ResultBean, whose two lists share the
 * ClassNameBean shape, so one row type serves both bought classes and bought exams. Nothing here
 * has a setter or constructor, so a field that is never filled stays null. getResultData or either
 * list getter can then return null.
 */
public class ZYLogin {

    private String errMsg;
    private ResultBean ResultData;

    /**
     * Spelled geterrMsg with a lower-case e, unlike getErrMsg in other replies; callers must use
     * this exact name.
     */
    public String geterrMsg() {
        return errMsg;
    }

    public ResultBean getResultData() {
        return ResultData;
    }

    public static class ResultBean {
        private String AuthKey;
        private String UserTableId;
        private String UserGroupId;
        private String SiteBoFangValue;
        private String SiteDownValue;
        private String SiteBoFangProtocol;
        private String SiteDownProtocol;
        /**
         * Every value in ResultBean is a String, including ids and flags such as CloseDown and
         * IsGouMai, so checks compare text, e.g. "0" rather than 0.
         */
        private String CloseDown;
        private String IsGouMai;
        /**
         * "0" means the class and exam lists are stored without the id filter.
         */
        private String TypeId;
        /**
         * The list getters return the stored lists themselves, so a change made through them shows
         * in this reply object.
         */
        private List<ClassNameBean> ClassNameList;
        private List<ClassNameBean> ClassExamList;

        public String getAuthKey() {
            return AuthKey;
        }

        public String getUserTableId() {
            return UserTableId;
        }

        public String getUserGroupId() {
            return UserGroupId;
        }

        public String getSiteBoFangValue() {
            return SiteBoFangValue;
        }

        public String getSiteDownValue() {
            return SiteDownValue;
        }

        public String getSiteBoFangProtocol() {
            return SiteBoFangProtocol;
        }

        public String getSiteDownProtocol() {
            return SiteDownProtocol;
        }

        public String getCloseDown() {
            return CloseDown;
        }

        public String getIsGouMai() {
            return IsGouMai;
        }

        public String getTypeId() {
            return TypeId;
        }

        public List<ClassNameBean> getClassNameList() {
            return ClassNameList;
        }

        public List<ClassNameBean> getClassExamList() {
            return ClassExamList;
        }

        /**
         * One class or exam row; each id is paired with its name (ClassId with ClassName, ExamId
         * with ExamName, SubjectId with SubjectName), all as text.
         */
        public static class ClassNameBean {
            private String ClassId;
            private String ClassName;
            private String DirectoryId;
            private String DirectoryNam;
            private String ExamId;
            private String ExamName;
            private String SubjectId;
            private String SubjectName;

            public String getClassId() {
                return ClassId;
            }

            public String getClassName() {
                return ClassName;
            }

            public String getDirectoryId() {
                return DirectoryId;
            }

            public String getDirectoryNam() {
                return DirectoryNam;
            }

            public String getExamId() {
                return ExamId;
            }

            public String getExamName() {
                return ExamName;
            }

            public String getSubjectId() {
                return SubjectId;
            }

            public String getSubjectName() {
                return SubjectName;
            }
        }
    }
}
