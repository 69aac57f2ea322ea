/*
 * Declares the contract for an expiry listing. The Model loads the available types and a list
 * filtered by year and keyword, both wrapped in ZYBaseHttpObjectBean. View2 extends BaseView with
 * type and list display, and the Presenter can refresh or repeat the filtered request.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYExpireBeen;
import com.gartalor.online.net.BaseView;

import java.util.List;

public class ExpireContract {

    public interface Model {
        void loadExpireTypes(ResultCallback<ZYBaseHttpObjectBean<List<String>>> callback);

        /**
         * Both loads wrap their lists in ZYBaseHttpObjectBean, while View2 takes plain lists, so
         * each list must be taken from its wrapper before it is shown.
         */
        void loadExpireList(int year, String keyword, ResultCallback<ZYBaseHttpObjectBean<List<ZYExpireBeen>>> callback);
    }

    public interface View2 extends BaseView {
        void showExpireTypes(List<String> list);

        void showExpireList(List<ZYExpireBeen> data);
    }

    public interface Presenter {
        void refresh();

        void requestExpire(int year, String keyword);
    }
}
