/*
 * Holds the user-profile reply: status strings, Result and the Information part with nickname,
 * head image, mobile, user name and today's sign-in flag.
 */
package com.gartalor.online.been;

public class ZYMineInformation {

    private String Result;
    private String errCode;
    private String errMsg;
    private InformationBean Information;

    public String getResult() {
        return Result;
    }

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    /**
     * Returns the same errMsg field as geterrMsg; the reply has no separate message key.
     */
    public String getMessage() {
        return errMsg;
    }

    public InformationBean getInformation() {
        return Information;
    }

    public static class InformationBean {
        private String NickName;
        private String HeadImageUrl;
        /**
         * 0 while the user has not signed in today.
         */
        private int IsQianDao;
        private String Mobile;
        private String UserName;

        public String getNickName() {
            return NickName;
        }

        public String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public int getIsQianDao() {
            return IsQianDao;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getUserName() {
            return UserName;
        }
    }
}
