/*
 * Holds the address list reply: status strings plus the user's delivery addresses.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Wraps an address list reply: errCode and errMsg sit beside AddressList, a list of
 * ZYAddressManagerBeen entries read through getters. Nothing here ensures that only one entry has
 * IsDefault set.
 */
public class ZYAddressManager {
    private String errCode;
    private String errMsg;
    private List<ZYAddressManagerBeen> AddressList;

    /**
     * geterrCode and geterrMsg keep the field's lower-case start, so callers must use these exact
     * names, not getErrCode.
     */
    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public List<ZYAddressManagerBeen> getAddressList() {
        return AddressList;
    }

    public static class ZYAddressManagerBeen {
        private int TableId;
        private String XingMing;
        private String Mobile;
        /**
         * Each place is kept twice, as an int id and a name, e.g. ProvinceId with Province, and
         * nothing here checks that they match.
         */
        private int ProvinceId;
        private String Province;
        private int CityId;
        private String City;
        private String Address;
        private int IsDefault;

        public int getTableId() {
            return TableId;
        }

        public String getXingMing() {
            return XingMing;
        }

        public String getMobile() {
            return Mobile;
        }

        public int getProvinceId() {
            return ProvinceId;
        }

        public String getProvince() {
            return Province;
        }

        public int getCityId() {
            return CityId;
        }

        public String getCity() {
            return City;
        }

        public String getAddress() {
            return Address;
        }

        public int getIsDefault() {
            return IsDefault;
        }
    }
}
