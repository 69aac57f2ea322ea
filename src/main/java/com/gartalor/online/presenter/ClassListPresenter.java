/*
 * Loads the class list for one subject and hands it to a ClassContract.View2. selectClass signs
 * RequestParams holding the stored credentials, subjectId and the requested class type, and posts
 * them as Android.WangXiaoV2.GetClassList. The reply goes through a ResponseObserver tied to the
 * view, which must also be a LifecycleOwner.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYClass;
import com.gartalor.online.contract.ClassContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;
import com.gartalor.online.api.AppPreferences;

/**
 * 说明：班级列表的网络请求Presenter类
 */
public class ClassListPresenter implements ClassContract.Presenter {

    private ClassContract.View2 view;
    /**
     * Set at construction, so every selectClass call on this instance asks for the same subject.
     */
    private int subjectId;

    public ClassListPresenter(int subjectId, ClassContract.View2 view) {
        this.view = view;
        this.subjectId = subjectId;
    }

    /**
     * 获取班级列表
     */
    @Override
    public void selectClass(int classType) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("SubjectId", subjectId);
        // Modal is always 1 here; only ClassType changes between calls.
        params.put("Modal", 1);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("ClassType", classType);
        params.put("AppId", 2106);
        String req = params.sign(params);
        RetrofitClient.getInstance().create(ApiService.class).fetchClass("Android.WangXiaoV2.GetClassList", "1", req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYClass>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYClass result) {

                        view.showLoading();
                        // errCode "100" goes to showError; otherwise a non-empty errMsg is
                        // toasted; otherwise non-null result data goes to showClassDetail; if none
                        // of these holds, the view is left as it is. isEmpty also covers a null
                        // errCode.
                        if (!TextUtils.isEmpty(result.geterrCode()) && result.geterrCode().equals("100")) {
                            view.showError(result.geterrMsg());
                        } else if (result.geterrMsg() != null && !TextUtils.isEmpty(result.geterrMsg())) {
                            view.showToast(result.geterrMsg());
                        } else if (result.getResultData() != null) {
                            view.showClassDetail(result);
                        }
                    }
                }));
    }
}
