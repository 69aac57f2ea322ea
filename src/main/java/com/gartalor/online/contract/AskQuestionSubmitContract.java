/*
 * Covers submitting a question draft: Model.submitAskQuestionDraft sends local paths, a list of
 * label maps, an int categoryId and three Strings, and returns a ZYAskQuestion through its
 * callback, which View2.showAskQuestionResult accepts. Presenter.onLabelSelected takes a single
 * label name.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAskQuestion;

import java.util.List;
import java.util.Map;

public class AskQuestionSubmitContract {
    public interface View2 {
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
        void showAskQuestionResult(ZYAskQuestion result);
    }

    public interface Presenter {
        void onLabelSelected(String labelName);
    }

    public interface Model {
        void submitAskQuestionDraft(List<String> localPaths, List<Map<String, String>> labelList, int categoryId, String courseName, String courseTime, String questionQuestiontypes, ResultCallback<ZYAskQuestion> callback);
    }

}
