/*
 * Payload of the app host reply: the site, agreement and audio hosts kept in AppPreferences.
 */
package com.gartalor.online.been;

public class BaseUrlBean {
    private String SiteHost;
    private String XieYiHost;
    private String Yinpingoss;
    private String Yinpingtoken;

    public String getSiteHost() {
        return SiteHost;
    }

    public String getXieYiHost() {
        return XieYiHost;
    }

    public String getYinpingoss() {
        return Yinpingoss;
    }

    public String getYinpingtoken() {
        return Yinpingtoken;
    }
}
