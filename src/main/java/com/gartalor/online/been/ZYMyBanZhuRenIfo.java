/*
 * Holds one head teacher of the user's classes, carried in ZYBaseHttpObjectBean: name, contact
 * data, subject, head image and WeChat QR code (image paths may be relative to the base URL), and
 * the id that a rating of the teacher is sent with.
 */
package com.gartalor.online.been;

public class ZYMyBanZhuRenIfo {

    private String Name;
    private String Mobile;
    private String QQ;
    private String WeiXin;
    private String KeMu;
    private String HeadImage;
    private String ErWeiMa;
    private String Id;

    public String getName() {
        return Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getQQ() {
        return QQ;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public String getKeMu() {
        return KeMu;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public String getErWeiMa() {
        return ErWeiMa;
    }

    public String getId() {
        return Id;
    }
}
