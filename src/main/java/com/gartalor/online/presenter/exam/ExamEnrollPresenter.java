/*
 * Handles enrollment and the exam list for the mock exam screen behind a ModeContract.View2.
 * requestMode sends a signed enrollment request and returns the result with the pid argument.
 * toggleMode fetches the exam list for a subject and shows it only when the paper list is present.
 * Both run on the io scheduler, are observed on the main thread and are disposed with the view's
 * lifecycle. Error code "100" goes to showError.
 */
package com.gartalor.online.presenter.exam;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.BaseResult;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYModeBean;
import com.gartalor.online.contract.ModeContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 模考大赛报名
 */
public class ExamEnrollPresenter implements ModeContract.Presenter {

    private ModeContract.View2 view;

    public ExamEnrollPresenter(ModeContract.View2 view) {
    this.view=view;
    }

    /**
     * The arguments map to server keys in this order: id becomes erJiID, typeId becomes PaperId
     * and pid becomes TypeId. pid is also handed back to the view with the result.
     */
    @Override
    public void requestMode(String pid, String id, String typeId) {

        //用id提交报名请求

        view.hideLoading();

        final RequestParams params=new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        params.put("erJiID",id);
        params.put("PaperId",typeId);
        params.put("TypeId",pid);

        // All parameters, including the fresh TimeStamp, are put before this call, so the signed
        // string covers them all.
        String req=params.sign(params);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchBaseRecordByName("Common.TiKu.MoKaoBaoMing","1",req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<BaseResult>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);

                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        view.showLoading();
                        // There is no result-data check in this method. Anything that is not code
                        // "100", including a null result, goes to showModeResult along with pid.
                        if (baseResult!=null&&baseResult.getErrCode()!=null&&baseResult.getErrCode().equals("100")){
                            view.showError(baseResult.getErrMsg());
                        }else {
                              view.showModeResult(baseResult,pid);
                          }

                    }
                }));
    }


    @Override
    public void toggleMode(String id, boolean isFirst) {


        //根据id切换模考大赛列表
        if (isFirst ){
            view.hideLoading();
        }
        final RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // The id argument is sent as SubjectId, and this request has no PaperId or TypeId.
        params.put("SubjectId", id);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchMode("Common.TiKu.GetMoKaoDaSaiExamList", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYModeBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYModeBean zyModeBean) {
                        view.showLoading();
                        // Code "100" goes to showError. A null bean matches neither branch and
                        // leaves the view with only showLoading.
                        if (zyModeBean!=null&&zyModeBean.getErrCode()!=null&&zyModeBean.getErrCode().equals("100")){
                            view.showError(zyModeBean.getErrMsg());

                        }else {
                            if (zyModeBean!=null&&zyModeBean.getResultData()!=null){
                                // The data is shown only when the paper list inside it is
                                // non-null. A response with data but a null paper list produces no
                                // view call.
                                if (zyModeBean.getResultData().getPaperList()!=null){
                                    view.showMode(zyModeBean.getResultData());
                                }
                            }
                        }

                    }
                }));

    }
}
