/*
 * Declares the contract for showing one exam. The Model loads a ZYTiKuExam by id and subjectId
 * into a ResultCallback, View2 displays it or reports loading and errors, and the Presenter offers
 * a favourite toggle keyed by exam id.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTiKuExam;

public class ExamContract {

    public interface Model {
        void loadExam(int id, int subjectId, ResultCallback<ZYTiKuExam> callback);

    }

    public interface View2 {
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showExam(ZYTiKuExam examBeen);

    }

    public interface Presenter {
        void setExamFavorite(int id, boolean isChecked);
    }
}
