/*
 * Uploads a list of answer images as one multipart request and reports the outcome to the view.
 * The credentials, image count, TimeStamp and AppId are encoded into the req part. One part per
 * list entry is added to the builder returned by MultipartBuilder.getInstance(), and the collected
 * part map is posted through ApiService. A reply with errCode "100" goes to onAuthFailed, any
 * other non-null reply goes to onImagesUploaded, and a null reply is reported as a failure
 * message.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTiKuKaoShiImgBeen;
import com.gartalor.online.contract.TiKuImageContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageUploadPresenter implements TiKuImageContract.Presenter {

    private TiKuImageContract.View2 view;
    private TiKuImageContract.Model model;

    public ImageUploadPresenter(TiKuImageContract.View2 view) {
        this.view = view;
    }

    /**
     * list must be non-null, since size() is read at once. An empty list still sends a request
     * with ImgCount 0 and no image parts.
     */
    @Override
    public void uploadExamImages(List<String> list) {

        view.showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserTableId", AppPreferences.getTableId());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putInt("ImgCount", list.size());
        requestParams.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.putInt("AppId", 2106);


        String req = requestParams.encode(requestParams);

        MultipartBuilder uploadBuilder = MultipartBuilder.getInstance();
        uploadBuilder.addPart("method", "Android.WangXiao.UpLoadAnswerImages")
                .addPart("v", "1")
                .addPart("req", req);
        // image parts are numbered from 1
        for (int i = 0; i < list.size(); i++) {
            // For example, three paths produce ImageList_1, ImageList_2 and ImageList_3, matching
            // ImgCount 3.
            uploadBuilder.addPart("ImageList_" + (i + 1), new File(list.get(i)));
        }

        // The raw part map from getParts is handed straight to uploadTiKuKaoShiImg.
        Map maps = uploadBuilder.getParts();
        ObservableSubscribeProxy obs = ((ObservableSubscribeProxy) RetrofitClient.getRetrofit().create(ApiService.class).uploadTiKuKaoShiImg(maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view))));


        obs.subscribe(new ResponseObserver<>(new ResultCallback<ZYTiKuKaoShiImgBeen>() {
            @Override
            public void onFailure(String msg) {
                view.hideLoading();
                view.showMessage(msg);
            }

            @Override
            public void onSuccess(ZYTiKuKaoShiImgBeen obj) {
                view.hideLoading();
                if (obj != null) {
                    if (TextUtils.equals(obj.getErrCode(), "100")) {
                        // A null or empty errMsg is replaced by the empty string, so onAuthFailed
                        // never receives null. Apart from "100", errMsg is not inspected, and such
                        // replies reach onImagesUploaded.
                        view.onAuthFailed(TextUtils.isEmpty(obj.getErrMsg()) ? "" : obj.getErrMsg());
                    } else {
                        view.onImagesUploaded(obj);
                    }
                } else {
                    // A null bean gets a fixed failure message instead of a call to
                    // onImagesUploaded.
                    view.showMessage("图片上传失败");
                }
            }
        }));

    }
}
