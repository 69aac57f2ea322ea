/*
 * Base fragment that inflates a layout, binds views with ButterKnife, and runs a lazy load once
 * the view exists and the user-visible hint is true. Both onViewCreated and setUserVisibleHint go
 * through dispatchVisibility, so the load fires on whichever of them arrives last. onDestroyView
 * clears the flags, so a recreated view loads again.
 */
package com.gartalor.online.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.net.BaseView;
import com.gartalor.online.utils.ToastUtils;

public abstract class BaseFragment extends Fragment implements BaseView {

    protected Unbinder unbinder;

    protected Context context;

    protected View rootView;

    /**
     * viewCreated and lazyLoaded together gate the callbacks, and userVisible mirrors the last
     * hint seen.
     */
    protected boolean viewCreated = false;
    protected boolean userVisible;
    protected boolean lazyLoaded = false;

    public LoadingDialog2 loadingDialog;


    /** ✅ 核心：可见性派发器 */
    private void dispatchVisibility() {
        // Example: a true hint before the view exists only records userVisible, and the later
        // onViewCreated call runs onLazyLoad once.
        if (getUserVisibleHint()) {
            userVisible = true;
            if (!viewCreated) return; // ✅ 没建好视图先不回调

            if (!lazyLoaded) {
                onLazyLoad();
                lazyLoaded = true;
            }
        } else {
            userVisible = false;
            if (!viewCreated) return; // ✅ 没建好视图先不回调

            // Unload runs on every hidden dispatch after a load, because lazyLoaded is not cleared
            // here.
            if (lazyLoaded) {
                onLazyUnload();
            }
        }
    }

    @Override
    public void showToast(String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            ToastUtils.showToast(context.getApplicationContext(), message);
        }
    }

    @Override
    public void showLoading() {
        if (context != null && isAdded()) {
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (context != null && isAdded()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2(context);
            }
            loadingDialog.showLoading();
        }
    }
    @Override
    public void showError(String message) {
        AppPreferences.clearSessionIfLoggedIn(context,message,0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        lazyLoaded = false;
        // unbinder is assigned in onViewCreated, so this depends on that having run first.
        unbinder.unbind();
        // 释放 loading
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rootView is the same object as the view parameter, because onCreateView returned it.
        unbinder = ButterKnife.bind(this, rootView);
        // context is captured here, so showToast and the loading methods do nothing until the view
        // is created.
        context = getContext();

        viewCreated = true;

        // initViews runs before dispatchVisibility, so the views are ready when onLazyLoad runs.
        initViews();

        // ✅ 关键：视图建好后，如果当前已对用户可见，立刻触发懒加载
        dispatchVisibility();
    }

    /** 统一入口 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();

        // 视图建好后通知可见性变化
        if (viewCreated) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    /** 子类初始化控件 */
    public abstract void initViews();

    public abstract int getLayoutId();

    protected void onLazyLoad() {
    }
    protected void onVisibilityChanged(boolean visible) {
    }

    protected void onLazyUnload() {
    }
}
