/*
 * Presenter for a video playback screen that builds signed requests from the stored user fields,
 * sends them through the Retrofit ApiService and routes each reply to a
 * VideoEvaluateContract.View2 on the Android main thread. The fields duration, position, lessonId
 * and isOnline are shared state. The constructor seeds them, setPlayInfo and setPlayInfoWithLesson
 * overwrite them, and loadVideoPlayLine reads them at call time, so a setter must run first if the
 * report is to carry fresh values. The two evaluation submits send multipart bodies with one part
 * per image. The other calls pass a method name, version "1" and the signed req string.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYShiZiEvaluateBean;
import com.gartalor.online.been.ZYUploadCurrDuration;
import com.gartalor.online.been.ZYVideoEvaluateBean;
import com.gartalor.online.been.ZYVideoPlayLineBean;
import com.gartalor.online.contract.VideoEvaluateContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;

public class PlayPresenter implements VideoEvaluateContract.Presenter {

    /**
     * Receives every result. Every method except loadVideoPlayLine casts it to LifecycleOwner, so
     * the object passed in must also be one or those calls throw ClassCastException.
     */
    VideoEvaluateContract.View2 view;
    private int duration;
    private int position;
    private int lessonId;
    /**
     * Sent as IsOnline and stays "0" until setPlayInfo or setPlayInfoWithLesson supplies another
     * value.
     */
    private String isOnline = "0";

    /**
     * These values are what loadVideoPlayLine reports until one of the setters below replaces
     * them.
     */
    public PlayPresenter(int duration, int position, int lessonId, VideoEvaluateContract.View2 view) {
        this.view = view;
        this.duration = duration;
        this.position = position;
        this.lessonId = lessonId;
    }

    /**
     * Reports the stored playback progress and the given address to Common.Users.PlayOnline and
     * hands the ZYUploadCurrDuration reply to the view. Unlike the other requests, this
     * subscription has no AutoDispose scope, so it is not bound to the view's lifecycle.
     */
    @Override
    public void loadVideoPlayLine(String address) {
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("CurrDuration", duration);
        params.put("CurrPosition", position);
        params.put("LessonId", lessonId);
        params.put("IsOnline", isOnline);
        params.put("Address", address);
        // The timestamp is read on each call, so every request carries the time it was built.
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // The signature string is computed here, after every field above has been put, and is sent
        // as the req argument.
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .reportCurrentDuration("Common.Users.PlayOnline", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYUploadCurrDuration>() {
                    @Override
                    public void onError(String error) {
                        view.showToast(error);
                    }

                    @Override
                    public void onSuccess(ZYUploadCurrDuration result) {
                        // errCode "100" is checked first and goes to showError. Any other reply
                        // with a non-empty errMsg becomes a toast whatever its code, and only a
                        // reply without a message reaches showUploadDuration; for example, errCode
                        // "0" with errMsg "ok" shows a toast, not the duration.
                        if (result.geterrCode() != null && result.geterrCode().equals("100")) {
                            view.showError(result.geterrMsg());
                        } else {
                            if (result.geterrMsg() != null && !TextUtils.isEmpty
                                    (result.geterrMsg())) {
                                view.showToast(result.geterrMsg());
                            } else {
                                view.showUploadDuration(result);
                            }

                        }
                    }
                }));
    }

    /**
     * Submits four integer ratings, text and images as a multipart upload under
     * Android.WangXiao.JiaoShiKeJianPingJia through uploadShiZiEvaluate, and hands the
     * ZYShiZiEvaluateBean reply to showShiZiEvaluate.
     */
    @Override
    public void submitVideoEvaluate(List<String> map_key, List<Map<String, String>> maps,
                                    int coursewareId, int classId, int learning, int difficulty,
                                    int easy, int detailed, String content) {
        RequestParams params = new RequestParams();
        params.put("CoursewareId", coursewareId);
        params.put("ClassId", classId);
        params.put("AppId", 2106);
        params.put("Learning", learning);
        params.put("Difficulty", difficulty);
        params.put("Easy", easy);
        params.put("Detailed", detailed);
        params.put("Content", content);
        // ImgCount and the loop below both come from maps.size(), so the count always matches the
        // number of image parts; with an empty list it is 0 and only the method, v and req parts
        // are sent.
        params.put("ImgCount", maps.size());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("UserAuthKey", AppPreferences.getAuthKey());

        String sign = params.sign(params);
        // The signed string travels as the req part, beside the method and version parts, in the
        // same multipart body as the images.
        MultipartBuilder builder = MultipartBuilder.getInstance().addPart("method",
                "Android.WangXiao.JiaoShiKeJianPingJia").addPart("v", "1")
                .addPart("req", sign);
        // Each image part is keyed by the entry at the same index in map_key and holds that map's
        // ImageData value, so map_key needs at least as many entries as maps; two maps yield parts
        // named map_key.get(0) and map_key.get(1).
        for (int i = 0; i < maps.size(); i++) {
            builder.addPart(map_key.get(i), maps.get(i).get
                    ("ImageData"));
        }
        Map<String, RequestBody> parts = builder.getParts();

        // AutoDispose ties the subscription to the view's lifecycle, so the callbacks stop once
        // that scope ends.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .uploadShiZiEvaluate(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from
                        ((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYShiZiEvaluateBean>() {
                    @Override
                    public void onError(String error) {
                        view.showToast(error);
                    }

                    @Override
                    public void onSuccess(ZYShiZiEvaluateBean result) {
                        if (result.getErrCode() != null && result.getErrCode().equals("100")) {
                            view.showError(result.getErrMsg());
                        } else {
                            // Apart from code "100", errMsg becomes a toast only when errCode is
                            // not "0"; with errCode "0" the result is shown even if a message is
                            // set.
                            if (!TextUtils.isEmpty(result.getErrMsg()) && !"0".equals(result
                                    .getErrCode())) {
                                view.showToast(result.getErrMsg());
                            } else {
                                view.showShiZiEvaluate(result);
                            }
                        }
                    }
                }));
    }

    /**
     * Requests Common.APP.XianLuQieHuan with only the user fields and a timestamp, and passes the
     * ZYVideoPlayLineBean reply to showVideoPlayLine.
     */
    @Override
    public void loadShiZiEvaluate() {
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchVideoPlayLine("Common.APP.XianLuQieHuan", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYVideoPlayLineBean>() {
                    // Failures are ignored, and a null reply or a reply with null data is dropped,
                    // so in those cases the view receives nothing.
                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess(ZYVideoPlayLineBean result) {
                        if (result != null && result.getData() != null) {
                            view.showVideoPlayLine(result);
                        }
                    }
                }));
    }

    /**
     * Follows the same flow as submitVideoEvaluate, but sends Smooth, Handout and Volume ratings
     * under Android.WangXiao.KeJianPingJia through uploadVideoEvaluate, and gives the
     * ZYVideoEvaluateBean reply to showVideoEvaluate.
     */
    @Override
    public void submitShiZiEvaluate(List<String> map_key, List<Map<String, String>> maps, int
            coursewareId, int classId, int smooth, int handout, int volume, String content) {
        RequestParams params = new RequestParams();
        params.put("CoursewareId", coursewareId);
        params.put("ClassId", classId);
        params.put("AppId", 2106);
        params.put("Smooth", smooth);
        params.put("Handout", handout);
        params.put("Volume", volume);
        params.put("Content", content);
        // As in submitVideoEvaluate, ImgCount equals the number of image parts added by the loop
        // below.
        params.put("ImgCount", maps.size());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        String sign = params.sign(params);
        MultipartBuilder builder = MultipartBuilder.getInstance().addPart("method",
                "Android.WangXiao.KeJianPingJia").addPart("v", "1")
                .addPart("req", sign);
        for (int i = 0; i < maps.size(); i++) {
            builder.addPart(map_key.get(i), maps.get(i).get
                    ("ImageData"));
        }
        Map<String, RequestBody> parts = builder.getParts();
        RetrofitClient.getRetrofit().create(ApiService.class)
                .uploadVideoEvaluate(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from
                        ((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYVideoEvaluateBean>() {
                    @Override
                    public void onError(String error) {
                        view.showToast(error);
                    }

                    @Override
                    public void onSuccess(ZYVideoEvaluateBean result) {

                        // Code "100" goes to showError. Otherwise a non-empty errMsg with a code
                        // other than "0" becomes a toast, and everything else reaches
                        // showVideoEvaluate.
                        if (result.getErrCode() != null && result.getErrCode().equals("100")) {
                            view.showError(result.getErrMsg());
                        } else {
                            if (!TextUtils.isEmpty(result.getErrMsg()) && !"0".equals(result
                                    .getErrCode())) {
                                view.showToast(result.getErrMsg());
                            } else {
                                view.showVideoEvaluate(result);
                            }
                        }
                    }
                }));
    }

    /**
     * Sends the lesson, brand, IP, play URL and log text to Common.APP.ServerlogPlay. Both
     * callbacks are empty, so the reply and any error are discarded, and the lessonId sent is the
     * String argument, not the field.
     */
    @Override
    public void uploadDuration(String lessonId, String brand, String ip, String playUrl,
                               String messLog) {
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("LessonId", lessonId);
        params.put("Brand", brand);
        params.put("UserIP", ip);
        params.put("PlayUrl", playUrl);
        params.put("MessLog", messLog);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchVideoPlayLine("Common.APP.ServerlogPlay", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYVideoPlayLineBean>() {
                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess(ZYVideoPlayLineBean result) {
                    }
                }));
    }

    /**
     * Updates the progress fields read by the next loadVideoPlayLine and leaves lessonId
     * unchanged.
     */
    public void setPlayInfo(int position, String isOnline, int duration) {
        this.position = position;
        this.duration = duration;
        this.isOnline = isOnline;
    }

    /**
     * Like setPlayInfo, but also replaces lessonId, so the next progress report carries the new
     * lesson.
     */
    public void setPlayInfoWithLesson(int position, String isOnline, int duration, int lessonId) {
        this.position = position;
        this.duration = duration;
        this.isOnline = isOnline;
        this.lessonId = lessonId;
    }
}
