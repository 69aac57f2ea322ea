/*
 * Holds the favourite lessons reply: status strings plus ResultData.ShouCang.RecordList, one entry
 * per favourite lesson.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Reaching a lesson takes three getters, getResultData().getShouCang().getRecordList(). Each level
 * starts null, so callers check every step before looping.
 */
public class ZYClassShouCan {
    private String errCode;
    private String errMsg;
    private ResultDataBean ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private ShouCangBean ShouCang;

        public ShouCangBean getShouCang() {
            return ShouCang;
        }

        public static class ShouCangBean {
            private List<RecordListBean> RecordList;

            public List<RecordListBean> getRecordList() {
                return RecordList;
            }

            /**
             * PlayPosition is an int and reads 0 when absent. LearnDate, ShiChang and IsGuoQi stay
             * Strings as the reply gives them, so any date or duration arithmetic on them needs
             * parsing first.
             */
            public static class RecordListBean {
                private String LessonName;
                private String LearnDate;
                private int PlayPosition;
                private String ShiChang;
                /**
                 * IsGuoQi is a String flag, so compare it as text and allow for null.
                 */
                private String IsGuoQi;

                public String getLessonName() {
                    return LessonName;
                }

                public String getLearnDate() {
                    return LearnDate;
                }

                public int getPlayPosition() {
                    return PlayPosition;
                }

                public String getShiChang() {
                    return ShiChang;
                }

                public String getIsGuoQi() {
                    return IsGuoQi;
                }
            }
        }
    }
}
