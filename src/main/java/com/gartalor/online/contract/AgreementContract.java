/*
 * Serves agreements: Model fetches ZYAgreementBean either by version and language or by sub, and
 * both results go to the single View2.showAgreement.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAgreementBean;

public class AgreementContract {

    public interface Presenter {

        void loadAgreement(String version,String language);

        void loadAgreementByType(String sub);

    }

    public interface Model {
        void requestAgreementByType(String sub,ResultCallback<ZYAgreementBean> callback);
        void requestAgreement(String version, String language, ResultCallback<ZYAgreementBean> callback);
    }

    public interface View2  {
        void showAgreement(ZYAgreementBean data);

    }

    /**
     * Implemented by the main fragment, which hands itself to AgreementPresenter as a View2.
     */
    public interface View extends View2 {
    }

}
