/*
 * Handles privacy: Presenter loads the policy or the agree-privacy data by version and language,
 * Model returns ZYPrivacyPolicyBean or ZYAgreePrivacyBean through callbacks, and View2 has one
 * show method for each.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAgreePrivacyBean;
import com.gartalor.online.been.ZYPrivacyPolicyBean;

public class PrivacyPolicyContract {

    public interface Presenter {

        void loadPrivacyPolicy(String ver,String language);//隐私政策

        void loadAgreePrivacy(String version, String language);

    }

    public interface Model {
        void requestPrivacyPolicy(String version, String language, ResultCallback<ZYPrivacyPolicyBean> callback);

        void requestAgreePrivacy(String s, String s1, ResultCallback<ZYAgreePrivacyBean> callback);

    }

    public interface View2  {
        void showPrivacyPolicy(ZYPrivacyPolicyBean data);

        void showAgreePrivacy(ZYAgreePrivacyBean data);

    }

}
