/*
 * Holds the exam countdown reply: the first exam's countdown, whether to show it and the list, and
 * the other exams' countdowns.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * There are no status strings here. Callers go straight to getResultData(), which stays null if
 * nothing filled it.
 */
public class ZYCountDownBean {
    private ResultDataBean ResultData;

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private String ExamName;
        /**
         * Days is an int and reads 0 when absent, so a missing value cannot be told apart from a
         * countdown of zero days.
         */
        private int Days;
        private String DateNameNew;
        /**
         * OneStatus and ListStatus are plain ints. This class attaches no meaning to their values,
         * so all checks on them live with the callers.
         */
        private int OneStatus;
        private int ListStatus;
        private List<CountDownListBean> CountDownList;

        public String getExamName() {
            return ExamName;
        }

        public int getDays() {
            return Days;
        }

        public String getDateNameNew() {
            return DateNameNew;
        }

        public int getOneStatus() {
            return OneStatus;
        }

        public int getListStatus() {
            return ListStatus;
        }

        public List<CountDownListBean> getCountDownList() {
            return CountDownList;
        }
    }

    /**
     * CountDownListBean is declared beside ResultDataBean, not inside it, so its name is
     * ZYCountDownBean.CountDownListBean. It repeats the first exam's three fields, without the two
     * status flags.
     */
    public static class CountDownListBean {
        private String ExamName;
        private int Days;
        private String DateNameNew;

        public String getExamName() {
            return ExamName;
        }

        public int getDays() {
            return Days;
        }

        public String getDateNameNew() {
            return DateNameNew;
        }
    }
}
