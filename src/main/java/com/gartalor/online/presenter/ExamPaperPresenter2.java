/*
 * Sends three signed requests for saved exam papers and hands each reply to the view: deleting a
 * saved paper, saving a paper, and loading the favourites list. Each method fills a RequestParams
 * from the stored auth key, group id and call-specific values, signs it, and calls one ApiService
 * endpoint. The network work runs on an IO thread and replies come back on the main thread. The
 * view is the only shared state: it must also be a LifecycleOwner, because every subscription is
 * bound to its lifecycle through AutoDispose. Every reply is checked in the same order: error code
 * "100", then a non-empty message, then the payload.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.been.ZYTiKuShouCan;
import com.gartalor.online.contract.ExamCollectionContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 题库收藏功能业务层
 */
public class ExamPaperPresenter2 implements ExamCollectionContract.Presenter {

    /**
     * Set once in the constructor and never replaced. It serves as the display target and as the
     * lifecycle scope for every request, so it must be non-null and must implement LifecycleOwner,
     * or the cast in each request throws.
     */
    private ExamCollectionContract.View view;
    private ExamCollectionContract.Model paperModel;

    public ExamPaperPresenter2(ExamCollectionContract.View view) {
        this.view = view;
    }

    /**
     * 删除收藏的试卷
     */
    @Override
    public void submitPaperAnswers(String typeId, String paperId, String rid) {
        // hideLoading is called before the request is built, and both callbacks start with
        // showLoading, so each request that ends in a callback makes one call of each.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        // AppId is the same integer in every request in these presenters; changing it in one
        // method alone would make that request differ from the rest.
        params.put("AppId", 2106);
        params.put("PaperId", paperId);
        params.put("RId", rid);
        // TypeId is sent only by this delete request; savePaper sends the same fields without it.
        params.put("TypeId", typeId);
        params.put("ShouCangTypeId", "1");
        // Only the value returned by sign goes out with the call, so every field has to be put
        // before this line; a put after it would never reach the request.
        String sign = params.sign(params);
        // subscribeOn moves the call to an IO thread and observeOn delivers the callbacks on the
        // main thread, so the view can be touched directly inside them. AutoDispose drops the
        // subscription when the view's lifecycle ends.
        RetrofitClient.getInstance().create(ApiService.class)
                .fetchExamPaperState("Android.WangXiao.GetDeleteTExamPaper", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTExamPaperState>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYTExamPaperState paperList) {
                        view.showLoading();
                        // The code check comes first, so error code "100" with message "expired"
                        // gives showError("expired") and no toast.
                        if (paperList.getErrCode() != null && paperList.getErrCode().equals("100")) {
                            view.showError(paperList.getErrMsg());
                        } else if (paperList.getErrMsg() != null && !TextUtils.isEmpty(paperList.getErrMsg())) {
                            view.showToast(paperList.getErrMsg());
                        } else if (paperList.getResult() != null) {
                            // Reached only when the code is not "100", the message is null or
                            // empty, and a result exists; if the result is also null, the view
                            // gets nothing after showLoading.
                            view.showPaperState(paperList);
                        }
                    }
                }));

    }

    /**
     * 收藏试卷
     */
    @Override
    public void savePaper(String paperId, String rId) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        params.put("PaperId", paperId);
        params.put("RId", rId);
        params.put("ShouCangTypeId","1");
        String sign = params.sign(params);
        // Same shape as the delete call, but it uses fetchExamPaper, whose reply type is
        // ZYTExamPaper, and a successful reply goes to showPaper instead of showPaperState.
        RetrofitClient.getInstance().create(ApiService.class)
                .fetchExamPaper("Android.WangXiao.GetTExamPaper", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTExamPaper>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYTExamPaper paperList) {
                        view.showLoading();
                        if (paperList.getErrCode() != null && paperList.getErrCode().equals("100")) {
                            view.showError(paperList.getErrMsg());
                        } else if (paperList.getErrMsg() != null && !TextUtils.isEmpty(paperList.getErrMsg())) {
                            view.showToast(paperList.getErrMsg());
                        } else if (paperList.getResult() != null) {
                            view.showPaper(paperList);
                        }
                    }
                }));
    }

    /**
     * 刷新题库收藏夹
     */
    @Override
    public void refreshPaper() {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        // This list request is the only one in the class that adds UserTableId and a TimeStamp;
        // the save and delete requests send neither.
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String sign = params.sign(params);
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .fetchTiKuFavorites("Android.WangXiao.GetShiTiShouCangList", "2", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTiKuShouCan>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYTiKuShouCan s) {
                        view.showLoading();

                        // TextUtils.isEmpty treats null and "" alike, so the null case needs no
                        // separate test. For example, a null code with message "busy" falls
                        // through to the toast.
                        if (!TextUtils.isEmpty(s.geterrCode()) && s.geterrCode().equals("100")) {
                            view.showError(s.geterrMsg());
                        } else if (!TextUtils.isEmpty(s.geterrMsg())) {
                            view.showToast(s.geterrMsg());
                        } else {
                            // There is no payload check here: any reply without code "100" and
                            // without a message reaches showCollections.
                            view.showCollections(s);
                        }

                    }
                }));
    }
}
