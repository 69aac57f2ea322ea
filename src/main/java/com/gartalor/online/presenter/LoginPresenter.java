/*
 * Runs the login-related requests: sending an SMS code, checking and completing a WeChat quick
 * login, and logging in by password, SMS code or OpenId. Each method shows loading, builds encoded
 * RequestParams and sends them through a new ApiService instance bound to the view as
 * LifecycleOwner. On the response it hides loading and either shows the server message or calls a
 * view callback. loginByAccount also collects the app version and device build details into a map
 * that is sent as one string. The Context given to the constructor is used only for that package
 * lookup.
 */
package com.gartalor.online.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCheckWeChat;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.LoginContract2;
import com.gartalor.online.model.LoginModelImpl;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class LoginPresenter implements LoginContract2.LoginPresenter {


    LoginContract2.LoginView view;
    LoginContract2.LoginModel model;
    private String account;
    private String secret;
    /**
     * Read only in loginByAccount, through getPackageManager and getPackageName, so it must be
     * non-null before that call.
     */
    private Context context;

    public LoginPresenter(Context context, LoginContract2.LoginView view,String account,String secret) {
        this.view = view;
        this.account = account;
        this.secret = secret;
        model = new LoginModelImpl();
        this.context=context;
    }

    /**
     * Sends only Mobile and Type to Android.Users.SendSMS. It carries no stored credentials and no
     * AppId.
     */
    @Override
    public void retrievePassword(int Type, String Mobile) {
        view.showLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.putString("Mobile", Mobile);
        requestParams.putInt("Type", Type);


        String req = requestParams.encode(requestParams);

        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiService zhaoHuiPasswordApi = retrofit.create(ApiService.class);
        zhaoHuiPasswordApi.fetchPasswordRecovery("Android.Users.SendSMS", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhaoHuiPassword>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYZhaoHuiPassword obj) {
                        view.hideLoading();
                        // Success depends on errCode "0" alone, and the message text is read with
                        // getMessage rather than errMsg. With a message and errCode "0", only
                        // onPasswordRetrieved runs. With a message and any other code, the message is
                        // shown.
                        // With no message and a code other than "0", only hideLoading happens.
                        if (obj.getMessage() != null && !TextUtils.isEmpty(obj.getMessage())) {
                            if (TextUtils.equals(obj.geterrCode(), "0")) {
                                view.onPasswordRetrieved(obj);
                                return;
                            }
                            view.showMessage(obj.getMessage());
                        } else {
                            if (TextUtils.equals(obj.geterrCode(), "0")) {
                                view.onPasswordRetrieved(obj);
                            }
                        }
                    }
                }));

    }


    /**
     * Queries Common.APP.CheckWeiXinQuick for an OpenId, sending the stored credentials and a
     * millisecond TimeStamp. There is no errCode check, so only a non-empty errMsg counts as
     * failure.
     */
    @Override
    public void checkWeChat(String OpenId) {

        view.showLoading();


        RequestParams requestParams = new RequestParams();
        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserTableId", AppPreferences.getTableId());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.putInt("AppId", 2106);
        requestParams.putString("OpenId", OpenId);

        String req = requestParams.encode(requestParams);

        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiService checkWeChatService = retrofit.create(ApiService.class);
        checkWeChatService.fetchCheckWeChat("Common.APP.CheckWeiXinQuick", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCheckWeChat>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYCheckWeChat obj) {
                        view.hideLoading();
                        if (obj.getErrMsg() != null && !TextUtils.isEmpty(obj.getErrMsg())) {
                            view.showMessage(obj.getErrMsg());
                        } else {
                            view.onCheckWeChat(obj);
                        }
                    }
                }));
    }

    /**
     * Completes a WeChat quick login with a mobile number and SMS code for the given OpenId. It
     * reuses fetchCheckWeChat and the ZYCheckWeChat bean, with Common.APP.WeiXinQuick as the
     * method name, and sends no stored credentials.
     */
    @Override
    public void login(String mobile, String code, String OpenId, String untie) {

        view.showLoading();


        RequestParams requestParams = new RequestParams();
        requestParams.putString("Mobile", mobile);//手机号码
        requestParams.putString("Code", code);
        requestParams.putString("Untie", untie);
        requestParams.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.putInt("AppId", 2106);
        requestParams.putString("OpenId", OpenId);

        String req = requestParams.encode(requestParams);

        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiService weChatLoginService = retrofit.create(ApiService.class);
        weChatLoginService.fetchCheckWeChat("Common.APP.WeiXinQuick", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCheckWeChat>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYCheckWeChat obj) {
                        view.hideLoading();
                        if (obj.getErrMsg() != null && !TextUtils.isEmpty(obj.getErrMsg())) {
                            view.showMessage(obj.getErrMsg());
                        } else {
                            // untie is the method argument captured by the callback. Only the
                            // exact string "0" leads to onCheckWeChat; any other value,
                            // including null, ends with loading hidden and no callback.
                            if (TextUtils.equals(untie, "0")) {
                                view.onCheckWeChat(obj);
                            }
                        }
                    }
                }));

    }

    /**
     * loginWay selects the credentials. 1 sends UserName and Password. 2 sends Mobile and Code
     * plus QuDaoBao and LikeClass. 3 sends userName as OpenId and ignores pwd. Any other value
     * sends only the device fields, TimeStamp and AppId.
     */
    @Override
    public void loginByAccount( int loginWay,String userName, String pwd , String deviceId, String deviceName, String likeClass, int QuDaoBao) {
        view.showLoading();
        //设备型号
        Map<String, String> maps = new HashMap<>();
        // If the package lookup fails, the stack trace is printed and versionName, versionCode,
        // MODEL, SDK_INT and PRODUCT are left out. MANUFACTURER and FINGERPRINT are still
        // collected below.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != pi) {
            maps.put("versionName", pi.versionName);
            // versionCode is an int; concatenating it with "" turns it into the string the map
            // needs.
            maps.put("versionCode", pi.versionCode + "");
            maps.put("MODEL", "" + android.os.Build.MODEL);
            maps.put("SDK_INT", "" + android.os.Build.VERSION.SDK_INT);
            maps.put("PRODUCT", "" + android.os.Build.PRODUCT);
        }
        // Scans every declared field of Build and keeps only MANUFACTURER and FINGERPRINT by name.
        // get(null) reads them because they are static. Any exception, including a null value
        // hitting toString, drops just that key.
        final Field[] fields = Build.class.getDeclaredFields();
        for (final Field field : fields) {
            try {
                field.setAccessible(true);
                if (field.getName().equals("MANUFACTURER") || field.getName().equals("FINGERPRINT")) {
                    maps.put(field.getName(), field.get(null).toString());
                }
            } catch (final Exception e) {
            }
        }

        RequestParams requestParams = new RequestParams();
        // The same userName and pwd arguments mean different things depending on loginWay; for
        // example, way 2 sends pwd as the SMS Code.
        if (loginWay == 1) {
            requestParams.putString("UserName", userName);

            requestParams.putString("Password", pwd);
        } else if (loginWay == 2) {
            requestParams.putString("Mobile", userName);//手机号码

            requestParams.putString("Code", pwd);

            requestParams.putInt("QuDaoBao", QuDaoBao);

            requestParams.putString("LikeClass", likeClass);
        } else if (loginWay == 3) {
            requestParams.putString("OpenId", userName);//微信id
        }

        requestParams.putString("DeviceId", deviceId);
        requestParams.putString("DeviceName", deviceName);
        // HashMap.toString produces {key=value, ...} in no fixed order, for example {MODEL=X,
        // SDK_INT=30}, and that whole string is sent as Modal.
        requestParams.putString("Modal", maps.toString());
        requestParams.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.putInt("AppId", 2106);

        String req = requestParams.encode(requestParams);

        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiService weChatLoginService = retrofit.create(ApiService.class);
        weChatLoginService.fetchLogin("Android.WangXiaoV2.Login", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYLogin>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYLogin obj) {
                        // On success loading stays visible. hideLoading is called only for a null
                        // bean or a non-empty errMsg, so onLoginSuccess is left to hide it.
                        if (obj == null) {
                            view.hideLoading();
                            return;
                        }
                        if (obj.geterrMsg() != null && !TextUtils.isEmpty(obj.geterrMsg())) {
                            view.showMessage(obj.geterrMsg());
                            view.hideLoading();
                        } else {
                            view.onLoginSuccess(obj);

                        }
                    }
                }));
    }

}
