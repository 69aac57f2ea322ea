/*
 * Describes the home screen: Presenter triggers loads of home data, banner, paged data, countdown
 * and message count; Model fetches results through typed ResultCallbacks; View2 renders them.
 * requestHomeData and requestHomeDataPage both deliver ZYHomeDataBean, matched by showHomeData and
 * showHomeDataPage, so one bean type serves both the full load and a page load.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.BannerAdBean;
import com.gartalor.online.been.HomeTabBean;
import com.gartalor.online.been.ZYCountDownBean;
import com.gartalor.online.been.ZYHomeDataBean;
import com.gartalor.online.been.ZYMessAgeCountBean;

public class HomeContract {


    public interface Presenter {
        void loadHomeData(int tag, int version);
        void  loadBanner(int version);
        /**
         * The public modifier changes nothing; interface methods are public anyway.
         */
        public void loadHomeDataPage(int version);
        void loadCountDown(int type);

        void loadMessageCount(int versionTag);
    }

    public interface Model {
        void requestHomeData(int tag ,int version, ResultCallback<ZYHomeDataBean> callback);
        void requestBanner(int tmp,ResultCallback<BannerAdBean> callback);
        void requestHomeDataPage(int page,ResultCallback<ZYHomeDataBean> callback);
        void requestCountDown(int page,ResultCallback<ZYCountDownBean> callback);
    }

    public interface View2 {
        void showBanner(BannerAdBean data);
        void showHomeData(ZYHomeDataBean data);
        void showCountDown(ZYCountDownBean countDownBean);
        void showToast(String msg);
        void showHomeTab(HomeTabBean data);
        void showLoading();
        void hideLoading();
        void showError(String msg);
        void showHomeDataPage(ZYHomeDataBean  data);
        void showMessageCount(ZYMessAgeCountBean data);
    }

}
