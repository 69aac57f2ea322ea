/*
 * Holds the home-page reply: banners, live sessions, ads, pending refunds and the recommended
 * course packages (a package is handed to the course screens through an Intent).
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.List;

/**
 * Carries errMsg but no errCode, so the home reply's state can be read only from errMsg and
 * ResultData. ResultData stays null until filled.
 */
public class ZYHomeDataBean {

    private String errMsg;
    private ResultDataBean ResultData;

    public String getErrMsg() {
        return errMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    /**
     * Five sections of the home page. BannerList uses the package type nested in HomeTabBean, not
     * the PackageListBean declared below, so banner items and PackageList items are different
     * classes and cannot share one list.
     */
    public static class ResultDataBean {
        private List<HomeTabBean.ResultDataBean.PackageListBean> BannerList;
        private ZhiBoListNewBean ZhiBoListNew;
        private List<GuangGaoLunBoTuBean> AdList;
        /**
         * Each TuiFeiDanList entry is an OrderRefundIdsBeen from the same package.
         */
        private List<OrderRefundIdsBeen> TuiFeiDanList;
        private List<PackageListBean> PackageList;

        public List<HomeTabBean.ResultDataBean.PackageListBean> getBannerList() {
            return BannerList;
        }

        public ZhiBoListNewBean getZhiBoListNew() {
            return ZhiBoListNew;
        }

        public List<GuangGaoLunBoTuBean> getAdList() {
            return AdList;
        }

        public List<OrderRefundIdsBeen> getTuiFeiDanList() {
            return TuiFeiDanList;
        }

        public List<PackageListBean> getPackageList() {
            return PackageList;
        }

        public static class GuangGaoLunBoTuBean {
            private String NewImage;
            private String NewSrc;
            private String NewTitle;

            public String getNewImage() {
                return NewImage;
            }

            public String getNewSrc() {
                return NewSrc;
            }

            public String getNewTitle() {
                return NewTitle;
            }
        }

        public static class ZhiBoListBean {
        }

        /**
         * ZhiBoList and ClassLessonList both hold LiveListBean items, so code written for one
         * list's items also works for the other's.
         */
        public static class ZhiBoListNewBean {
            private List<LiveListBean> ZhiBoList;
            private List<LiveListBean> ClassLessonList;

            public List<LiveListBean> getZhiBoList() {
                return ZhiBoList;
            }

            public List<LiveListBean> getClassLessonList() {
                return ClassLessonList;
            }
        }

        /**
         * Implements Serializable so a package can be passed as an Intent extra. Every object it
         * references must be serializable too, or writing it throws NotSerializableException.
         */
        public static class PackageListBean implements Serializable {
            private int PackageId;
            private String PackageName;
            private int BuyCount;
            /**
             * Price is a float, so a value such as 19.9 is stored only approximately and sums of
             * several prices can drift in the last digits.
             */
            private float Price;
            private int State;
            private String FangXiang;
            /**
             * May carry a fraction; callers cut it to whole hours with an int cast.
             */
            private double CourseHour;
            private List<TeacherBean> Teacher;
            private List<String> ImageUrlListNew;

            public int getPackageId() {
                return PackageId;
            }

            public String getPackageName() {
                return PackageName;
            }

            public int getBuyCount() {
                return BuyCount;
            }

            public float getPrice() {
                return Price;
            }

            public int getState() {
                return State;
            }

            public String getFangXiang() {
                return FangXiang;
            }

            /**
             * The int cast callers apply drops the fraction instead of rounding: (int) 2.5 gives
             * 2, and (int) 0.9 gives 0.
             */
            public double getCourseHour() {
                return CourseHour;
            }

            public List<TeacherBean> getTeacher() {
                return Teacher;
            }

            public List<String> getImageUrlListNew() {
                return ImageUrlListNew;
            }

            /**
             * Implements Serializable because it sits in PackageListBean's Teacher list. Without
             * it, serializing a package that has teachers would throw NotSerializableException.
             */
            public static class TeacherBean implements Serializable {
                private String TeacherName;
                private String TeacherImage;

                public String getTeacherName() {
                    return TeacherName;
                }

                public String getTeacherImage() {
                    return TeacherImage;
                }
            }
        }
    }
}
