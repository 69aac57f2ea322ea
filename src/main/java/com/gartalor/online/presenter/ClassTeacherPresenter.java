/*
 * Submits a rating of a class teacher with optional images, and loads the list of class teachers,
 * for one view. The rating is signed into a req string and sent as multipart parts, plus one part
 * per image. The list is fetched with a signed query. Both replies arrive on the main thread,
 * scoped by AutoDispose to the view, which must be a LifecycleOwner. Each reply is routed to
 * showError, showToast or a display method depending on its error code and message.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYMyBanZhuRenIfo;
import com.gartalor.online.been.ZYTeacherEvaluateBean;
import com.gartalor.online.contract.TeacherEvaluateContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;

public class ClassTeacherPresenter implements TeacherEvaluateContract.Presenter {

    private TeacherEvaluateContract.View2 view;

    public ClassTeacherPresenter(TeacherEvaluateContract.View2 view) {
        this.view = view;
    }

    @Override
    public void requestTeacherEvaluate(List<String> imgKeyList, List<Map<String, String>> imagList, String teacherId, String teacherName, int serviceRatingBar, int pushRatingBar, int fulfilRatingBar, String evaluateText) {
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("HeadTeacherId", teacherId);
        params.put("UserName", teacherName);
        params.put("AppId", 2106);
        params.put("Service", serviceRatingBar);
        params.put("Notice", pushRatingBar);
        params.put("Process", fulfilRatingBar);
        params.put("Content", evaluateText);
        // ImgCount always equals the number of image parts added below, so the two stay in step.
        params.put("ImgCount", imagList.size());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        // Unlike the other requests in these presenters, no TimeStamp or UserTableId is put before
        // signing.
        String req = params.sign(params);

        // The method name and version travel as their own parts beside the signed req string, not
        // inside it.
        MultipartBuilder builder = MultipartBuilder
                .getInstance()
                .addPart("method", "Android.WangXiao.BanZhuRenPingJia")
                .addPart("v", "1")
                .addPart("req", req);

        for (int i = 0; i < imagList.size(); i++) {
            // Each image becomes a part named by its key and holding the map's ImageData value. A
            // map without that entry passes null to addPart.
            builder.addPart(imgKeyList.get(i), imagList.get(i).get("ImageData"));
        }

        Map<String, RequestBody> resquestBodyMap = builder.getParts();

        RetrofitClient.getRetrofit().create(ApiService.class)
                .uploadTeacherEvaluate(resquestBodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.<ZYTeacherEvaluateBean>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTeacherEvaluateBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYTeacherEvaluateBean bean) {
                        view.showLoading();
                        // A null reply shows a fixed failure toast instead of reaching the view's
                        // display method.
                        if (bean == null) {
                            view.showToast("加载失败");
                            return;
                        }
                        if (bean.getErrCode() != null && bean.getErrCode().equals("100")) {
                            view.showError(bean.getErrMsg());
                            return;
                        }
                        // A message counts as an error only when the code is not "0". Code "0"
                        // with message "ok" still reaches showTeacherEvaluate, while code "5" with
                        // message "x" shows the toast and stops.
                        if (!TextUtils.isEmpty(bean.getErrMsg()) && !"0".equals(bean.getErrCode())) {
                            view.showToast(bean.getErrMsg());
                            return;
                        }
                        view.showTeacherEvaluate(bean);
                    }
                }));
    }


    @Override
    public void refresh() {
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String sign = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchBanZhuRenList("Common.Users.GetBanZhuRenList", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.<ZYBaseHttpObjectBean<List<ZYMyBanZhuRenIfo>>>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<ZYMyBanZhuRenIfo>>>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                        // Failures also clear the list by passing null, so the view must accept
                        // null.
                        view.showClassTeachers(null);
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<ZYMyBanZhuRenIfo>> been) {
                        view.showLoading();
                        if (been.getErrCode() != null && been.getErrCode().equals("100")) {
                            view.showError(been.getErrMsg());
                            return;
                        }
                        // Same message rule as for the rating: a non-empty message with code "0"
                        // still falls through and the list is shown.
                        if (!TextUtils.isEmpty(been.getErrMsg()) && !"0".equals(been.getErrCode())) {
                            view.showToast(been.getErrMsg());
                            view.showClassTeachers(null);
                            return;
                        }
                        // This reply carries its list in getData, unlike the getResultData used by
                        // the other requests here.
                        view.showClassTeachers(been.getData());
                    }
                }));
    }
}
