/*
 * Holds the live-session info the settings, home and full-screen live screens show: join data for
 * the player, teacher, viewer count, share link and the flags that decide where the live entry shows.
 */
package com.gartalor.online.been;

import java.io.Serializable;

/**
 * Each live session is read-only here: every field is private, with a getter and no constructor or
 * setter, so it can only be filled by reflection or deserialization and otherwise stays null or 0.
 * All fields are String or int, so the whole object serializes as it is, with no transient or
 * custom handling.
 */
public class ZYLiveActive implements Serializable {

    private String Code;
    private String Domain;
    private String Num;
    private String ServiceType;
    private String UserName;
    private String LiveClaaName;
    private String ZhiBoTableId;
    private String ZhiBoLaoShi;
    /**
     * Viewer count as an int; unlike most fields here it reads 0, not null, when it was never
     * filled.
     */
    private int RenShu;
    private String SheBei;
    private String FenXiangULR;
    private String TearchImgUrl;
    private int IsYuanGong;
    private int YouMeiYouZB;
    private String LinShiLunBoTu;
    /**
     * A String flag, while IsYuanGong and YouMeiYouZB are ints, so a check on this one must
     * compare text, not a number.
     */
    private String IsShouYeZhanShi;

    public String getCode() {
        return Code;
    }

    public String getDomain() {
        return Domain;
    }

    public String getNum() {
        return Num;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public String getUserName() {
        return UserName;
    }

    public String getLiveClaaName() {
        return LiveClaaName;
    }

    public String getZhiBoTableId() {
        return ZhiBoTableId;
    }

    public String getZhiBoLaoShi() {
        return ZhiBoLaoShi;
    }

    public int getRenShu() {
        return RenShu;
    }

    public String getSheBei() {
        return SheBei;
    }

    public String getFenXiangULR() {
        return FenXiangULR;
    }

    public String getTearchImgUrl() {
        return TearchImgUrl;
    }

    public int getIsYuanGong() {
        return IsYuanGong;
    }

    public int getYouMeiYouZB() {
        return YouMeiYouZB;
    }

    public String getLinShiLunBoTu() {
        return LinShiLunBoTu;
    }

    public String getIsShouYeZhanShi() {
        return IsShouYeZhanShi;
    }
}
