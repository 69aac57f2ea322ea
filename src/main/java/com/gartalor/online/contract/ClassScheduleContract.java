/*
 * Declares the contract for a class schedule. The Model loads a ClassScheduleBean for a class id
 * and date, View2 adds its display to BaseView, and the Presenter request mirrors the load.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ClassScheduleBean;
import com.gartalor.online.net.BaseView;

public class ClassScheduleContract {

    public interface Model {
        /**
         * Both classId and date are Strings, so their format is not checked by this signature.
         */
        void loadClassSchedule(String classId, String date, ResultCallback<ClassScheduleBean> callback);
    }

    public interface View2 extends BaseView {
        void showClassSchedule(ClassScheduleBean data);
    }

    public interface Presenter {
        void requestClassSchedule(String classId, String date);
    }
}
