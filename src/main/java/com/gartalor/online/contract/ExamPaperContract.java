/*
 * Declares the contract for an exam paper. The Model loads a paper state by paper, question type
 * and user, and a detail from a paper id and answer. View2 shows both, and the Presenter selects,
 * saves or submits a paper.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.ZYTExamPaperState;

public class ExamPaperContract {

    public interface Model {
        /**
         * All three identifiers are Strings here, although other contracts pass user ids as int.
         */
        void loadPaperState(String paperId, String qType, String userId, ResultCallback<ZYTExamPaperState> callback);

        void loadPaperDetail(String paperId, String answer, ResultCallback<ZYCommonBean> callback);
    }

    public interface View2 {
        void showPaperState(ZYTExamPaperState data);

        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showPaperDetail(ZYCommonBean examBean);

        void showMessage(String message);

        void onAuthFailed(String message);
    }

    public interface Presenter {
        void selectPaper(int cardWithType);

        void saveProgress(String paperId, String answer);

        /**
         * Shares paperId and answer with saveProgress and adds coursePaperId.
         */
        void submitPaper(String paperId, String coursePaperId, String answer);
    }
}
