/*
 * Model, view and presenter roles for question search by keyword, with an optional filtered form
 * that adds difficulty, school id and a url. Results arrive through either onSearchResult or
 * onSearchMore, which is how the view tells a new search apart from further results.
 */
package com.gartalor.online.contract.w2;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.QuestionSearchBean;
import com.gartalor.online.net.BaseView;

public class QuestionSearchContract {
    public interface QuestionSearchModel {
        void searchQuestions(String searchKey, ResultCallback<QuestionSearchBean> callback);
        void searchQuestionsFiltered(String searchKey, String difficulty, int schoolId, String url,
                                     ResultCallback<QuestionSearchBean> callback);
    }

    public interface QuestionSearchView extends BaseView {
        void onSearchResult(QuestionSearchBean data);
        void onSearchMore(QuestionSearchBean data);
    }

    public interface QuestionSearchPresenter {
        void searchQuestions(String keyword);
        /**
         * The presenter calls the second argument scope where the model calls it difficulty; both
         * are Strings in second position.
         */
        void searchQuestionsFiltered(String keyword, String scope, int schoolId, String url);
    }
}
