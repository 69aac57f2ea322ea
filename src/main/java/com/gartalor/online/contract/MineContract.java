/*
 * Declares the contract for the personal page. The Model loads a message count, a profile,
 * topic-specific info, check-in data and contact details, each through ResultCallback. View2 adds
 * one display method per result to BaseView, and the Presenter requests each part or refreshes
 * all.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYContacUs;
import com.gartalor.online.been.ZYMessAgeCountBean;
import com.gartalor.online.been.ZYMineInformation;
import com.gartalor.online.been.ZYQianDaoBean;
import com.gartalor.online.net.BaseView;

public class MineContract {

    public interface Model {
        void loadMessageCount(ResultCallback<ZYMessAgeCountBean> callback);

        /**
         * loadUserProfile and loadMineInfo both deliver ZYMineInformation, and View2 has the
         * single showMineInfo to display either.
         */
        void loadUserProfile(ResultCallback<ZYMineInformation> callback);

        void loadMineInfo(int topic, ResultCallback<ZYMineInformation> callback);

        void loadCheckIn(ResultCallback<ZYQianDaoBean> callback);

        void loadContactUs(ResultCallback<ZYContacUs> callback);
    }

    public interface View2 extends View {
        void showMessageCount(ZYMessAgeCountBean data);

        void showMineInfo(ZYMineInformation data);

        void showCheckIn(ZYQianDaoBean data);

        void showContactUs(ZYContacUs data);
    }

    /**
     * The view type MinePresenter takes. View2 extends it, so the screens that implement View2 can
     * be handed to that presenter.
     */
    public interface View extends BaseView {
        void showMessageCount(ZYMessAgeCountBean data);

        void showMineInfo(ZYMineInformation data);

        void showCheckIn(ZYQianDaoBean data);

        void showContactUs(ZYContacUs data);
    }

    public interface Presenter {
        void requestMessageCount();

        void requestMineInfo(int topic);

        void requestCheckIn();

        void requestContactUs();

        /**
         * Takes no arguments, unlike requestMineInfo, which needs a topic.
         */
        void refreshMine();
    }
}
