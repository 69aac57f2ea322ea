/*
 * Fetches the list of question types a user can pick when asking a question, and routes the
 * server's reply to one of three view methods. release() builds the user-identity parameters plus
 * a millisecond timestamp and posts them as JSON to the class-type endpoint. The reply is observed
 * on the main thread under the view's lifecycle. It is then checked in a fixed order: error code,
 * then message text, then the type list.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAskQuestionLabel;
import com.gartalor.online.contract.QuestionLabelContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AskQuestionTypePresenter implements QuestionLabelContract.Presenter {
    /**
     * Must implement LifecycleOwner, because release() casts it to bind the request to its
     * lifecycle.
     */
    private QuestionLabelContract.View2 view;

    public AskQuestionTypePresenter(QuestionLabelContract.View2 view2) {
        view = view2;
    }

    @Override
    public void release() {
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        // The timestamp travels inside the JSON body, since this endpoint call takes only the
        // method name, version and request JSON.
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        String json = params.toJson(params);
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchAskQuestionLabel("Common.DaYi.GetClassTypeList",
                        "1",
                        json
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAskQuestionLabel>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLabelMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYAskQuestionLabel askQuestion) {
                        // Order matters here. Code "100" wins even when a message is present. Any
                        // other non-empty message is treated as a tip and shown instead of the
                        // list. Only with no message is the type list shown, and a null list
                        // produces no view call at all.
                        if (askQuestion.getErrCode() != null && askQuestion.getErrCode().equals("100")) {
                            view.showError(askQuestion.getErrMsg());
                        } else if (askQuestion.getErrMsg() != null && !TextUtils.isEmpty(askQuestion.getErrMsg())) {// tips
                            view.showLabelMessage(askQuestion.getErrMsg());
                        } else {
                            if (askQuestion.getTiWenTypeList() != null) {
                                view.showQuestionLabel(askQuestion);
                            }
                        }
                    }
                }));
    }
}
