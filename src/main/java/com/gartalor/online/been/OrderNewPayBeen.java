/*
 * Payload of the pay request: the Alipay order string, or the fields of a WeChat pay request.
 */
package com.gartalor.online.been;

public class OrderNewPayBeen {
    private String AliPayBody;
    private String AppId;
    private String PartnerId;
    private String PrepayId;
    private String NonceStr;
    private String TimeStamp;
    private String PackageValue;
    private String Sign;

    public String getAliPayBody() {
        return AliPayBody;
    }

    public String getAppId() {
        return AppId;
    }

    public String getPartnerId() {
        return PartnerId;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public String getPackageValue() {
        return PackageValue;
    }

    public String getSign() {
        return Sign;
    }
}
