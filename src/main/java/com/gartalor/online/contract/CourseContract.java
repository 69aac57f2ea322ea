/*
 * Covers course lists, handouts and the user's own courses. The Model offers two ZYCourse queries,
 * a handout query wrapped in ZYBaseHttpObjectBean, and a ZYMyCourse query, all answering through
 * callbacks. View2 takes the handout list unwrapped and has its own method for each result, plus
 * showCourseCount. Every Presenter method takes only ints.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.HandoutDataBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYCourse;
import com.gartalor.online.been.ZYMyCourse;

import java.util.List;

public class CourseContract {
    public interface View2{
        void showCourse(ZYCourse course);
        void showHandouts(List<HandoutDataBeen> list);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
        void showCourseCount(int classAlId);
        void showMyCourses(ZYMyCourse myCourse);
    }

    public interface Presenter{
        void selectCourse(int courseId, int categoryId, int statusId, int page, int courseType);
        void onCourseClick(int courseTitle, int lecturerName, int lecturerId);
        void filterCourse(int categoryId, int statusId, int coursePrice, int questionTitle, int page, int courseType);
        /**
         * Takes six ints in a different order from getMyCourses, which puts page before
         * courseType.
         */
        void filterMyCourse(int categoryId, int statusId, int courseTag, int courseType, int page, int tags);
    }

    public interface Model{
        /**
         * getCourseByType takes the same leading ids but puts page before courseType and has no
         * categoryId, so callers must match arguments by name.
         */
        void getCourseList(int courseId, int classAlId, int statusId, int courseType, int page, int categoryId, ResultCallback<ZYCourse> callback);

        void getHandouts(int courseId, int status, int lecturerId, ResultCallback<ZYBaseHttpObjectBean<List<HandoutDataBeen>>> callback);

        void getCourseByType(int courseId, int classAlId, int statusId, int page, int courseType,ResultCallback<ZYCourse> callback);
        void getMyCourses(int categoryId, int statusId, int courseTag, int page, int courseType, int tags, ResultCallback<ZYMyCourse> callback);
    }
}
