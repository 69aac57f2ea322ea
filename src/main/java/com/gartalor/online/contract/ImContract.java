/*
 * Declares the contract for instant messaging. The Model loads the current user, a teacher, a user
 * list and performs a login, all wrapped in ZYBaseHttpObjectBean. View2 adds display for each to
 * BaseView, and the Presenter requests a teacher, logs in, connects and disconnects.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.EaseIMCurrentUser;
import com.gartalor.online.been.EaseIMTeacherBeen;
import com.gartalor.online.been.EaseIMUserBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.net.BaseView;

import java.util.List;

public class ImContract {

    public interface Model {
        void loadCurrentUser(ResultCallback<ZYBaseHttpObjectBean<EaseIMCurrentUser>> callback);

        void loadImTeacher(String userId, ResultCallback<ZYBaseHttpObjectBean<EaseIMTeacherBeen>> callback);

        void loadImUsers(ResultCallback<ZYBaseHttpObjectBean<List<EaseIMUserBeen>>> callback);

        /**
         * Six positional Strings precede the callback, and Presenter.sendLoginIm takes them in the
         * same order. Any swap compiles silently. The raw ZYBaseHttpObjectBean fixes no payload
         * type.
         */
        void loginIm(String phone, String realname, String sex, String price, String areaCode,
                     String mobile, ResultCallback<ZYBaseHttpObjectBean> callback);
    }

    public interface View2 extends BaseView {
        void showImResult(ZYBaseHttpObjectBean data);

        /**
         * Receives the whole wrapper, while showImTeacher and showImUsers receive unwrapped
         * values.
         */
        void showCurrentUser(ZYBaseHttpObjectBean<EaseIMCurrentUser> data);

        void showImTeacher(EaseIMTeacherBeen data);

        void showImUsers(List<EaseIMUserBeen> data);
    }

    public interface Presenter {
        void requestImTeacher(String s);

        void sendLoginIm(String phone, String realname, String sex, String price, String areaCode, String mobile);

        void disconnectIm();


        void connectIm();
    }
}
