/*
 * Requests yearly and weekly popup data for the signed-in user and posts collected analytics
 * events. It also makes a fire-and-forget user call, and reports popup data to an
 * AnnualReportContract.View2. Every request signs its RequestParams and passes the current
 * millisecond time as a separate argument beside the sign string, not as a TimeStamp field.
 * Responses are observed on the main thread and bound to the view's lifecycle, so the view must be
 * a LifecycleOwner. Failures are ignored everywhere, and only the two popup calls touch the view.
 */
package com.gartalor.online.presenter;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.analytics.AnalyticsEvent;
import com.gartalor.online.analytics.AnalyticsParams;
import com.gartalor.online.analytics.AnalyticsTracker;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.AnnualReportBeen;
import com.gartalor.online.been.CourseAgreementSendInfo;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.contract.AnnualReportContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;

import org.json.JSONArray;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AnnualReportPresenter implements AnnualReportContract.Presenter {

    AnnualReportContract.View2 view;

    /**
     * The view receives both popup results and serves as the lifecycle owner for all four
     * requests.
     */
    public AnnualReportPresenter(AnnualReportContract.View2 view2) {
        this.view = view2;
    }

    @Override
    public void loadReport() {
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        // The timestamp is not among these signed fields. It is passed separately in the call
        // below.
        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.fetchAnnualReportSnapshot("Android.Users.getYearPopup", "1", System.currentTimeMillis() + "", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<ZYBaseHttpObjectBean<AnnualReportBeen>>(new ResultCallback<ZYBaseHttpObjectBean<AnnualReportBeen>>() {
                    // Errors are swallowed: the view receives nothing, not even a toast.
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<AnnualReportBeen> result) {
                        // The popup is shown only when both the wrapper and its result data are
                        // non-null, and error codes are not inspected.
                        if (result != null && result.getResultData() != null) {
                            AnnualReportBeen been = result.getResultData();
                            view.showYearPopup(been);
                        }

                    }
                }));


    }

    @Override
    public void signAgreement() {
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.fetchAnnualReportSnapshot("Android.Users.getWeekPopup", "1", System.currentTimeMillis() + "", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<ZYBaseHttpObjectBean<AnnualReportBeen>>(new ResultCallback<ZYBaseHttpObjectBean<AnnualReportBeen>>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<AnnualReportBeen> result) {
                        if (result != null && result.getResultData() != null) {
                            AnnualReportBeen been = result.getResultData();
                            view.showWeekPopup(been);
                        }

                    }
                }));
    }

    @Override
    public void shareReport(Context context) {
        // No auth key or table id is sent. The device is identified by Build.MODEL, the IP and
        // device id from AnalyticsParams, and the literal VNum "1.0.0".
        RequestParams params = new RequestParams();
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppBrand", Build.MODEL);
        params.put("VNum", "1.0.0");
        params.put("AppId", 2106);
        params.put("IP", AnalyticsParams.getIp(context));
        params.put("DeviceId", AnalyticsParams.getDeviceId(context));

        List<AnalyticsEvent> tracker = AnalyticsTracker.getEvents();
        JSONArray array = new JSONArray();
        // A null or empty event list still sends the request, with DataList as an empty JSON
        // array.
        if (tracker != null && tracker.size() > 0) {

            for (int i = 0; i < tracker.size(); i++) {
                AnalyticsEvent ev = tracker.get(i);

                // Each event gets its own RequestParams holding ButtonId, AppCreateTime and
                // TimeSec, and the result of params.toJsonObject(evParams) is appended. Three
                // tracked events therefore give a DataList of three objects in tracker order.
                RequestParams evParams = new RequestParams();
                evParams.put("ButtonId", ev.getButtonId());
                evParams.put("AppCreateTime", ev.getCreateTime());
                evParams.put("TimeSec", ev.getTimeSec());

                array.put(params.toJsonObject(evParams));
            }
        }
        // DataList is put before sign runs, like every other field, since only signStr is passed
        // on.
        params.putArray("DataList", array);
        // collected events are cleared once they are packed into the request
        AnalyticsTracker.clear();

        // The tracker is cleared before this call and both callbacks are empty, so events from a
        // failed upload are not restored.
        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.fetchCourseAgreementSend("Common.MaiDianJiLu.MaiDianJiLuLog", "1", System.currentTimeMillis() + "", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<CourseAgreementSendInfo>() {
                    // Both callbacks are empty, so the reply is discarded whatever it holds.
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(CourseAgreementSendInfo courseAgreementSendInfo) {

                    }
                }));
    }

    @Override
    public void refreshReport() {
        // Sends the same user fields as the popup requests, as "Android.Users.insertAppNews" via
        // fetchAnnualReport. The raw ZYBaseHttpObjectBean reply is ignored, so callers get no
        // signal that it completed.
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.fetchAnnualReport("Android.Users.insertAppNews", "1", System.currentTimeMillis() + "", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<ZYBaseHttpObjectBean>(new ResultCallback<ZYBaseHttpObjectBean>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean result) {

                    }
                }));


    }
}
