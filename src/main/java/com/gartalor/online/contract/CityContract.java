/*
 * Declares the contract for a city list. The Model loads a ZYGetCity, View2 adds list display to
 * BaseView, and the Presenter only refreshes.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYGetCity;
import com.gartalor.online.net.BaseView;

import java.util.List;

public class CityContract {

    public interface Model {
        void loadCities(ResultCallback<ZYGetCity> callback);
    }

    public interface View2 extends BaseView {
        /**
         * Takes the DataBean list, not the whole ZYGetCity the Model delivers.
         */
        void showCityData(List<ZYGetCity.DataBean> data);

        void onAuthInvalid(String msg);
    }

    public interface Presenter {
        void refresh();
    }
}
