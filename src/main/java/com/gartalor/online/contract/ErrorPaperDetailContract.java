/*
 * Model, view and presenter roles for error-paper questions. The model loads details either by
 * school, subject, error type and page, or by page and subject, and it also loads a paper and that
 * paper's state. The view keeps first loads and refreshes apart through onDetailLoaded and
 * onDetailRefreshed. onExamPaperLoaded pairs a loaded paper with one
 * ZYErrorPaperDetail.ResultDataBean.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYErrorPaperDetail;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.net.BaseView;

public class ErrorPaperDetailContract {
    public interface ErrorPaperDetailModel {
        void loadPaperState(String courseId, String paperId, String startTime, ResultCallback<ZYTExamPaperState> callback);
        void loadPaper(String courseId, String paperId, ResultCallback<ZYTExamPaper> callback);
        void loadErrorPaperDetail(int schoolId, int subjectId, int errorType, int page,
                                  ResultCallback<ZYErrorPaperDetail> callback);
        /**
         * Takes subjectId as a String, while loadErrorPaperDetail takes it as an int.
         */
        void loadErrorPaperDetailBySection(int page, String subjectId, ResultCallback<ZYErrorPaperDetail> callback);
    }

    public interface ErrorPaperDetailView extends BaseView {
        void onDetailLoaded(ZYErrorPaperDetail data);
        void onDetailRefreshed(ZYErrorPaperDetail data);
        void onPaperState(ZYTExamPaperState data);
        void onExamPaperLoaded(ZYTExamPaper examData, ZYErrorPaperDetail.ResultDataBean questionData);
        /**
         * Redeclares BaseView's showToast and showError with the same signatures, so implementers
         * must provide nothing extra.
         */
        @Override
        void showToast(String message);
        @Override
        void showError(String message);
    }

    public interface ErrorPaperDetailPresenter {
        void markQuestion(int paperId, String questionId);
        void saveAnswer(String examId, String questionId, ZYErrorPaperDetail.ResultDataBean answer);
        void saveTimeRecord(int paperId, int subjectId, int schoolId, int sectionId, int timeSpent);
        void submitAnswer(String examId, String questionId, String answer);
    }
}
