/*
 * Reduces activation to one call each: Presenter.activate, a parameterless Model request returning
 * ZYActiveBeen, and View2.showActivate for that result.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYActiveBeen;

public class ActivateContract {


    public interface Presenter {
        void activate();
    }

    public interface Model {
        void requestActivate(ResultCallback<ZYActiveBeen> callback);
    }

    public interface View2  {
        void showActivate(ZYActiveBeen result);

    }

}
