/*
 * Submits an appended question with its images as one multipart upload and reports the outcome to
 * an AskQuestionSubmitContract.View2. The question id, title, text, image data and the form keys
 * for the images are all fixed in the constructor. onLabelSelected signs the text fields, adds
 * each image as its own part and sends the request. The response is sorted into showError, a toast
 * or showAskQuestionResult on the main thread.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAskQuestion;
import com.gartalor.online.contract.AskQuestionSubmitContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * The fields are set once and never changed, so calling onLabelSelected again resends the same
 * question and images, with only the label and TimeStamp differing.
 */
public class AskQuestionPresenter2 implements AskQuestionSubmitContract.Presenter {
    
    private int questionId;
    private String title;
    private String content;
    private List<Map<String, String>> images ;
    private List<String> imageKeys;
    private AskQuestionSubmitContract.View2 view;

    private AskQuestionSubmitContract.Model presenterRef;

    public AskQuestionPresenter2(List<String> imageKeys,List<Map<String, String>> images,
                                 int questionId, String title,
                                 String content, AskQuestionSubmitContract.View2 view) {
        this.view=view;
        this.imageKeys=imageKeys;
        this.images=images;
        this.questionId=questionId;
        this.title=title;
        this.content=content;
    }

    @Override
    public void onLabelSelected(String label) {
            // ImgCount comes from images.size(), so it always matches the number of image parts
            // added below. The label argument is sent under the audioCount key.
            RequestParams params = new RequestParams();
            params.put("UserAuthKey", AppPreferences.getAuthKey());
            params.put("UserTableId", AppPreferences.getTableId());
            params.put("UserGroupId", AppPreferences.getGroupId());
            params.put("QId", questionId);
            params.put("QTitle", title);
            params.put("Content", content);
            params.put("ImgCount", images.size());
            params.put("audioCount", label);
            params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            params.put("AppId", 2106);
            // Only the text fields are signed. The signed string is sent as the req part next to
            // the fixed method and v parts, and the image parts are added after it without being
            // signed.
            String req = params.sign(params);
            MultipartBuilder builder = MultipartBuilder.getInstance()
                    .addPart("method", "Common.DaYi.UserAppendQuestion")
                    .addPart("v", "1")
                    .addPart("req", req);

            // imageKeys must hold at least images.size() entries, or get(i) throws. For example,
            // with two images, keys 0 and 1 name the parts that carry each map's "ImageData"
            // value.
            for (int i = 0; i < images.size(); i++) {
                builder.addPart(imageKeys.get(i), images.get(i).get("ImageData"));
            }
            Map<String, RequestBody> bodyMap = builder.getParts();
            RetrofitClient.getRetrofit().create(ApiService.class)
                    .uploadAskQuestion(bodyMap)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                    .subscribe(new ResponseObserver<>(new ResultCallback<ZYAskQuestion>() {
                        @Override
                        public void onError(String message) {
                            view.showLoading();
                            view.showToast(message);
                        }

                        @Override
                        public void onSuccess(ZYAskQuestion askQuestionResult) {
                            view.showLoading();
                            // Error code "100" goes straight to showError, and no other check
                            // runs.
                            if (askQuestionResult.geterrCode()!=null&&askQuestionResult.geterrCode().equals("100")){
                                view.showError(askQuestionResult.geterrMsg());

                            }else {
                                // A non-empty message is shown as a toast only when the code is
                                // not "0". For example, code "0" with message "ok" goes to
                                // showAskQuestionResult, while code "5" with "ok" shows only the
                                // toast.
                                if (askQuestionResult.geterrMsg()!=null&&!TextUtils.isEmpty(askQuestionResult.geterrMsg())&&!"0".equals(askQuestionResult.geterrCode())){
                                    view.showToast(askQuestionResult.geterrMsg());
                                }else {
                                    view.showAskQuestionResult(askQuestionResult);
                                }

                            }

                        }
                    }));
    }
}
