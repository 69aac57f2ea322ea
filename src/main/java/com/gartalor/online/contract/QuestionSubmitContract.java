/*
 * Covers question submission: the Model submits label maps, a description, image URLs and an
 * answerId, and returns a ZYQuestionAnsterBeen or a ZYQuestionAnsterListBeen through callbacks.
 * View2 has matching display methods for both types.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYQuestionAnsterBeen;
import com.gartalor.online.been.ZYQuestionAnsterListBeen;

import java.util.List;
import java.util.Map;

public class QuestionSubmitContract {

    // View 接口：定义 View 层需要实现的方法
    public interface View2 {
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showSubmitResult(ZYQuestionAnsterBeen result);

        void showError(String error);
        void showQuestion(ZYQuestionAnsterBeen result);
        void showQuestionList(ZYQuestionAnsterListBeen result);

    }
    // Presenter 接口：定义 Presenter 层需要实现的方法
    public interface Presenter {
        void updateQuestion(String answer, String questionsId);
        /**
         * The argument order differs from Model.submitQuestion, which puts answerId after
         * imageUrls, so calls forwarded between them must match arguments by name, not position.
         * Each label is a Map from String to String.
         */
        void saveQuestion(List<Map<String, String>> selectedLabelIds,String answerId,String description, String imageUrls);
        void checkQuestion(String answerId);
    }
    // Model 接口：定义 Model 层需要实现的方法
    public interface Model {
        void submitQuestion(List<Map<String, String>> selectedLabelIds, String description, String imageUrls, String answerId, ResultCallback<ZYQuestionAnsterBeen> callback);
        /**
         * Takes an imageUrl next to the answerId, while getQuestionList needs only the answerId.
         */
        void getQuestion(String answerId, String imageUrl, ResultCallback<ZYQuestionAnsterBeen> callback);
        void getQuestionList(String answerId, ResultCallback<ZYQuestionAnsterListBeen> callback);
    }
}
