/*
 * Covers the exam bank: Model.getExamBank delivers a ZYTiKuKaoShi through a callback, and
 * View2.showExamBank accepts that type.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTiKuKaoShi;

public class ExamBankContract {
    public interface Model {
        void getExamBank(int tab, int status, int nToken, String nResultLength, ResultCallback<ZYTiKuKaoShi> callback);
    }

    public interface Presenter{
        /**
         * The types differ from getExamBank: here nResultLength is an int and status a String, the
         * reverse of the Model, so forwarding calls must convert them.
         */
        void selectExam(int nToken, int type, int nResultLength, String status);
    }

    public interface View2 {
        void showExamBank(ZYTiKuKaoShi result);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
    }
}
