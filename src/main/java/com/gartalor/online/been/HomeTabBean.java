/*
 * Holds the home tab reply: the package entries and the floating entries of the home page.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Wraps the home tab reply in one ResultData object, which holds two lists of the same entry type,
 * PackageListBean. No class here has a setter, so a reader gets null for a ResultData or a list
 * the reply left out and must check before walking it. Getters hand back the held list itself, not
 * a copy.
 */
public class HomeTabBean {
    private ResultDataBean ResultData;

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private List<PackageListBean> PackageList;
        /**
         * FloatList reuses PackageListBean, so a floating entry has the same nine string fields as
         * a package entry.
         */
        private List<PackageListBean> FloatList;

        public List<PackageListBean> getPackageList() {
            return PackageList;
        }

        public List<PackageListBean> getFloatList() {
            return FloatList;
        }

        public static class PackageListBean {
            private String Title;
            private String ImageUrl;
            private String NewTitle;
            private String NewImage;
            private String NewSrc;
            private String PageParameters;
            /**
             * AdType and AppletsId are strings like every other field of the entry, so any numeric
             * use of them needs parsing first.
             */
            private String AdType;
            private String AppletsId;
            private String PageUrl;

            public String getTitle() {
                return Title;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public String getNewTitle() {
                return NewTitle;
            }

            public String getNewImage() {
                return NewImage;
            }

            public String getNewSrc() {
                return NewSrc;
            }

            public String getPageParameters() {
                return PageParameters;
            }

            public String getAdType() {
                return AdType;
            }

            public String getAppletsId() {
                return AppletsId;
            }

            public String getPageUrl() {
                return PageUrl;
            }
        }
    }
}
