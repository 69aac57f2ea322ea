/*
 * Posts a question as one multipart request to AppQuestionOnline.QuestionOnlineAPI.AddZhiJieTiWen,
 * with its text, lesson details, device details and images. The ZYQuestionAnsterBeen reply goes to
 * a QuestionAnswerContract.View2. The text fields are signed into req first, then the images are
 * appended as numbered parts. The reply is observed on the main thread and disposed with the
 * view's lifecycle, so the view must be a LifecycleOwner.
 */
package com.gartalor.online.presenter;

import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYQuestionAnsterBeen;
import com.gartalor.online.contract.QuestionAnswerContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;

public class QuestionPresenter implements QuestionAnswerContract.Presenter {

    private QuestionAnswerContract.Model callback;
    private QuestionAnswerContract.View2 view;

    public QuestionPresenter(QuestionAnswerContract.View2 view) {
        this.view = view;
    }


    /**
     * Each map in maps supplies one image under its "ImageData" key, and ImgCount reports how many
     * there are.
     */
    @Override
    public void submitQuestionAnswer(List<Map<String, String>> maps, String Content, String LessonId, String ClassId, String ZhiBoOrLuBo, String LessonName, String appThisBanBen) {
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("Content", Content);
        params.put("LessonId", LessonId);
        params.put("ClassId", ClassId);
        params.put("ZhiBoOrLuBo", ZhiBoOrLuBo);
        params.put("LessonName", LessonName);
        params.put("ImgCount", maps.size());
        // Device brand, OS release and model are read from android.os.Build on every call and sent
        // with the app version passed in.
        params.put("PinPai", Build.BRAND);
        params.put("BanBen", Build.VERSION.RELEASE);
        params.put("AppThisBanBen", appThisBanBen);
        params.put("PhoneXingHao", Build.MODEL);

        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // The signature is computed after every text field is put, and images are not part of it;
        // they are added afterwards as separate parts.
        String req = params.sign(params);

        MultipartBuilder builder = MultipartBuilder.getInstance().addPart("method",
                "AppQuestionOnline.QuestionOnlineAPI.AddZhiJieTiWen").addPart("v",
                "1").addPart("req", req);
        // Parts are numbered from 1, so three maps give ImageList_1, ImageList_2 and ImageList_3,
        // matching ImgCount 3; an empty list sends only the method, v and req parts.
        for (int i = 0; i < maps.size(); i++) {
            builder.addPart("ImageList_" + (i + 1), maps.get(i).get("ImageData"));
        }
        Map<String, RequestBody> parts = builder.getParts();
        RetrofitClient.getRetrofit().create(ApiService.class)
                .uploadQuestionAnswer(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from
                        (((LifecycleOwner) view))))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYQuestionAnsterBeen>() {
                    @Override
                    public void onError(String error) {
                        // A request failure goes to showError, while a reply with errCode "100"
                        // goes to showMessage.
                        view.showError(error);
                    }

                    @Override
                    public void onSuccess(ZYQuestionAnsterBeen result) {
                        // Any reply other than code "100", including a null result, reaches
                        // showQuestionAnswer.
                        if (result != null && result.getErrCode() != null && result.getErrCode().equals("100")) {
                            view.showMessage(result.getErrMsg());
                        } else {
                            view.showQuestionAnswer(result);
                        }
                    }

                }));

    }


}
