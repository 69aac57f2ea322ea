/*
 * Holds the reply to uploading answer images: status strings plus the URL of each stored image.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYTiKuKaoShiImgBeen {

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
        private String Url;

        public String getUrl() {
            return Url;
        }
    }
}
