/*
 * Holds the banner ad reply; ResultData.Hengfu lists the banners, each shaped like a home tab entry.
 */
package com.gartalor.online.been;

import java.util.List;

public class BannerAdBean {
    private ResultDataBean ResultData;

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private List<HomeTabBean.ResultDataBean.PackageListBean> Hengfu;

        public List<HomeTabBean.ResultDataBean.PackageListBean> getHengfu() {
            return Hengfu;
        }
    }
}
