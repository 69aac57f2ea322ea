/*
 * Holds the voucher balance reply: the balance and the current, expired and used voucher records.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * The balance DaiJinQuan is a String, not a number. DetailList, ExpireList and USEDList share one
 * item type, so a record does not itself say which list it came from. The status getters are
 * spelled geterrCode and geterrMsg.
 */
public class ZYDaiJinQuan {
    private String errCode;
    private String errMsg;
    private String DaiJinQuan;
    private List<ZYDaiJinQuanBeen> DetailList;
    private List<ZYDaiJinQuanBeen> ExpireList;
    private List<ZYDaiJinQuanBeen> USEDList;

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String getDaiJinQuan() {
        return DaiJinQuan;
    }

    public List<ZYDaiJinQuanBeen> getDetailList() {
        return DetailList;
    }

    public List<ZYDaiJinQuanBeen> getExpireList() {
        return ExpireList;
    }

    public List<ZYDaiJinQuanBeen> getUSEDList() {
        return USEDList;
    }

    /**
     * Num, Time and EndTime are all text. Amounts and dates must be parsed before they are summed
     * or compared, and parsing a null EndTime from an unfilled record would fail.
     */
    public static class ZYDaiJinQuanBeen {
        private String Num;
        private String Remark;
        private String Time;
        private String EndTime;

        public String getNum() {
            return Num;
        }

        public String getRemark() {
            return Remark;
        }

        public String getTime() {
            return Time;
        }

        public String getEndTime() {
            return EndTime;
        }
    }
}
