/*
 * Describes course listing: Presenter forwards tmp, version, page_index and page_last unchanged to
 * Model, whose callback delivers ZYMyCourse to View2.showMyCourse.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYMyCourse;

public class MyCourseContract {

    public interface Model {
        void requestMyCourse(int tmp, int version, int page_index, int page_last, ResultCallback<ZYMyCourse> callback);
    }

    public interface Presenter {

        void loadMyCourse(int tmp,  int version, int page_index, int page_last);
    }

    public interface View2  {

        void showMyCourse(ZYMyCourse data);
        void showLoading();
    }


}
