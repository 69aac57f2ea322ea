/*
 * Loads class and exam-list choices for a subject id and hands them to a TikuContract.TikuView.
 * Each of the four methods builds RequestParams from the stored auth key, table id and group id,
 * the subject id, a millisecond timestamp and AppId 2106. It signs them and calls an ApiService
 * method named by a server operation string. Replies are observed on the main thread and bound to
 * the view's lifecycle, which requires the view to be a LifecycleOwner. Every success callback
 * routes the same way: error code "100" goes to showError, any other non-empty message becomes a
 * toast, and only a reply with neither and with non-null result data is delivered to the view.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYChooseTiKu;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.contract.TikuContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SubjectPresenter implements TikuContract.TikuPresenter {

    /**
     * The sole receiver of every result. Callbacks read it after the calling method has returned.
     */
    private TikuContract.TikuView view;
    private TikuContract.TikuModel subjectView;

    public SubjectPresenter(TikuContract.TikuView view) {
        this.view = view;
    }

    @Override
    public void selectTikuSubject(int subject_id) {
        // hideLoading runs before the request, and each callback starts with showLoading, on
        // success and on error alike.
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("SubjectId", subject_id);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // IsError 0 is sent only by this request. The other three methods send the same fields
        // without it.
        params.put("IsError", 0);

        // Only signStr is passed to the api, so the params must be complete at this point.
        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // "Android.KaoYan.GetChooseClass" goes through fetchCommonClass and yields a
        // ZYCommonClassBean. The other three methods share fetchChooseTiKu and ZYChooseTiKu and
        // differ only in their operation string.
        apiService.fetchCommonClass("Android.KaoYan.GetChooseClass", "1", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonClassBean>() {
                    @Override
                    public void onError(String message) {

                        view.showLoading();
                        // The message is shown as received, with no emptiness check, unlike the
                        // server-message branch in onSuccess.
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYCommonClassBean zyCommonClassBean) {

                        view.showLoading();
                        // Order matters here: code "100" wins even when a message is present, so
                        // code "100" with message "expired" goes to showError, not a toast. Code
                        // "0" with message "" skips both branches and reaches the data check.
                        if (zyCommonClassBean.getErrCode() != null && zyCommonClassBean.getErrCode().equals("100")) {

                            view.showError(zyCommonClassBean.getErrMsg());

                        } else if (zyCommonClassBean.getErrMsg() != null && !TextUtils.isEmpty(zyCommonClassBean.getErrMsg())) {
                            // Reached when the code is null or not "100" but a non-empty message
                            // is present. Such a reply is never delivered as data, even if it
                            // carries result data.
                            view.showToast(zyCommonClassBean.getErrMsg());
                        } else {
                            // With no error code and no message, null result data leads to no view
                            // call besides showLoading.
                            if (zyCommonClassBean.getResultData() != null) {
                                view.onClassesLoaded(zyCommonClassBean);
                            }
                        }

                    }
                }));
    }

    @Override
    public void selectTikuVersion(int subject_id) {
        // Builds the same request as selectTikuSubject without IsError. The reply type is
        // ZYChooseTiKu, and success goes to onTikuLoaded.
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("SubjectId", subject_id);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);

        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // "Common.TiKu.GetChooseExamListNewUpdate" is the only difference from selectClass, which
        // sends "Common.TiKu.GetChooseExamListNew".
        apiService.fetchChooseTiKu("Common.TiKu.GetChooseExamListNewUpdate", "1", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYChooseTiKu>() {
                    @Override
                    public void onError(String message) {

                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYChooseTiKu zyChooseTiKu) {

                        view.showLoading();
                        // Same precedence as in selectTikuSubject: code "100" first, then any
                        // non-empty message, then non-null result data.
                        if (zyChooseTiKu.getErrCode() != null && zyChooseTiKu.getErrCode().equals("100")) {

                            view.showError(zyChooseTiKu.getErrMsg());

                        } else if (zyChooseTiKu.getErrMsg() != null && !TextUtils.isEmpty(zyChooseTiKu.getErrMsg())) {
                            view.showToast(zyChooseTiKu.getErrMsg());
                        } else {
                            if (zyChooseTiKu.getResultData() != null) {
                                // The whole reply object is passed to the view, not just its
                                // result data.
                                view.onTikuLoaded(zyChooseTiKu);
                            }
                        }

                    }
                }));
    }

    @Override
    public void selectTikuGrade(int subject_id) {
        // Shares fetchChooseTiKu, the reply type and onTikuLoaded with selectTikuVersion and
        // selectClass, so the view cannot tell these three results apart by callback.
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("SubjectId", subject_id);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);

        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // The operation here is "Android.KaoYan.GetChooseClassUpDate", the same prefix as
        // selectTikuSubject's "Android.KaoYan.GetChooseClass", yet the reply is read as
        // ZYChooseTiKu.
        apiService.fetchChooseTiKu("Android.KaoYan.GetChooseClassUpDate", "1", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYChooseTiKu>() {
                    @Override
                    public void onError(String message) {

                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYChooseTiKu zyChooseTiKu) {

                        view.showLoading();
                        // Same routing as the other success callbacks: a reply that has result
                        // data but also a non-empty message still ends as a toast.
                        if (zyChooseTiKu.getErrCode() != null && zyChooseTiKu.getErrCode().equals("100")) {

                            view.showError(zyChooseTiKu.getErrMsg());

                        } else if (zyChooseTiKu.getErrMsg() != null && !TextUtils.isEmpty(zyChooseTiKu.getErrMsg())) {
                            view.showToast(zyChooseTiKu.getErrMsg());
                        } else {
                            if (zyChooseTiKu.getResultData() != null) {
                                view.onTikuLoaded(zyChooseTiKu);
                            }
                        }

                    }
                }));
    }

    @Override
    public void selectClass(int subject_id) {

        // Repeats selectTikuVersion's request field for field, with the operation
        // "Common.TiKu.GetChooseExamListNew".
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("SubjectId", subject_id);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);

        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.fetchChooseTiKu("Common.TiKu.GetChooseExamListNew", "1", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYChooseTiKu>() {
                    @Override
                    public void onError(String message) {

                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYChooseTiKu zyChooseTiKu) {

                        view.showLoading();
                        if (zyChooseTiKu.getErrCode() != null && zyChooseTiKu.getErrCode().equals("100")) {

                            view.showError(zyChooseTiKu.getErrMsg());

                        } else if (zyChooseTiKu.getErrMsg() != null && !TextUtils.isEmpty(zyChooseTiKu.getErrMsg())) {
                            view.showToast(zyChooseTiKu.getErrMsg());
                        } else {
                            if (zyChooseTiKu.getResultData() != null) {
                                // A reply whose result data is null is dropped after showLoading,
                                // with no toast.
                                view.onTikuLoaded(zyChooseTiKu);
                            }
                        }

                    }
                }));
    }


}
