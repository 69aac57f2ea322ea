/*
 * Loads the user's course agreements, e-mails selected agreements to a recipient, and loads a sign
 * list, each through one signed ApiService call whose reply goes to the view. Every method builds
 * RequestParams from stored user values plus its arguments and a millisecond timestamp, then signs
 * them. The call runs on an IO thread, and callbacks run on the main thread, scoped to the view's
 * lifecycle. selectAgreement and release both decode into CourseAgreementInfo and both end in
 * showAgreement. The send call has its own reply type and a shorter error check.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.CourseAgreementInfo;
import com.gartalor.online.been.CourseAgreementSendInfo;
import com.gartalor.online.contract.CourseAgreementContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程协议业务层
 */
public class AgreementPresenter2  implements CourseAgreementContract.Presenter{
    /**
     * Set only by the constructor. It must implement LifecycleOwner, because each request casts it
     * to one for AutoDispose.
     */
    private CourseAgreementContract.View view;

    public AgreementPresenter2(CourseAgreementContract.View view) {
        this.view = view;
    }

    @Override
    public void selectAgreement(String protocolCategory) {
        // hideLoading is called before the request starts, and each callback calls showLoading
        // first, whichever way the reply turns out.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        // The caller's category is passed through unchanged; the same value type is sent again by
        // saveAgreement.
        params.put("ProtocolCategory",protocolCategory);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // Only the signed value is passed to the endpoint, so every parameter must be put before
        // this point.
        final String sign = params.sign(params);

        // The request runs on an IO thread. Results come back on the main thread so the view can
        // be updated, and the subscription is disposed with the view's lifecycle.
        RetrofitClient.getInstance().
                create(ApiService.class)
                .fetchCourseAgreement("Common.Users.GetUserXieYiList_New","1",sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<CourseAgreementInfo>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(CourseAgreementInfo agreementInfo) {
                        view.showLoading();
                        // Each check first tests agreementInfo for null, so a null reply skips
                        // both error branches rather than throwing.
                        if (agreementInfo != null && agreementInfo.getErrCode() != null && agreementInfo.getErrCode().equals("100")){
                            view.showError(agreementInfo.getErrMsg());
                        }else if (agreementInfo !=null && (agreementInfo.getErrMsg() != null && !TextUtils.isEmpty(agreementInfo.getErrMsg()))){
                            view.showToast(agreementInfo.getErrMsg());
                        }else {
                            // Reached on a null reply as well as on a good one, so showAgreement
                            // has to accept null.
                            view.showAgreement(agreementInfo);
                        }

                    }
                }));

    }

    @Override
    public void saveAgreement(int isAll, String xieYiList, String recipient,String protocolCategory) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // IsAll is sent as an int, while the agreement list and recipient are passed as given.
        // This request carries no UserTableId, unlike selectAgreement.
        params.put("IsAll",isAll);
        params.put("XieYiList",xieYiList);
        params.put("ProtocolCategory",protocolCategory);
        params.put("Recipient",recipient);
        final String sign = params.sign(params);
        // The reply decodes as CourseAgreementSendInfo, not CourseAgreementInfo, and goes to
        // showSendResult.
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .fetchCourseAgreementDispatch("Common.Users.SendXieYiEmail_New","1",sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<CourseAgreementSendInfo>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(CourseAgreementSendInfo sendInfo) {
                        view.showLoading();
                        // Only code "100" is treated as an error here. A reply with any other code
                        // and a non-empty message goes to showSendResult with no toast, and so
                        // does a null reply.
                        if (sendInfo != null && sendInfo.getErrCode() != null && sendInfo.getErrCode().equals("100")){
                            view.showError(sendInfo.getErrMsg());
                        }else {
                            view.showSendResult(sendInfo);
                        }
                    }
                }));
    }

    @Override
    public void release() {
        // This method takes no arguments and sends only the common user fields and a timestamp,
        // for the sign-list endpoint.
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);

        final String sign = params.sign(params);
        // It reuses fetchCourseAgreement and CourseAgreementInfo, so its reply goes to the same
        // showAgreement as selectAgreement, and the view gets no sign of which request produced
        // it.
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .fetchCourseAgreement("Order.OrderInfo.GetSignList","1",sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<CourseAgreementInfo>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(CourseAgreementInfo agreementInfo) {
                        view.showLoading();
                        // Same order of checks as selectAgreement: code "100" gives showError, a
                        // non-empty message gives a toast, and anything else, null included, goes
                        // to showAgreement.
                        if (agreementInfo != null && agreementInfo.getErrCode() != null && agreementInfo.getErrCode().equals("100")) {
                            view.showError(agreementInfo.getErrMsg());
                        } else if (agreementInfo !=null && (agreementInfo.getErrMsg() != null && !TextUtils.isEmpty(agreementInfo.getErrMsg()))) {
                            view.showToast(agreementInfo.getErrMsg());
                        } else {
                            view.showAgreement(agreementInfo);
                        }
                    }
                }));

    }
}
