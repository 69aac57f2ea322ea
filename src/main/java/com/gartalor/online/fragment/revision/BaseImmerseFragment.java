/*
 * Base fragment that inflates the layout chosen by getLayoutId, binds its views with ButterKnife
 * and turns the user-visible hint into lazy-load callbacks. onCreateView stores the context,
 * builds the loading dialog, marks the view as created, runs initView and then calls
 * updateLazyState. setUserVisibleHint calls that same method later, so onLazyLoad runs on
 * whichever comes last: the view being created or the hint turning true. onDestroyView clears both
 * flags, so a recreated view loads again. It also provides the BaseView toast and error hooks and
 * sets a dark-font status bar.
 */
package com.gartalor.online.fragment.revision;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.net.BaseView;
import com.gartalor.online.utils.ToastUtils;

public abstract class BaseImmerseFragment extends ImmersionFragment implements BaseView {

    public abstract int getLayoutId();

    /**
     * Set to true only by the first load and set to false on every hidden hint; a later visible
     * hint after loading leaves it unchanged.
     */
    protected boolean isVisibleToUser;

    protected boolean isViewCreated = false;
    protected boolean isLazyLoaded = false;

    protected Unbinder  unbinder;
    protected Context   context;

    /**
     * Created in onCreateView, so the loading methods need the view to exist first.
     */
    private LoadingDialog2 loadingDialog;

    /** 在视图创建后，Fragment可见并没有被加载再加载 */
    protected void onLazyLoad(){}

    /** 在视图创建后，Fragment可见变化时回调*/
    protected void onVisibleChanged(boolean isVisibleToUser){}

    /**
     * 在视图创建后，Fragment已经被加载，在切换时不可见时回调
     */
    protected void onLazyUnload(){}

    private void updateLazyState() {
        // Example: if the hint turns true before the view exists, this returns here, and the load
        // then happens from onCreateView.
        if(!isViewCreated) return;
        if(getUserVisibleHint()) {
            if(!isLazyLoaded) {
                onLazyLoad();
                isLazyLoaded = true;
                isVisibleToUser = true;
            }
        } else {
            // isLazyLoaded stays true here, so onLazyUnload runs on every hidden hint and the next
            // visible hint does not load again.
            if(isLazyLoaded) {
                onLazyUnload();
            }
            isVisibleToUser = false;
        }
    }

    @Override
    public void showToast(String message) {
        // TextUtils.isEmpty also covers null, so null and empty messages are dropped.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(context,message);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.hide();
    }

    @Override
    public void hideLoading() {
        loadingDialog.showDialog();
    }

    @Override
    public void showError(String message) {
        AppPreferences.clearSessionIfLoggedIn(context,message,0);
    }

    public abstract void initView(View view);

    @Override
    public void initImmersionBar() {
        // Both dark status text and dark navigation icons supported: the status and navigation
        // bars are both white. Only dark status text supported: only the status bar is white.
        // Otherwise the status bar uses text_gray_3.
        if (ImmersionBar.isSupportStatusBarDarkFont() && ImmersionBar.isSupportNavigationIconDark()) {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .init();
        }
        else if(ImmersionBar.isSupportStatusBarDarkFont() && !ImmersionBar.isSupportNavigationIconDark()){
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white)
                   .fitsSystemWindows(true).init();
        }
        else {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.text_gray_3)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getContext();

        loadingDialog = new LoadingDialog2(context);
        // This flag must be set before updateLazyState, or the load would be skipped.
        isViewCreated = true;

        initView(view);

        updateLazyState();
        return view;
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        // Resetting this flag lets a recreated view run onLazyLoad again.
        isLazyLoaded = false;
        // Assumes onCreateView ran, because unbinder is only assigned there.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateLazyState();
        // Visibility changes that arrive before the view exists are not reported.
        if (isViewCreated) {
            onVisibleChanged(isVisibleToUser);
        }
    }
}
