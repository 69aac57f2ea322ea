/*
 * Sends signed address requests for the signed-in user and routes each reply to the view. Every
 * method puts the stored auth key, table id and group id from AppPreferences into a RequestParams,
 * encodes it into one sign string, and calls fetchAddressManager with a server method name. The
 * reply's error code and message then decide which view method runs. loadAddress and
 * setDefaultAddress read tableId and isDefault, which are fixed at construction, so the
 * constructor must carry the values those calls need.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAddressManager;
import com.gartalor.online.contract.AddressContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class AddressPresenter implements AddressContract.Presenter {
    /**
     * The view receives every callback and is also cast to LifecycleOwner to scope each request. A
     * view that does not implement LifecycleOwner makes every request throw ClassCastException.
     */
    private AddressContract.View2 view;

    /**
     * Only the constructors assign these fields and nothing changes them later. A constructor that
     * skips one leaves it at the Java default of 0, so loadAddress after the one-argument
     * constructor sends TableId 0.
     */
    private int tableId, isDefault;

    /**
     * Leaves tableId and isDefault at 0, which loadAddressList does not read.
     */
    public AddressPresenter(AddressContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadAddressList() {
        view.showLoading();
        RequestParams params = new RequestParams();
        // The request fields reach the server only through the encoded sign string, so every put
        // has to come before encode or the field is lost.
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("AppId", 2106);
        // Milliseconds since the epoch as a decimal string, read fresh on each call.
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        String sign = params.encode(params);
        // The subscription goes through AutoDispose with a scope provider built from the view's
        // lifecycle, and ResponseObserver reports the outcome through the ResultCallback below.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchAddressManager("Android.Users.GetAddressList",
                        "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAddressManager>() {
                    @Override
                    public void onFailure(String message) {
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ZYAddressManager data) {
                        view.hideLoading();
                        // The checks run in order. errCode "100" shows errMsg as a notice.
                        // Otherwise a non-empty errMsg with an errCode other than "0" is an error.
                        // Otherwise the list is shown if present. For example, errCode "0" with
                        // errMsg "ok" skips the first two branches and reaches the list check.
                        if (data.geterrCode() != null && data.geterrCode().equals("100")) {
                            view.showMessage(data.geterrMsg());
                        } else if (data.geterrMsg() != null && !TextUtils.isEmpty(data.geterrMsg()) && !"0".equals(data.geterrCode())) {
                            view.showError(data.geterrMsg());
                        } else if (data.getAddressList() != null) {
                            // A reply with no error and a null address list leaves the view
                            // unchanged.
                            view.showDefaultAddress(data);
                        }
                    }
                }));


    }

    @Override
    public void loadAddress() {
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        // tableId comes from the two- or three-argument constructor.
        params.putInt("TableId", tableId);
        params.putInt("AppId", 2106);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchAddressManager("Android.Users.DeleteAddress",
                        "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAddressManager>() {
                    @Override
                    public void onFailure(String message) {
                        view.hideLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(ZYAddressManager data) {
                        // Same error order as loadAddressList, but the last branch has no null
                        // check, so every non-error reply reaches showAddressDetail.
                        view.hideLoading();
                        if (data.geterrCode() != null && data.geterrCode().equals("100")) {
                            view.showMessage(data.geterrMsg());
                        } else if (data.geterrMsg() != null && !TextUtils.isEmpty(data.geterrMsg()) && !"0".equals(data.geterrCode())) {
                            view.showError(data.geterrMsg());
                        } else {
                            view.showAddressDetail(data);
                        }
                    }
                }));


    }

    @Override
    public void setDefaultAddress() {
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("TableId", tableId);
        // Only the three-argument constructor sets isDefault; otherwise 0 is sent.
        params.putInt("IsDefault", isDefault);
        params.putInt("AppId", 2106);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchAddressManager("Android.Users.SetDefaultAddress",
                        "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAddressManager>() {
                    @Override
                    public void onFailure(String message) {
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ZYAddressManager data) {
                        view.hideLoading();
                        if (data.geterrCode() != null && data.geterrCode().equals("100")) {
                            view.showMessage(data.geterrMsg());
                        } else if (data.geterrMsg() != null && !TextUtils.isEmpty(data.geterrMsg()) && !"0".equals(data.geterrCode())) {
                            view.showError(data.geterrMsg());
                        } else {
                            // Every reply that is neither code "100" nor an error message goes to
                            // showAddressList.
                            view.showAddressList(data);
                        }
                    }
                }));


    }

    /**
     * The only constructor that sets isDefault, which only setDefaultAddress sends.
     */
    public AddressPresenter(int tableId, int isDefault, AddressContract.View2 view) {
        this.view = view;
        this.tableId = tableId;
        this.isDefault = isDefault;
    }

    /**
     * Gives loadAddress its TableId while isDefault stays 0.
     */
    public AddressPresenter(int tableId, AddressContract.View2 view) {
        this.view = view;
        this.tableId = tableId;
    }
}
