/*
 * Holds the free trial-lesson reply: ResultData is the list of trial lessons, which callers so far
 * only test for null.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYShiTing {

    private List<ResultDataBean> ResultData;

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
    }
}
