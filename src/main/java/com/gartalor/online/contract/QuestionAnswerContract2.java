/*
 * Groups the Model, Presenter and View2 layers of the question-answer screen into one contract
 * class. Model methods return nothing and hand back a ZYQuestionAnsterBeen or a
 * ZYQuestionAnsterListBeen through a ResultCallback. A Presenter implementation therefore has to
 * pass each result on to View2 itself. View2 has onSubmitSuccess, onUpdateSuccess, onQuerySuccess
 * and showAnswer for the single bean type, and showAnswerList for the list type. The contract sets
 * no call order, so implementations decide how showLoading and hideLoading are paired.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYQuestionAnsterBeen;
import com.gartalor.online.been.ZYQuestionAnsterListBeen;

public class QuestionAnswerContract2 {

    // Model 接口：负责数据和网络请求
    public interface Model {
        // 获取答疑详情
        void getAnswer(ResultCallback<ZYQuestionAnsterBeen> callback);

        // 获取答案列表
        void getAnswerList(String questionsId,String parentId, ResultCallback<ZYQuestionAnsterListBeen> callback);

        /**
         * Takes parentId alongside questionsId, the same pair getAnswerList uses, while
         * updateAnswer takes an answerId in that position instead.
         */
        void submitAnswer(String answer, String questionsId,String parentId, ResultCallback<ZYQuestionAnsterBeen> callback);

        void updateAnswer(String answer, String questionsId, String answerId, ResultCallback<ZYQuestionAnsterBeen> callback);

        /**
         * 查询学生答疑内容
         */
        void queryAnswer(String questionId, String userId, ResultCallback<ZYQuestionAnsterBeen> callback);
    }

    // Presenter 接口：负责业务逻辑和 UI 交互
    public interface Presenter {
        void submitQuestion(String answer, String questionsId, String parentId);
        // 加载答疑详情
        void checkAnswer(String questionsId, String questionsRedact);

        void saveDraft(String questionsId, String questionsRedact);

        void uploadAnswerImage(String answer, String questionsId, String imagePath);
        // 释放资源
        void release();
    }

    // View 接口：负责更新 UI
    public interface View2 {
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void onSubmitSuccess(ZYQuestionAnsterBeen result);
        void onUpdateSuccess(ZYQuestionAnsterBeen result);
        // 显示答疑详情
        void showAnswer(ZYQuestionAnsterBeen question);

        // 显示答疑列表
        void showAnswerList(ZYQuestionAnsterListBeen answerList);

        // 显示错误信息
        void showError(String error);
        void onQuerySuccess(ZYQuestionAnsterBeen result);
    }

}
