/*
 * Declares the contract for collected exam papers. The Model loads the collection, a paper and a
 * paper state, each through ResultCallback. View2 shows each one, and the Presenter refreshes,
 * saves or submits a paper's answers.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.been.ZYTiKuShouCan;

public class ExamCollectionContract {

    public interface Model {
        void loadCollections(ResultCallback<ZYTiKuShouCan> callback);

        void loadPaper(String paperId, String lookUserId, ResultCallback<ZYTExamPaper> callback);

        /**
         * All three arguments are Strings, so paperId, bjuserId and username are only checked by
         * position.
         */
        void loadPaperState(String paperId, String bjuserId, String username, ResultCallback<ZYTExamPaperState> callback);

    }

    public interface View2 {
        void showCollections(ZYTiKuShouCan data);

        void showPaper(ZYTExamPaper data);

        void showPaperState(ZYTExamPaperState data);

        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);


    }

    /**
     * The view type ExamPaperPresenter2 takes; it shows the same results as View2.
     */
    public interface View extends View2 {
    }

    public interface Presenter {
        void refreshPaper();

        /**
         * Shares id and answer with savePaper and adds userId in the middle, so the argument
         * orders of the two methods differ.
         */
        void submitPaperAnswers(String id, String userId, String answer);

        void savePaper(String id,String answer);
    }
}
