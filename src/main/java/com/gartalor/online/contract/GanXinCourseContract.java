/*
 * Declares the contract for a single course listing. The Model loads a ZYGanXinQUCourse through
 * ResultCallback, View2 adds its display to BaseView, and the Presenter only refreshes.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYGanXinQUCourse;
import com.gartalor.online.net.BaseView;

public class GanXinCourseContract {

    public interface Model {
        void loadGanXinCourse(ResultCallback<ZYGanXinQUCourse> callback);
    }

    public interface View2 extends BaseView {
        void showGanXinCourse(ZYGanXinQUCourse data);
    }

    public interface Presenter {
        void refresh();
    }
}
