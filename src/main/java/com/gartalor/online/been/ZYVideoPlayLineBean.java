/*
 * Holds a response with an error code, an error message, a result and a list of items, each item
 * carrying four string values. Every field is private and read only through getters, so nothing in
 * these classes assigns them, and any value never set reads back as null.
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.List;

public class ZYVideoPlayLineBean implements Serializable{

    private String errCode;
    private String errMsg;
    private String Result;
    private List<ZYVideoPlayLineItem> Data;


    public List<ZYVideoPlayLineItem> getData() {
        return Data;
    }


    public String getErrCode() {
        return errCode;
    }


    public String getErrMsg() {
        return errMsg;
    }

    public String getResult() {
        return Result;
    }

    /**
     * Declared without static, so each item keeps a hidden reference to an enclosing
     * ZYVideoPlayLineBean. Because it is Serializable, that outer object is written out together
     * with the item.
     */
    public class ZYVideoPlayLineItem implements Serializable {
        private String TableId;
        private String SiteBoFangValue;
        private String TableIdName;
        private String HttpProtocol;


        public String getHttpProtocol() {
            return HttpProtocol;
        }

        public String getSiteBoFangValue() {
            return SiteBoFangValue;
        }

        public String getTableId() {
            return TableId;
        }

        public String getTableIdName() {
            return TableIdName;
        }
    }
}
