/*
 * Holds the app update reply: the released and the beta versions with their download urls.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Wraps an update reply as ResultData, which holds two lists: BetaVersionUpdated of
 * BetaVersionUpdatedBean and VersionUpdated of VersionUpdatedBean. The two entry types share
 * VersionCode, Version, Description and Url, and only VersionUpdatedBean adds IsForceUpdate.
 * Either list reads null when left out.
 */
public class UpdateInfo {
    private ResultDataBean ResultData;

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private List<BetaVersionUpdatedBean> BetaVersionUpdated;
        private List<VersionUpdatedBean> VersionUpdated;

        public List<BetaVersionUpdatedBean> getBetaVersionUpdated() {
            return BetaVersionUpdated;
        }

        public List<VersionUpdatedBean> getVersionUpdated() {
            return VersionUpdated;
        }

        public static class BetaVersionUpdatedBean {
            /**
             * VersionCode is an int, so comparing it with another code is a numeric test, e.g. 12
             * > 11. Version is a string, and as text "10" sorts before "9".
             */
            private int VersionCode;
            private String Version;
            private String Description;
            private String Url;

            public int getVersionCode() {
                return VersionCode;
            }

            public String getVersion() {
                return Version;
            }

            public String getDescription() {
                return Description;
            }

            public String getUrl() {
                return Url;
            }
        }

        public static class VersionUpdatedBean {
            private int VersionCode;
            private String Version;
            /**
             * IsForceUpdate is a string, not a boolean, so a check on it compares text.
             */
            private String IsForceUpdate;
            private String Description;
            private String Url;

            public int getVersionCode() {
                return VersionCode;
            }

            public String getVersion() {
                return Version;
            }

            public String getIsForceUpdate() {
                return IsForceUpdate;
            }

            public String getDescription() {
                return Description;
            }

            public String getUrl() {
                return Url;
            }
        }
    }
}
