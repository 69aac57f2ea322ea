/*
 * Covers asking a question with attachments: the Model takes image paths, label maps and a set of
 * int flags and ids, and returns a ZYAskQuestion through a callback for both submission and
 * lookup. View2 receives that bean through showAskQuestion or showAskResult. updateAskDraft
 * extends saveAskDraft's parameters with the course, class and time fields that
 * submitAskQuestionDetailed also takes.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAskQuestion;

import java.util.List;
import java.util.Map;

public class AskQuestionContract {
    public interface Model {
        /**
         * The callback parameter has the same name as its type, ZYAskQuestion, so inside an
         * implementation that simple name refers to the parameter and obscures the class.
         */
        void submitAskQuestion(List<String> paths, List<Map<String, String>> examIds, int questionsEmpty, int questionOpen, int pictureStatus, int status, String titleId, String musicId, String messageId, int questionsId, ResultCallback<ZYAskQuestion> ZYAskQuestion);

        void getAskQuestion(ResultCallback<ZYAskQuestion> callback);

        /**
         * Unlike submitAskQuestion, takes the message, title and description as String params
         * fields plus course and class fields, and has no questionsId.
         */
        void submitAskQuestionDetailed(List<String> paths, List<Map<String, String>> examIds, int questionsEmpty, int questionOpen, int pictureStatus, int status, String paramsMessageId, String paramsTitleId, String paramsDescription, int paramsType, int paramsCourseId, int paramsClassId, String paramsClassName, int paramsTime, ResultCallback<ZYAskQuestion> callback);
    }

    public interface Presenter {
        /**
         * The first six parameters line up by type with the Model's submit methods: a List of
         * String paths, a List of label maps, then four ints.
         */
        void saveAskDraft(List<String> localPath, List<Map<String, String>> localLists, int submitLocalImages, int messageModule, int typeId, int charshbackMessage, String paramsMessageId, String paramsTitleId, String paramsDescription, int paramsType);

        void updateAskDraft(List<String> localPath, List<Map<String, String>> localLists, int submitLocalImages, int messageModule, int typeId, int charshbackMessage, String paramsMessageId, String paramsTitleId, String paramsDescription, int paramsType, int paramsCourseId, int paramsClassId, String paramsClassName, int paramsTime);

        void release();
    }

    public interface View2 {
        void showAskQuestion(ZYAskQuestion askQuestion);

        void showToast(String message);

        void showLoading();

        void hideLoading();

        void showError(String error);

        void showAskResult(ZYAskQuestion result);

        void showAskMessage(String msg);
    }

}
