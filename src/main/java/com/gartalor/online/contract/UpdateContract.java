/*
 * Declares the contract for app updates. The Model checks for an UpdateInfo, View2 shows the
 * result, and the Presenter installs through an Activity.
 */
package com.gartalor.online.contract;

import android.app.Activity;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.UpdateInfo;

public class UpdateContract {

    public interface Model {
        void checkUpdate(ResultCallback<UpdateInfo> callback);
    }

    public interface View2 {


        /**
         * Takes the nested ResultDataBean rather than the whole UpdateInfo the callback delivers.
         */
        void showUpdateInfo(UpdateInfo.ResultDataBean data);


    }

    public interface Presenter {
        void installUpdate(Activity activity);
    }
}
