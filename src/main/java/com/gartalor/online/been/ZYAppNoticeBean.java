/*
 * Holds the notice list reply: the status strings and ResultData, one page of notices with their
 * read flags.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYAppNoticeBean {
    private String errCode;
    private String errMsg;
    private List<ResultDataBean> ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private int TableId;
        private String Title;
        private String Content;
        private String CreateTime;
        /**
         * 1 once the user has read the notice.
         */
        private int IsRead;

        public int getTableId() {
            return TableId;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int isRead) {
            IsRead = isRead;
        }
    }
}
