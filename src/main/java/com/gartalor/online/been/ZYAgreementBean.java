/*
 * Holds the agreement reply: whether to show the agreement dialog, its first tip and the agreement
 * pages.
 */
package com.gartalor.online.been;

import java.util.ArrayList;

public class ZYAgreementBean {
    private ResultDataBean ResultData;

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private String ShowXieYi;
        private String OneTips;
        private ArrayList<String> XieYiUrl;

        public String getShowXieYi() {
            return ShowXieYi;
        }

        public String getOneTips() {
            return OneTips;
        }

        public ArrayList<String> getXieYiUrl() {
            return XieYiUrl;
        }
    }
}
