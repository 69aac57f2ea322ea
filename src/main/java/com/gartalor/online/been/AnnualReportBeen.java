/*
 * Payload of the annual and weekly report replies: the state of the report and the page url.
 */
package com.gartalor.online.been;

public class AnnualReportBeen {
    private String ResultState;
    private String Urls;

    public String getResultState() {
        return ResultState;
    }

    public String getUrls() {
        return Urls;
    }
}
