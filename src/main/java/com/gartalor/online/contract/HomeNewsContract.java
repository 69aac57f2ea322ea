/*
 * Feeds the home news area: Presenter loads app news or live broadcast, Model fetches ZYAppNews or
 * ZYShouYeZhiBo through callbacks, and View2 shows each; unlike its siblings, View2 has no
 * showError.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAppNews;
import com.gartalor.online.been.ZYShouYeZhiBo;

public class HomeNewsContract {

    public interface Presenter {

        void loadAppNews();

        void loadLiveBroadcast();

    }

    public interface Model {
        void requestAppNews(ResultCallback<ZYAppNews> callback);

        void requestLiveBroadcast(ResultCallback<ZYShouYeZhiBo> callback);


    }

    public interface View2  {


        void showLoading();
        void hideLoading();
        void showMessage(String msg);
        void showAppNews(ZYAppNews result);
        void showLiveBroadcast(ZYShouYeZhiBo result);

    }


}
