/*
 * Loads the classes a user may ask about and submits a question with images to the answer service.
 * release() fetches the class list as JSON. saveAskDraft and updateAskDraft both build the same
 * user, device and question fields and serialize them into a "req" part. They then add one
 * multipart part per image and upload the map to the same SaveUserQuestion method. updateAskDraft
 * also sends the class and lesson fields. All replies are handled on the main thread under the
 * view's lifecycle. Every callback calls showLoading before deciding what the view shows.
 */
package com.gartalor.online.presenter;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAskQuestion;
import com.gartalor.online.contract.AskQuestionContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;

public class AskQuestionPresenter implements AskQuestionContract.Presenter {
    /**
     * Must implement LifecycleOwner, because every request chain casts it to bind the
     * subscription.
     */
    private AskQuestionContract.View2 view;

    public AskQuestionPresenter(AskQuestionContract.View2 view2) {
        view = view2;
    }

    @Override
    public void release() {
        // Paired with the showLoading at the start of both callbacks below.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        String json = params.toJson(params);
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchAskQuestion("Common.DaYi.GetClassListNew",
                        "1",
                        json
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAskQuestion>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYAskQuestion askQuestion) {
                        view.showLoading();
                        // The reply is routed in order. Code "100" goes to showError. Otherwise a
                        // non-empty message goes to a toast. Otherwise a non-null exam list goes
                        // to showAskQuestion. A null list leaves only the showLoading call.
                        if(askQuestion.geterrCode()!=null && askQuestion.geterrCode().equals("100")){
                            view.showError(askQuestion.geterrMsg());
                        }else if(askQuestion.geterrMsg()!=null && !TextUtils.isEmpty(askQuestion.geterrMsg())){// tips
                            view.showToast(askQuestion.geterrMsg());
                        }else {
                            if(askQuestion.getExamList()!=null){
                                view.showAskQuestion(askQuestion);
                            }
                        }

                    }
                }));
    }


    /**
     * Precondition: names must hold at least imgInfo.size() entries, because names.get(i) is read
     * for every image index; extra names are ignored. Each image map supplies its "ImageData"
     * entry as the part content.
     */
    @Override
    public void saveAskDraft(List<String> names,
                             List<Map<String, String>> imgInfo,
                             int subjectAreaId,
                             int subjectId,
                             int fourColumnId,
                             int tiWenTypeId,
                             String title,
                             String content,
                             String voice,
                             int SbjId) {



        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        // The device fields come from android.os.Build: brand, OS release and model. The app
        // version is a fixed string.
        params.putString("PinPai", Build.BRAND);
        params.putString("BanBen", Build.VERSION.RELEASE);
        params.putString("AppThisBanBen", "1.0.0");
        params.putString("PhoneXingHao", Build.MODEL);

        // The subjectAreaId argument is sent under the ExamId key, and the voice argument under
        // audioCount.
        params.putInt("ExamId", subjectAreaId);
        params.putInt("SubjectId", subjectId);
        params.putInt("FourColumnId", fourColumnId);
        params.putInt("TiWenTypeId", tiWenTypeId);
        params.putString("Title", title);
        params.putString("Content", content);
        params.putString("audioCount", voice);
        // ImgCount equals the number of image parts added below; for example, two maps in imgInfo
        // send ImgCount 2 and add two extra parts.
        params.putInt("ImgCount", imgInfo.size());
        params.putInt("AppId", 2106);
        params.putInt("SbjId", SbjId);
        String json = params.toJson(params);

        String method = "Common.DaYi.SaveUserQuestion";

        // The multipart form carries the server method name, version "1" and the JSON as "req",
        // the same three values other endpoints take as separate call arguments.
        MultipartBuilder multipartBuilder = MultipartBuilder.getInstance();
        multipartBuilder.addPart("method", String.valueOf(method));
        multipartBuilder.addPart("v", String.valueOf(1));
        multipartBuilder.addPart("req", json);
        // Part names are taken from names at the same index, so names.get(0) names the first
        // image's part, names.get(1) the second, and so on.
        for (int i = 0; i < imgInfo.size(); i++) {
            Map<String, String> imageCache = imgInfo.get(i);
            multipartBuilder.addPart(names.get(i), imageCache.get("ImageData"));
        }
        // The collected parts, keyed by part name, form the whole upload body.
        Map<String, RequestBody> requestBodyMap = multipartBuilder.getParts();
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .uploadAskQuestion(requestBodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAskQuestion>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYAskQuestion askQuest) {
                        view.showLoading();
                        // A non-empty message counts as a tip only when the code is not "0". For
                        // example, code "0" with message "ok" goes to showAskResult, while code
                        // "5" with message "x" shows a toast.
                        if(askQuest.geterrCode()!=null && askQuest.geterrCode().equals("100")){
                            view.showError(askQuest.geterrMsg());
                        }else if(askQuest.geterrMsg()!=null && !TextUtils.isEmpty(askQuest.geterrMsg()) && !"0".equals(askQuest.geterrCode())){// tips
                            view.showToast(askQuest.geterrMsg());
                        }else {
                            view.showAskResult(askQuest);
                        }
                    }
                }));

    }




    /**
     * Performs the same upload as saveAskDraft, with the same precondition on names and imgInfo,
     * and adds the class and lesson fields to the JSON.
     */
    @Override
    public void updateAskDraft(
                                List<String> names,
                                List<Map<String, String>> imgInfo,
                               int subjectAreaId,
                             int subjectId,
                             int fourColumnId,
                             int tiWenTypeId,
                             String title,
                             String content,
                             String voice,
                             int SbjId,


                             int classId,
                             int zhiBoOrLuBo,
                             String lessionName,
                             int lessionId) {



        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        params.putString("PinPai", Build.BRAND);
        params.putString("BanBen", Build.VERSION.RELEASE);
        params.putString("AppThisBanBen", "1.0.0");
        params.putString("PhoneXingHao", Build.MODEL);
        // The class and lesson fields come first in the map; the fields after them match
        // saveAskDraft.
        params.putInt("ClassId", classId);
        params.putInt("ZhiBoOrLuBo",zhiBoOrLuBo);
        params.putString("LessonName", lessionName);
        params.putInt("LessonId", lessionId);
        params.putInt("ExamId", subjectAreaId);
        params.putInt("SubjectId", subjectId);
        params.putInt("FourColumnId", fourColumnId);
        params.putInt("TiWenTypeId", tiWenTypeId);
        params.putString("Title", title);
        params.putString("Content", content);
        params.putString("audioCount", voice);
        params.putInt("ImgCount", imgInfo.size());
        params.putInt("AppId", 2106);
        // The SbjId field is always 0 in this request.
        params.putInt("SbjId", 0);
        String json = params.toJson(params);

        String method = "Common.DaYi.SaveUserQuestion";

        MultipartBuilder multipartBuilder = MultipartBuilder.getInstance();
        multipartBuilder.addPart("method", String.valueOf(method));
        multipartBuilder.addPart("v", String.valueOf(1));
        multipartBuilder.addPart("req", json);
        for (int i = 0; i < imgInfo.size(); i++) {
            Map<String, String> imageCache = imgInfo.get(i);
            multipartBuilder.addPart(names.get(i), imageCache.get("ImageData"));
        }
        Map<String, RequestBody> requestBodyMap = multipartBuilder.getParts();
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .uploadAskQuestion(requestBodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAskQuestion>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYAskQuestion askQuest) {
                        view.showLoading();
                        // The reply is routed by the same rules as in saveAskDraft: code "100",
                        // then a non-empty message with a code other than "0", then the result.
                        if(askQuest.geterrCode()!=null && askQuest.geterrCode().equals("100")){
                            view.showError(askQuest.geterrMsg());
                        }else if(askQuest.geterrMsg()!=null && !TextUtils.isEmpty(askQuest.geterrMsg()) && !"0".equals(askQuest.geterrCode())){// tips
                            view.showToast(askQuest.geterrMsg());
                        }else {
                            view.showAskResult(askQuest);
                        }
                    }
                }));

    }
}
