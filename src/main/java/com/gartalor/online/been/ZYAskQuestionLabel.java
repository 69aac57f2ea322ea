/*
 * Holds the question category reply: status strings plus the categories offered when asking.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * getTiWenTypeList() holds the categories. The list field has no initializer, so it is null, not
 * empty, when the reply carries none.
 */
public class ZYAskQuestionLabel {
    private String errCode;
    private String errMsg;
    private List<ZYAskQuestionLabelBeen> TiWenTypeList;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<ZYAskQuestionLabelBeen> getTiWenTypeList() {
        return TiWenTypeList;
    }

    /**
     * Each category pairs a numeric TiWenTypeId with its display name TiWenTypeName. An id left
     * unfilled reads 0.
     */
    public static class ZYAskQuestionLabelBeen {
        private int TiWenTypeId;
        private String TiWenTypeName;

        public int getTiWenTypeId() {
            return TiWenTypeId;
        }

        public String getTiWenTypeName() {
            return TiWenTypeName;
        }
    }
}
