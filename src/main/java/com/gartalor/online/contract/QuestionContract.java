/*
 * Declares the contract for student questions. The Model lists questions, loads one, performs a
 * collect-style operation and rates an answer, all through ResultCallback. View2 shows each
 * result, and the Presenter mirrors these calls with fewer or reordered arguments.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.QuestionOperationBean;
import com.gartalor.online.been.ZYMyQuestion;
import com.gartalor.online.been.ZYMyQuestionDetial;

public class QuestionContract {

    public interface Model {
        /**
         * Argument order differs from Presenter.requestQuestions, which puts subjectId before
         * isLoading. Forwarding them in Presenter order would swap an int and a boolean, which
         * does not compile.
         */
        void loadQuestions(String check,int student_id, boolean isLoading, int subjectId,ResultCallback<ZYMyQuestion> callback);

        void loadQuestionDetail(String lookUserId,int questionId,int subjectId,ResultCallback<ZYMyQuestionDetial> callback);

        /**
         * Presenter.requestOperation takes questionId, isCollect, operation, while this takes
         * operationType first. Two ints are involved, so a swapped order would still compile.
         */
        void operateQuestion(int operationType, int questionId,boolean isCollect,ResultCallback<QuestionOperationBean> callback);

        void rateQuestion(int questionId,int ratingValue, ResultCallback<QuestionOperationBean> callback);
    }

    public interface View2 {
        void showQuestions(ZYMyQuestion data);
        void showQuestionDetail(ZYMyQuestionDetial data);
        void showOperation(QuestionOperationBean data);
        /**
         * Carries a resultType and an isGoodAnswer flag beside the bean, so one method serves
         * several outcomes.
         */
        void showOperationResult(QuestionOperationBean data,int resultType,boolean isGoodAnswer);
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);


    }

    public interface Presenter {
        void requestQuestions(int student_id, int subjectId, boolean isLoading);

        void requestQuestionDetail(int questionId,int subjectId);

        void requestOperation(int questionId,boolean isCollect,int operation);

        void requestRating(int questionId, int ratingValue);
    }
}
