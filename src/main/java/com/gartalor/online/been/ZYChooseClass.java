/*
 * Holds the class choice reply of a subject: the play and download settings, the last lesson and
 * study hours (TopInfo), and the class groups with their class types. A ClassListBean also serves
 * as the comparator that orders the groups by exam id.
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Callers read getResultData() and then its TopInfo and ClassList. ExpendData sits beside
 * ResultData at the top level, so it is read from the reply object itself, not from ResultData.
 * Being an int, it reads 0 when absent.
 */
public class ZYChooseClass {
    private String errCode;
    private String errMsg;
    private int ExpendData;
    private ResultDataBean ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getExpendData() {
        return ExpendData;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    /**
     * The first seven fields are String settings. SiteBoFangValue, SiteBoFangProtocol and
     * SiteBoFangPCDN form one triple, and the SiteDown fields with the same suffixes form another.
     * Keep the two triples in step when adding or renaming a field.
     */
    public static class ResultDataBean {
        private String SiteBoFangValue;
        private String SiteDownValue;
        private String SiteBoFangProtocol;
        private String SiteDownProtocol;
        private String SiteBoFangPCDN;
        private String SiteDownPCDN;
        /**
         * CloseDown here is a String, while LessonObjBean has an int field of the same name. They
         * are separate fields of different types, filled and read independently.
         */
        private String CloseDown;
        private TopInfoBean TopInfo;
        /**
         * ClassList is declared as ArrayList, not List, so callers get ArrayList methods without a
         * cast. It is the list a ClassListBean instance can sort by exam id.
         */
        private ArrayList<ClassListBean> ClassList;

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

        public String getSiteBoFangPCDN() {
            return SiteBoFangPCDN;
        }

        public String getSiteDownPCDN() {
            return SiteDownPCDN;
        }

        public String getCloseDown() {
            return CloseDown;
        }

        public TopInfoBean getTopInfo() {
            return TopInfo;
        }

        public ArrayList<ClassListBean> getClassList() {
            return ClassList;
        }

        /**
         * TopInfoBean keeps the study hours JinRiLearnHour and TotalLearnHour as Strings, so any
         * arithmetic on them needs parsing first. LessonObj holds the last lesson and is null when
         * absent.
         */
        public static class TopInfoBean {
            private String JinRiLearnHour;
            private String TotalLearnHour;
            private LessonObjBean LessonObj;

            public String getJinRiLearnHour() {
                return JinRiLearnHour;
            }

            public String getTotalLearnHour() {
                return TotalLearnHour;
            }

            public LessonObjBean getLessonObj() {
                return LessonObj;
            }

            /**
             * Ids here are ints and read 0 when absent. Flags such as IsExternal and IsGuoQi are
             * Strings and read null when absent, so a check on one of those String flags has to
             * allow null.
             */
            public static class LessonObjBean {
                private int LessonId;
                private String LessonName;
                private String TsTopUrl;
                /**
                 * HighPath and MidPath are two separate path fields of the same lesson. The bean
                 * does not choose between them; that choice is made by whoever reads them.
                 */
                private String HighPath;
                private String MidPath;
                /**
                 * PlayPosition is an int stored with the lesson and defaults to 0 when the reply
                 * omits it.
                 */
                private int PlayPosition;
                private int ClassType;
                private int ClassId;
                private int SubjectId;
                private int ShouCangId;
                private String ClassTypeName;
                private String ESubjectIdName;
                private int EExamId;
                private int EFourColumnID;
                /**
                 * IsExternal and ExternalUrl are both Strings and are filled independently.
                 * Nothing here ties a non-null ExternalUrl to a particular IsExternal value.
                 */
                private String IsExternal;
                private String ExternalUrl;
                private int IsAllow;
                private int ListIndex;
                private int CloseDown;
                private String IsGuoQi;

                public int getLessonId() {
                    return LessonId;
                }

                public String getLessonName() {
                    return LessonName;
                }

                public String getTsTopUrl() {
                    return TsTopUrl;
                }

                public String getHighPath() {
                    return HighPath;
                }

                public String getMidPath() {
                    return MidPath;
                }

                public int getPlayPosition() {
                    return PlayPosition;
                }

                public int getClassType() {
                    return ClassType;
                }

                public int getClassId() {
                    return ClassId;
                }

                public int getSubjectId() {
                    return SubjectId;
                }

                public int getShouCangId() {
                    return ShouCangId;
                }

                public String getClassTypeName() {
                    return ClassTypeName;
                }

                public String getESubjectIdName() {
                    return ESubjectIdName;
                }

                public int getEExamId() {
                    return EExamId;
                }

                public int getEFourColumnID() {
                    return EFourColumnID;
                }

                public String getIsExternal() {
                    return IsExternal;
                }

                public String getExternalUrl() {
                    return ExternalUrl;
                }

                public int getIsAllow() {
                    return IsAllow;
                }

                public int getListIndex() {
                    return ListIndex;
                }

                public int getCloseDown() {
                    return CloseDown;
                }

                public String getIsGuoQi() {
                    return IsGuoQi;
                }
            }
        }

        /**
         * ClassListBean implements Comparator over its own type, but compare never reads this. Any
         * instance, even a fresh new ClassListBean(), can therefore be passed to a sort. It is
         * Serializable, as is each ClassTypeListBean, so a group can be written with Java
         * serialization provided its ClassTypeList instance is serializable too.
         */
        public static class ClassListBean implements Serializable, Comparator<ClassListBean> {
            private int ExamId;
            private String ExamName;
            private int DirectoryId;
            private String DirectoryName;
            private int Type;
            private List<ClassTypeListBean> ClassTypeList;

            /**
             * Sorts ascending by ExamId using Integer.compare, which cannot overflow as a
             * subtraction could. For ExamId 3 and 7 it returns a negative value, so 3 comes first.
             * Equal ids give 0, and a stable sort such as List.sort then keeps those groups in
             * their reply order.
             */
            @Override
            public int compare(ClassListBean o1, ClassListBean o2) {
                return Integer.compare(o1.ExamId, o2.ExamId);
            }

            public int getExamId() {
                return ExamId;
            }

            /**
             * The setters let caller code build or edit a group. DirectoryId, DirectoryName and
             * Type have no setter and keep the values the reply gave.
             */
            public void setExamId(int examId) {
                ExamId = examId;
            }

            public String getExamName() {
                return ExamName;
            }

            public void setExamName(String examName) {
                ExamName = examName;
            }

            public int getDirectoryId() {
                return DirectoryId;
            }

            public String getDirectoryName() {
                return DirectoryName;
            }

            public int getType() {
                return Type;
            }

            public List<ClassTypeListBean> getClassTypeList() {
                return ClassTypeList;
            }

            /**
             * setClassTypeList stores the passed reference and does not copy it, so later changes
             * to that list show through this group.
             */
            public void setClassTypeList(List<ClassTypeListBean> classTypeList) {
                ClassTypeList = classTypeList;
            }

            /**
             * Type, ClassType and DirectoryId are repeated on each class type, so an entry can be
             * used without its parent group. LessonCount and IsLearn are Strings and need parsing
             * before any numeric use.
             */
            public static class ClassTypeListBean implements Serializable {
                private int Type;
                private int ClassType;
                private int DirectoryId;
                private String DirectoryName;
                private String ClassTypeName;
                private int ClassShowType;
                private String LessonCount;
                private String IsLearn;
                private int PaiXuOrder;

                public int getType() {
                    return Type;
                }

                /**
                 * Setters exist only for Type, ClassType, DirectoryId and ClassTypeName, so caller
                 * code can build an entry. DirectoryName, ClassShowType, LessonCount, IsLearn and
                 * PaiXuOrder keep what the reply gave.
                 */
                public void setType(int type) {
                    Type = type;
                }

                public int getClassType() {
                    return ClassType;
                }

                public void setClassType(int classType) {
                    ClassType = classType;
                }

                public int getDirectoryId() {
                    return DirectoryId;
                }

                public void setDirectoryId(int directoryId) {
                    DirectoryId = directoryId;
                }

                public String getDirectoryName() {
                    return DirectoryName;
                }

                public String getClassTypeName() {
                    return ClassTypeName;
                }

                public void setClassTypeName(String classTypeName) {
                    ClassTypeName = classTypeName;
                }

                public int getClassShowType() {
                    return ClassShowType;
                }

                public String getLessonCount() {
                    return LessonCount;
                }

                public String getIsLearn() {
                    return IsLearn;
                }

                public int getPaiXuOrder() {
                    return PaiXuOrder;
                }
            }
        }
    }
}
