/*
 * Declares the contract for learnt courses. The Model offers a full load and a page load with
 * identical filter lists, both delivering ZYCourseLearnt. View2 shows each result through its own
 * method, and the Presenter requests mirror the loads.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCourseLearnt;

public class CourseLearntContract {

    public interface Model {
        /**
         * Nine int filters in a fixed order precede the callback. All share one type, so a swapped
         * argument still compiles. The same order repeats in loadCourseLearntPage and both
         * Presenter requests.
         */
        void loadCourseLearnt(int grade_id, int studyId, int categoryId, int subjectId, int keshi, int types, int isAttend, int status, int userId, ResultCallback<ZYCourseLearnt> callback);

        void loadCourseLearntPage(int grade_id, int studyId, int categoryId, int subjectId, int keshi, int types, int isAttend, int status, int userId, ResultCallback<ZYCourseLearnt> callback);
    }

    public interface View2 {
        void showCourseLearnt(ZYCourseLearnt data);

        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        /**
         * Page results go here rather than to showCourseLearnt.
         */
        void showCourseLearntPage(ZYCourseLearnt data);
    }

    public interface Presenter {
        void requestCourseLearnt(int grade_id, int studyId, int categoryId, int subjectId, int keshi, int types, int isAttend, int status, int userId);

        void requestCourseLearntPage(int grade_id, int studyId, int categoryId, int subjectId, int keshi, int types, int isAttend, int status, int userId);
    }
}
