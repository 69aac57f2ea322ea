/*
 * Covers starting an exam: Model.getExam takes two ints and delivers a ZYTiKuKaoShi through its
 * callback, which View2.showExamBank accepts. Presenter.startExam also takes two ints.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTiKuKaoShi;

public class ExamContract2 {
    public interface Model {
        void getExam(int nToken, int status, ResultCallback<ZYTiKuKaoShi> callback);
    }

    public interface Presenter{
        void startExam(int type, int value);
    }

    public interface View2 {
        void showExamBank(ZYTiKuKaoShi result);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String message);
    }
}
