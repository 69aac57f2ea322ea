/*
 * Declares the contract for course collections. The Model loads a user's collections wrapped in
 * ZYBaseHttpObjectBean, View2 adds their display to BaseView, and the Presenter request mirrors
 * the load by userId.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.CourseCollectionAndLectureColumnBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.net.BaseView;

import java.util.List;

public class CourseCollectionContract {

    public interface Model {
        void loadCourseCollections(String userId, ResultCallback<ZYBaseHttpObjectBean<List<CourseCollectionAndLectureColumnBeen>>> callback);
    }

    public interface View2 extends BaseView {
        /**
         * Unlike most views, this receives the whole wrapper rather than the unwrapped list, so
         * the view handles the envelope itself.
         */
        void showCourseCollections(ZYBaseHttpObjectBean<List<CourseCollectionAndLectureColumnBeen>> data);
    }

    public interface Presenter {
        void requestCourseCollections(String userId);
    }
}
