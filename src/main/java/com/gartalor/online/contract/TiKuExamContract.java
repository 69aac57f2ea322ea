/*
 * Declares the contract for question-bank exams. The Model lists exams, loads one by subject,
 * loads answer records and submits a finished exam, all through ResultCallback with ZYTiKuKaoShi.
 * View2 shows the detail or a positioned result, and the Presenter handles deletion, saving,
 * scoring, finishing and status changes.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTiKuKaoShi;

import org.json.JSONArray;

public class TiKuExamContract {

    public interface Model {
        void loadExamList(int type, int subjectId, boolean isLoading, ResultCallback<ZYTiKuKaoShi> callback);

        void loadExamById(int subjectId, ResultCallback<ZYTiKuKaoShi> callback);

        void loadExamRecord(int subjectId, int pageSize, String paperId, String answer, ResultCallback<ZYTiKuKaoShi> callback);

        /**
         * Twelve positional values precede the callback. Several String parameters sit next to
         * each other (answer, paperId, time, then score, papername, submitTime), so swapping them
         * still compiles. realAnswer is an org.json JSONArray while answer is a plain String.
         */
        void submitExam(String answer, String paperId, String time, int day, JSONArray realAnswer, String score, String papername, String submitTime, int yesorno, int type, int subjectId, ResultCallback<ZYTiKuKaoShi> callback);
    }

    public interface View2 {

        void showExamDetail(ZYTiKuKaoShi data, int isNewsQuestion);

        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showExamResult(ZYTiKuKaoShi examBean, int position);
    }

    public interface Presenter {

        void deleteExam(int id);

        void saveExamAnswer(String answer, String paperId, String time, String papername, int completed);

        /**
         * updateExamScore and finishExam share the same five-parameter shape, so score, paperId,
         * stringAnswer and arrayLength line up between them.
         */
        void updateExamScore(int type, int score, String paperId, String stringAnswer, int arrayLength);

        void finishExam(int i, int score, String paperId, String stringAnswer, int arrayLength);

        /**
         * pos lets the view update the item at that index; id and isActive identify the exam and
         * its new state.
         */
        void setExamStatus(int id,boolean isActive,int pos);
    }
}
