/*
 * Fetches two ranking lists for one paper and delivers both to the same ModeRankView callback.
 * loadRank gets a single list in one request, and loadRankByPage gets one page of 20 entries from
 * another remote method. Both responses arrive as ModeRankBean, so onRankLoaded receives 0 or 1 to
 * tell which request it came from. Requests run on a new thread, are observed on the main thread
 * and are disposed with the view's lifecycle.
 */
package com.gartalor.online.presenter.exam;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ModeRankBean;
import com.gartalor.online.contract.v2.ModeRankContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 单个人的排行 第一页
 * 整个人排行榜 列表
 */
public class RankPresenter implements ModeRankContract.ModeRankPresenter {

    private ModeRankContract.ModeRankView view;

    /**
     * Every request and callback below goes through view. It must also implement LifecycleOwner
     * for the cast used by AutoDispose.
     */
    public RankPresenter(ModeRankContract.ModeRankView view) {
        this.view=view;
    }

    @Override
    public void loadRank(String id) {
        // Unlike loadRankByPage, this method does not call hideLoading before sending, although
        // its callbacks still call showLoading.
        final RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        params.put("PaperId", id);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchModeRank("Common.TiKu.GetMoKaoDaSaiPaiHangBangGeRenList", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ModeRankBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ModeRankBean modeRankBean) {
                        view.showLoading();
                        // Code "100" goes to showError. Otherwise the bean is forwarded only if it
                        // and its result data are non-null.
                        if (modeRankBean!=null&&modeRankBean.getErrCode()!=null&&modeRankBean.getErrCode().equals("100")){
                            view.showError(modeRankBean.getErrMsg());

                        }else {
                            if (modeRankBean!=null&&modeRankBean.getResultData()!=null){
                                // Tag 0 marks the single-list response, so the view can tell it
                                // apart from paged results that use the same bean type.
                                view.onRankLoaded(0,modeRankBean);
                            }

                        }
                    }
                }));
    }

    @Override
    public void loadRankByPage(String id, int pageIndex) {
        view.hideLoading();
        final RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        params.put("PaperId", id);
        // PageSize is fixed at 20, so the caller steps only pageIndex. For example, loading the
        // next page means calling again with pageIndex one higher.
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 20);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchModeRank("Common.TiKu.GetMoKaoDaSaiPaiHangBangZongList", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ModeRankBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ModeRankBean modeRankBean) {
                        view.showLoading();
                        if (modeRankBean!=null&&modeRankBean.getErrCode()!=null&&modeRankBean.getErrCode().equals("100")){
                            view.showError(modeRankBean.getErrMsg());

                        }else {
                            if (modeRankBean!=null&&modeRankBean.getResultData()!=null){
                                // Tag 1 marks a paged response. The whole bean is passed on, not
                                // just its result data.
                                view.onRankLoaded(1,modeRankBean);
                            }

                        }

                    }
                }));
    }
}
