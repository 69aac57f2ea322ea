/*
 * Covers course playback: Model.getPlayDomain takes nToken and wraps a ZYCoursePlayDomainBeen in
 * ZYBaseHttpObjectBean. View2.showPlayDomain takes the unwrapped bean, so the Presenter must
 * unwrap it before display.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYCoursePlayDomainBeen;

public class CoursePlayContract {
    public interface Model {
        void getPlayDomain(String nToken, ResultCallback<ZYBaseHttpObjectBean<ZYCoursePlayDomainBeen>> callback);
    }

    public interface Presenter {
        void selectPlayDomain(String phoneNumber);
    }

    public interface View2 {
        void showPlayDomain(ZYCoursePlayDomainBeen result);
    }
}
