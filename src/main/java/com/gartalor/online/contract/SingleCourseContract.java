/*
 * Covers a single course page, whose View2 extends BaseView. The Model fetches a CourseSingleBean
 * and a ZYTiKuKaoShi exam record, both by int courseId through callbacks, and View2 has one
 * display method for each. Presenter.refreshCourse takes an int nToken.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.CourseSingleBean;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.net.BaseView;

public class SingleCourseContract {
    public interface View2 extends BaseView {
        void showLesson(CourseSingleBean courseSingleBean);

        void showExamPaper(ZYTiKuKaoShi examRecord);

        void showMessage(String message);

        void onAuthFailed(String message);
    }

    public interface Model {
        void getSingleCourse(int courseId,ResultCallback<CourseSingleBean> callback);

        void getExamRecord(int courseId,ResultCallback<ZYTiKuKaoShi> callback);
    }

    public interface Presenter{
        void selectCourse(int courseId);
        void refreshCourse(int nToken);
    }
}
