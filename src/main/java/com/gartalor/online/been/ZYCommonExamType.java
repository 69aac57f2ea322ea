/*
 * Holds the exam type reply: status strings plus the exam types in ResultData.TExamTypeList.
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.List;

/**
 * Callers reach the types with getResultData().getTExamTypeList(), and both start null. The status
 * getters keep the lower-case spelling geterrCode and geterrMsg.
 */
public class ZYCommonExamType {
    private String errCode;
    private String errMsg;
    private ResultDataBean ResultData;

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    /**
     * ResultDataBean and TExamTypeListBean are both Serializable, so the whole result, list
     * included, can be written with Java serialization when the list instance is itself
     * serializable.
     */
    public static class ResultDataBean implements Serializable {
        private List<TExamTypeListBean> TExamTypeList;

        public List<TExamTypeListBean> getTExamTypeList() {
            return TExamTypeList;
        }

        public static class TExamTypeListBean implements Serializable {
            private int TExamType;
            private String TExamTypeName;

            public int getTExamType() {
                return TExamType;
            }

            public String getTExamTypeName() {
                return TExamTypeName;
            }
        }
    }
}
