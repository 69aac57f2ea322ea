/*
 * Sends three signed question requests to ApiService and hands each reply to the View2 given to
 * the constructor. Every method fills a RequestParams with the stored auth key, table id and group
 * id from AppPreferences, its own fields, a millisecond TimeStamp and AppId 2106. It then turns
 * these into one string with sign and sends that string as req, beside a method name and version
 * "1". Replies come back through a ResponseObserver wrapping a ResultCallback: an errCode of "100"
 * goes to showError, and any other reply goes to the method's own view callback. saveQuestion
 * differs because it sends a multipart body, so image data travels with the text.
 */
package com.gartalor.online.presenter;

import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYQuestionAnsterBeen;
import com.gartalor.online.been.ZYQuestionAnsterListBeen;
import com.gartalor.online.contract.QuestionSubmitContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;
import java.util.Map;

/**
 * The view passed to the constructor must also implement LifecycleOwner, because every request
 * casts it to one to build an AndroidLifecycleScopeProvider; any other View2 fails with
 * ClassCastException on its first request.
 */
public class QuestionAnswerPresenter implements QuestionSubmitContract.Presenter {
    private QuestionSubmitContract.View2 viewContract;

    public QuestionAnswerPresenter(QuestionSubmitContract.View2 viewContract) {
        this.viewContract = viewContract;
    }

    /**
     * Fetches the question list for one lesson under GetMyQuestionOnlineList and gives the parsed
     * ZYQuestionAnsterListBeen to showQuestionList.
     */
    @Override
    public void checkQuestion(String lessonId) {
        viewContract.hideLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("LessonId", lessonId);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        // sign is called only after every put because it returns a finished String, so a key added
        // after this line would not be carried in req.
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchQuestionAnswerList("AppQuestionOnline.QuestionOnlineAPI.GetMyQuestionOnlineList", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) viewContract)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYQuestionAnsterListBeen>() {
                    @Override
                    public void onError(String msg) {
                        viewContract.showLoading();
                        viewContract.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYQuestionAnsterListBeen result) {
                        viewContract.showLoading();
                        // getErrCode is tested for null first, so a reply with no error code falls
                        // through to showQuestionList instead of reaching equals.
                        if (result.getErrCode() != null && result.getErrCode().equals("100")) {
                            viewContract.showError(result.getErrMsg());
                        } else {
                            viewContract.showQuestionList(result);
                        }
                    }
                }));
    }

    /**
     * Sends follow-up text and images for one question as a multipart upload under
     * MyQuestionOnlineZhuiWen, and the reply goes to showSubmitResult.
     */
    @Override
    public void saveQuestion(List<Map<String, String>> list, String editContent, String questionID, String versionName) {
        viewContract.hideLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("Content", editContent);
        requestParams.put("QuestionID", questionID);
        // ImgCount is the list size, which also drives the loop below, so the count and the parts
        // agree: 3 maps give ImgCount 3 and the parts ImageList_1 to ImageList_3; an empty list
        // gives ImgCount 0 and no image parts.
        requestParams.put("ImgCount", list.size());
        // Brand, OS release and model are read from android.os.Build at call time, and the
        // caller's versionName is sent beside them.
        requestParams.put("PinPai", Build.BRAND);
        requestParams.put("BanBen", Build.VERSION.RELEASE);
        requestParams.put("AppThisBanBen", versionName);
        requestParams.put("PhoneXingHao", Build.MODEL);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        String sign = requestParams.sign(requestParams);

        // Here the signed string travels as the "req" part of the multipart body, together with
        // the "method" and "v" parts, instead of as separate call arguments.
        MultipartBuilder builder = MultipartBuilder.getInstance()
                .addPart("method", "AppQuestionOnline.QuestionOnlineAPI.MyQuestionOnlineZhuiWen")
                .addPart("v", "1")
                .addPart("req", sign);

        // image parts are numbered from 1
        for (int i = 0; i < list.size(); i++) {
            // Each part takes the map's "ImageData" value, and a map without that key makes
            // Map.get return null, which is then handed to addPart.
            builder.addPart("ImageList_" + (i + 1), list.get(i).get("ImageData"));
        }

        // The parts are read only after the loop, so they hold method, v, req and every ImageList_
        // entry.
        Map parts = builder.getParts();
        com.uber.autodispose.ObservableSubscribeProxy mBody = (com.uber.autodispose.ObservableSubscribeProxy) RetrofitClient.getRetrofit().create(ApiService.class)
                .uploadQuestionAnswer(parts)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) viewContract)));
        mBody.subscribe(new ResponseObserver<>(new ResultCallback<ZYQuestionAnsterBeen>() {
            @Override
            public void onError(String msg) {
                viewContract.showLoading();
                viewContract.showToast(msg);
            }

            @Override
            public void onSuccess(final ZYQuestionAnsterBeen result) {
                viewContract.showLoading();
                // A null result fails the first test and falls to the else branch, so
                // showSubmitResult can receive null.
                if (result != null && result.getErrCode() != null && result.getErrCode().equals("100")) {
                    viewContract.showError(result.getErrMsg());
                } else {
                    viewContract.showSubmitResult(result);
                }
            }
        }));

    }

    /**
     * Sends the star count for one question under EditPingJiaStar, with starCount passed as the
     * caller's string, and gives the reply to showQuestion.
     */
    @Override
    public void updateQuestion(String questionID, String starCount) {
        viewContract.hideLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("QuestionID", questionID);
        requestParams.put("StarCount", starCount);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchQuestionAnswer("AppQuestionOnline.QuestionOnlineAPI.EditPingJiaStar", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) viewContract)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYQuestionAnsterBeen>() {
                    @Override
                    public void onError(String msg) {
                        viewContract.showLoading();
                        viewContract.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYQuestionAnsterBeen result) {
                        viewContract.showLoading();
                        if (result != null && result.getErrCode() != null && result.getErrCode().equals("100")) {
                            viewContract.showError(result.getErrMsg());
                        } else {
                            viewContract.showQuestion(result);
                        }
                    }
                }));

    }
}
