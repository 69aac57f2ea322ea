/*
 * Holds one matched answer of the question-answer robot: the reply text, time, rating, follow-up
 * data, images and the answering user (robot or person).
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYQuestionAnsterABeen {

    private String App_CreateTime;
    private String App_ReplayContent;
    /**
     * Rating as text; "0" or empty when unrated.
     */
    private String App_QuesStar;
    /**
     * "1" when this is a follow-up question.
     */
    private String App_IsZhuiWen;
    private String App_ZhuiWengThis;
    private List<String> App_ImgList;
    private String App_UserName;
    private String App_UserImage;
    /**
     * "0" for the robot.
     */
    private String App_JiQiorPeple;
    /**
     * 1 male, 2 female.
     */
    private int App_Sex;

    public String getApp_CreateTime() {
        return App_CreateTime;
    }

    public String getApp_ReplayContent() {
        return App_ReplayContent;
    }

    public String getApp_QuesStar() {
        return App_QuesStar;
    }

    public String getApp_IsZhuiWen() {
        return App_IsZhuiWen;
    }

    public String getApp_ZhuiWengThis() {
        return App_ZhuiWengThis;
    }

    public List<String> getApp_ImgList() {
        return App_ImgList;
    }

    public String getApp_UserName() {
        return App_UserName;
    }

    public String getApp_UserImage() {
        return App_UserImage;
    }

    public String getApp_JiQiorPeple() {
        return App_JiQiorPeple;
    }

    public int getApp_Sex() {
        return App_Sex;
    }
}
