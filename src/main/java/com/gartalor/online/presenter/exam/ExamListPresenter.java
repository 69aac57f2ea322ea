/*
 * Fetches the exam list for a subject and checks a paper's ranking state for a
 * ModeJoinContract.ModeJoinView. Both methods send a signed request that carries only the auth
 * key, group id, AppId and one identifier. Each request runs on a new thread, returns to the main
 * thread and is disposed with the view's lifecycle. Error code "100" goes to showError, and other
 * responses go to onJoinSuccess or onJoinResult.
 */
package com.gartalor.online.presenter.exam;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.event.ModeJoinBean;
import com.gartalor.online.contract.v2.ModeJoinContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamListPresenter implements ModeJoinContract.ModeJoinPresenter {

    private ModeJoinContract.ModeJoinView view;

    public ExamListPresenter(ModeJoinContract.ModeJoinView view) {
        this.view=view;
    }

    @Override
    public void joinMode(String subjectId) {
        // hideLoading is called before the request, and each callback calls showLoading first, so
        // every request ends with one showLoading call whether it succeeds or fails.
        view.hideLoading();
        final RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        // Unlike the class-selection requests, no TimeStamp or UserTableId is sent here, so the
        // signed string depends only on these four values.
        params.put("SubjectId", subjectId);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchModeJoin("Common.TiKu.GetMoKaoDaSaiYiJieShuExamList", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ModeJoinBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ModeJoinBean modeJoinBean) {
                        view.showLoading();
                        // The null check comes first, so a null bean skips both branches and
                        // leaves the view with only the showLoading call.
                        if (modeJoinBean!=null&&modeJoinBean.getErrCode()!=null&&modeJoinBean.getErrCode().equals("100")){
                            view.showError(modeJoinBean.getErrMsg());

                        }else {
                            // Only the result data is passed on. A response with null data and no
                            // "100" code produces no callback.
                            if (modeJoinBean!=null&&modeJoinBean.getResultData()!=null){
                                view.onJoinSuccess(modeJoinBean.getResultData());
                            }

                        }

                    }
                }));
    }

    @Override
    public void joinModeWithCode(String code) {
        view.hideLoading();
        final RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        // The argument is sent as PaperId and also handed back to the view below, so the view
        // knows which paper the answer is for.
        params.put("PaperId", code);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCommonBean("Common.TiKu.GetMoKaoDaSaiPaiMingIsShow", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYCommonBean zyCommonBean) {
                        view.showLoading();
                        if (zyCommonBean!=null&&zyCommonBean.geterrCode()!=null&&zyCommonBean.geterrCode().equals("100")){
                            view.showError(zyCommonBean.geterrMsg());

                        }else {
                            // Any non-null bean that is not code "100" is passed on whole, with no
                            // check of its contents. The view must read the ranking flag itself.
                            if (zyCommonBean!=null){
                                view.onJoinResult(zyCommonBean,code);
                            }

                        }

                    }
                }));

    }
}
