/*
 * Queries two status endpoints and reports both through the same view callback, showCommonBean,
 * along with an int that tells which query it was. requestCommonBeans chooses between a
 * subject-based and a lesson-based lookup and echoes its needCheck back, while getData always
 * reports 0. Only the failure path calls showLoading, which closes a dialog its view opened.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.contract.CommonBeanContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

/**
 * @Description: requests the Q&A status data for the view
 */

public class CommonPresenter implements CommonBeanContract.Presenter {
    private CommonBeanContract.View2 view;
    public CommonPresenter(CommonBeanContract.View2 view) {
        this.view = view;
    }


    /*请求问答开关接口
    * @param needCheck 为1时按科目(SbjId)查询，否则按课程(LessonId)查询
    * */
    @Override
    public void requestCommonBeans(int needCheck,int id) {
        RequestParams param = new RequestParams();
        param.putString("UserAuthKey", AppPreferences.getAuthKey());
        param.putString("UserTableId", AppPreferences.getTableId());
        param.putString("UserGroupId", AppPreferences.getGroupId());
        param.putInt("AppId", 2106);
        param.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        // Exactly one of the two ids carries the value and the other is sent as 0. For example,
        // needCheck 1 with id 37 gives SbjId 37 and LessonId 0, while needCheck 0 or any other
        // value gives SbjId 0 and LessonId 37.
        if (needCheck == 1) {
            param.putInt("SbjId",id);
            param.putInt("LessonId",0);
        }else {
            param.putInt("SbjId",0);
            param.putInt("LessonId",id);
        }
        String req = param.sign(param);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCommonBean("Common.DaYi.IsCommon", "1",req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYCommonBean json) {
                        // Only errCode "100" is singled out. Any other reply, including one with
                        // an error message, goes to showCommonBean together with needCheck, so the
                        // view must read the bean's own fields to tell success from failure.
                        if (json.geterrCode()!=null && json.geterrCode().equals("100")) {
                            view.onAuthInvalid(json.geterrMsg());
                        }else {
                            view.showCommonBean(json,needCheck);
                        }
                    }
                }));
    }

    /*获取学员提问状态数据
    * */
    @Override
    public void getData() {
        // Sends the same credential keys as requestCommonBeans but no SbjId or LessonId, so only
        // the timestamp varies between calls.
        RequestParams param = new RequestParams();
        param.putString("UserAuthKey", AppPreferences.getAuthKey());
        param.putString("UserTableId", AppPreferences.getTableId());
        param.putString("UserGroupId", AppPreferences.getGroupId());
        param.putInt("AppId", 2106);
        param.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));

        String req = param.sign(param);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCommonBean("Common.Users.QuestionXueYuanZhuangTai", "1",req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYCommonBean json) {
                        if (json.geterrCode()!=null && json.geterrCode().equals("100")) {
                            view.onAuthInvalid(json.geterrMsg());
                        }else {
                            // Reports 0 as the second argument, which is also what
                            // requestCommonBeans passes when needCheck is 0. The view therefore
                            // cannot tell the two queries apart by that value alone.
                            view.showCommonBean(json,0);
                        }
                    }
                }));
    }
}
