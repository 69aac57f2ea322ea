/*
 * Talks to the voucher service for coupon categories, a paged coupon list and claiming a voucher.
 * Each method points the URL manager's "base" domain at the service host, builds a JSON request
 * body where needed, and handles the reply on the main thread bound to a view's lifecycle. Each
 * instance holds only one of two views. The CategoryView constructor serves getData, and the
 * CouponListView constructor serves loadCoupons and loadCouponPage. An instance built with one
 * view must not be used for the other view's methods.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.BaseJavaBean;
import com.gartalor.online.been.LedCouponsBean;
import com.gartalor.online.been.LedCouponsContentBean;
import com.gartalor.online.contract.CouponContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class CouponPresenter implements CouponContract.Presenter {
    /**
     * Set only by the CategoryView constructor and null otherwise; read only by getData.
     */
    private CouponContract.CategoryView view;
    /**
     * Set only by the CouponListView constructor and null otherwise; read by loadCoupons and
     * loadCouponPage.
     */
    private CouponContract.CouponListView listView;


    public CouponPresenter(CouponContract.CategoryView view2) {
        view = view2;
    }
    public CouponPresenter(CouponContract.CouponListView view2) {
        listView = view2;
    }

    @Override
    public void loadCoupons(String couponId,int forgetId) {
        RequestParams params = new RequestParams();
        // The userId field carries the stored user group id.
        params.putString("userId", AppPreferences.getUserGroupId());

        params.putString("voucherCode", couponId);
        // The domain is registered before the client is built on every call, so the "base" domain
        // resolves to the voucher host for this request.
        RetrofitUrlManager.getInstance().putDomain("base",
                AppPreferences.getServiceUrl("openapi_url", "https://openapi.example/"));
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .receiveVoucher(params.toJsonBody(params)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) listView)))
                .subscribe(new ResponseObserver<BaseJavaBean>(
                        new ResultCallback<BaseJavaBean>() {
            @Override
            public void onFailure(String msg) {
                // Both callbacks call showLoading first, so the indicator is reset before the
                // message or result reaches the view.
                listView.showLoading();
                listView.showToast(msg);
            }

                            @Override

            public void onSuccess(BaseJavaBean couponsBean) {
                listView.showLoading();
                // forgetId is never sent to the server; it is only handed back to the view
                // together with the result. Any exception thrown by showBaseResult is caught and
                // ignored.
                try {

                    listView.showBaseResult(couponsBean,forgetId);
                } catch (Exception e) {

                }

            }
        }));
    }



    @Override
    public void loadCouponPage(int pageId,int examGroupId) {
        RequestParams params = new RequestParams();
        params.putString("userId", AppPreferences.getUserGroupId());

        params.putInt("currentPage", pageId);
        // currentPage is sent as given with a fixed pageSize, so pageId 3 asks for page 3 with ten
        // items per page.
        params.putInt("pageSize", 10);
        // 0 means no exam group filter
        if(examGroupId==0){
            // Example: examGroupId 7 sends the integer 7, while 0 sends an empty string, so the
            // field's JSON type differs between the two cases.
            params.putString("examGroupId", "");

        }else {
            params.putInt("examGroupId", examGroupId);

        }
        RetrofitUrlManager.getInstance().putDomain("base",
                AppPreferences.getServiceUrl("openapi_url", "https://openapi.example/"));
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchExamGroupPickList(params.toJsonBody(params)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) listView)))
                .subscribe(new ResponseObserver<>(
                        new ResultCallback<LedCouponsContentBean>() {
                            @Override
                            public void onFailure(String msg) {
                                listView.showLoading();
                                listView.showToast(msg);
                            }

                            @Override
                            public void onSuccess(LedCouponsContentBean couponsBean) {
                                listView.showLoading();
                                // If the reply has no data object, getData().getList() throws, and
                                // the catch drops the exception, so the list view keeps its
                                // previous content after showLoading.
                                try {
                                    listView.showCouponList(couponsBean.getData().getList());
                                } catch (Exception e) {

                                }

                            }
                        }));
    }


    /**
     * Requests the category list with no body; the view's loading calls follow the same
     * hide-before, show-after pattern as the list methods.
     */
    @Override
    public void getData() {
        view.hideLoading();
        RetrofitUrlManager.getInstance().putDomain("base",
                AppPreferences.getServiceUrl("openapi_url", "https://openapi.example/"));
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchExamGroupCoupons(
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(
                        new ResultCallback<LedCouponsBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                            @Override
                            public void onSuccess(LedCouponsBean couponsBean) {
                                view.showLoading();
                                // The categories passed to the view are the bean's data field as
                                // returned, with no null check on the bean or its data.
                                view.showCouponCategories(couponsBean.getData());
                            }
                        }));

    }
}
