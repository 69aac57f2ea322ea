/*
 * Payload of the play domain reply: protocol and host for playing and for downloading.
 */
package com.gartalor.online.been;

public class ZYCoursePlayDomainBeen {
    private String UrlProtocol;
    private String UrlHost;
    private String DownProtocol;
    private String DownHost;

    public String getUrlProtocol() {
        return UrlProtocol;
    }

    public String getUrlHost() {
        return UrlHost;
    }

    public String getDownProtocol() {
        return DownProtocol;
    }

    public String getDownHost() {
        return DownHost;
    }
}
