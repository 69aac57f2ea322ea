/*
 * Declares the contract for modes. The Model loads modes by id and submits a mode choice that
 * answers with BaseResult. View2 shows the mode data and the submit result, and the Presenter
 * requests or toggles a mode.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.BaseResult;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYModeBean;
import com.gartalor.online.net.BaseView;

public class ModeContract {

    public interface Model {
        void loadModes(String modeId, ResultCallback<ZYModeBean> callback);

        /**
         * Presenter.requestMode takes the same three Strings in the same order, so they can be
         * forwarded as they are.
         */
        void submitMode(String modelId, String ke, String falg, ResultCallback<BaseResult> callback);
    }

    public interface View2 extends BaseView {
        /**
         * Takes the nested ResultDataBean, not the whole ZYModeBean that loadModes delivers.
         */
        void showMode(ZYModeBean.ResultDataBean data);

        void showModeResult(BaseResult data, String message);
    }

    public interface Presenter {
        void requestMode(String modelId, String ke, String falg);

        void toggleMode(String mode, boolean isPlaying);


    }
}
