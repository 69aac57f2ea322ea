/*
 * Sends question answers: Presenter submits a list of string maps and six strings, Model sends the
 * same values, and the ZYQuestionAnsterBeen reply goes to View2.showQuestionAnswer.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYQuestionAnsterBeen;

import java.util.List;
import java.util.Map;

public class QuestionAnswerContract {

    public interface Model {
        /**
         * Parameter order equals submitQuestionAnswer's, so the presenter can forward arguments
         * positionally and append the callback.
         */
        void requestQuestionAnswer(List<Map<String, String>> list, String uploadBarToken, String access_token, String mobile,
                                   String addcode, String major, String isMeterial,
                                   ResultCallback<ZYQuestionAnsterBeen> callback);

    }


    public interface View2  {

        void showLoading();
        void hideLoading();
        void showMessage(String msg);
        void showError(String msg);
        void showQuestionAnswer(ZYQuestionAnsterBeen result);
    }

    public interface Presenter {
        void submitQuestionAnswer(List<Map<String, String>> list, String uploadBarToken, String access_token
                , String mobile, String addcode, String major, String isMeterial);
    }


}
