/*
 * Holds the region reply: Result, status strings and the provinces in Data, each province with its
 * id, name and cities.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYGetCity {
    private String Result;
    private String errCode;
    private String errMsg;
    private List<DataBean> Data;

    public String getResult() {
        return Result;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private int TableId;
        private String CityName;
        private List<CityInfo> CityList;

        public int getTableId() {
            return TableId;
        }

        public String getCityName() {
            return CityName;
        }

        public List<CityInfo> getCityList() {
            return CityList;
        }
    }
}
