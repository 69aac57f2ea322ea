/*
 * Holds the course agreement list reply: status strings plus one entry per agreement, with the
 * check mark the list keeps while editing.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Every field is read through plain getters except IsView and isCheck on an entry, which callers
 * change after loading. isCheck defaults to false unless it is set.
 */
public class CourseAgreementInfo {
    private String errCode;
    private String errMsg;
    private List<ResultDataBean> ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * The list itself is returned, not a copy, so setCheck or setIsView on an entry is seen by
     * everyone holding this reply. The result is null when the reply had no ResultData.
     */
    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private int TableId;
        private String OrderId;
        private String OrderProductName;
        private List<String> PackageNameList;
        private String XieYiNumber;
        private String XieYiTitile;
        private String XieYiTips;
        private String XieYiPreviewUrl;
        private String CreateTime;
        private String IsOld;
        private int IsView;
        private int Count;
        /**
         * The mark sits on the entry object rather than on a row index, so it stays with its
         * agreement if the list is reordered or filtered.
         */
        private boolean isCheck;

        public int getTableId() {
            return TableId;
        }

        public String getOrderId() {
            return OrderId;
        }

        public String getOrderProductName() {
            return OrderProductName;
        }

        public List<String> getPackageNameList() {
            return PackageNameList;
        }

        public String getXieYiNumber() {
            return XieYiNumber;
        }

        public String getXieYiTitile() {
            return XieYiTitile;
        }

        public String getXieYiTips() {
            return XieYiTips;
        }

        public String getXieYiPreviewUrl() {
            return XieYiPreviewUrl;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getIsOld() {
            return IsOld;
        }

        public int getIsView() {
            return IsView;
        }

        /**
         * This changes the entry in place, so the new value shows the next time any holder of this
         * entry redraws it.
         */
        public void setIsView(int isView) {
            IsView = isView;
        }

        public int getCount() {
            return Count;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * This is set while editing; nothing here clears it, so a mark stays until a caller resets
         * it.
         */
        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
