/*
 * Model, view and presenter roles for exam papers. The model loads a paper by course and paper id,
 * the error-paper list, all paper records, a school's class list, and a paper's state. Each load
 * answers through a ResultCallback, and the view has one matching on-method per result type, along
 * with loading, error and message display.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAllPaperRecord;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.been.ZYErrorPaper;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;

public class PaperContract {
    public interface PaperModel {
        void loadPaper(String courseId, String paperId, ResultCallback<ZYTExamPaper> callback);
        void loadErrorPapers(ResultCallback<ZYErrorPaper> callback);
        void loadPaperRecords(ResultCallback<ZYAllPaperRecord> callback);
        void loadClassList(int schoolId, ResultCallback<ZYCommonClassBean> callback);
        /**
         * Takes both a paper id and an exam id, with the local data passed in as a String.
         */
        void loadPaperState(String paperId, String examId, String localData, ResultCallback<ZYTExamPaperState> callback);
    }

    public interface PaperView {
        void showLoading();
        void hideLoading();
        void showError(String message);
        void showMessage(String message);
        void onPaper(ZYTExamPaper data);
        void onErrorPapers(ZYErrorPaper data);
        void onPaperRecords(ZYAllPaperRecord data);
        void onClassList(ZYCommonClassBean data);
        void onPaperState(ZYTExamPaperState data);
    }

    public interface PaperPresenter {
        void selectPaperClass(int schoolId);
        void startExam();
        void finishExam();
        void saveProgress(String examId, String answerData);
        /**
         * Shares examId and localData with the model's loadPaperState and adds examData on top.
         */
        void submitPaper(String examId, String localData, String examData);
    }
}
