/*
 * Loads the question-type drill columns of an exam (its subjects, each with the question types its
 * bank holds) for the bank home's drill dialog. release sends the signed user fields and the exam
 * id, and hands the reply to SpecialColumnContract.View2.showSpecialColumn.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhuanLian;
import com.gartalor.online.contract.SpecialColumnContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for one exam's drill columns: the exam id is fixed at construction, and each release
 * call sends one request for it.
 */
public class SpecialColumnPresenter implements SpecialColumnContract.Presenter {

    private SpecialColumnContract.View2 view;
    private int examId;

    /**
     * view must also be a LifecycleOwner, because release casts it to scope the request; any other
     * view makes that cast throw ClassCastException.
     */
    public SpecialColumnPresenter(SpecialColumnContract.View2 view, int examId) {
        this.view = view;
        this.examId = examId;
    }

    @Override
    public void release() {
        // hideLoading runs before the request and showLoading runs once a reply or failure
        // arrives, so the two calls bracket each request.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        // examId goes out as a JSON number under the key SubjectId, so the text reads like
        // {...,"SubjectId":12,"TimeStamp":"1700000000000","AppId":2106}.
        params.put("SubjectId", examId);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String sign = params.sign(params);
        // The request runs on an IO thread and both callbacks run on the main thread; AutoDispose
        // drops the reply once the view's lifecycle reaches the matching end event, so no callback
        // touches a finished screen.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchZhuanLian("Android.WangXiao.GetTiXingZhuanLianList", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhuanLian>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYZhuanLian bean) {
                        view.showLoading();
                        // errCode "100" is tested first, so an invalid-session reply that also
                        // carries an errMsg goes to showError rather than to a toast; only a reply
                        // with neither reaches showSpecialColumn.
                        if ("100".equals(bean.getErrCode())) {
                            view.showError(bean.getErrMsg());
                        } else if (!TextUtils.isEmpty(bean.getErrMsg())) {
                            view.showToast(bean.getErrMsg());
                        } else {
                            view.showSpecialColumn(bean);
                        }
                    }
                }));
    }
}
