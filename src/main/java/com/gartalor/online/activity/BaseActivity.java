/*
 * Base of most screens: onCreate sets the subclass layout, binds its views with ButterKnife, keeps
 * the context fields and a loading dialog ready, then runs init. It also answers the common view
 * callbacks (toast, loading, errors) for the contracts its subclasses implement.
 */
package com.gartalor.online.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.net.BaseView;
import com.gartalor.online.utils.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * All four point at this activity; subclasses use whichever name their code was written with.
     */
    protected Context mContext;
    protected Activity context;
    protected Activity baseContext;
    protected Activity mActivity;

    /**
     * Created in onCreate before init, so showLoading and hideLoading work from init on.
     */
    protected LoadingDialog2 loadingDialog;

    /**
     * Layout of the screen. Screens written against getLayoutResId override that one instead.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * The layout onCreate sets; by default the one getLayoutId gives.
     */
    public int getLayoutResId() {
        return getLayoutId();
    }

    /**
     * Runs at the end of onCreate, after the layout is set and the views are bound.
     */
    public abstract void init();

    /**
     * Lets the title bar's back button (tv_common_back) close the screen.
     */
    protected void bindBackButton() {
        findViewById(R.id.tv_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        baseContext = this;
        mActivity = this;
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog2(this);
        init();
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(getApplicationContext(), msg);
        }
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * As in BaseFragment: the presenters call hideLoading before a request and showLoading on its
     * reply, so showLoading closes the dialog and hideLoading opens it.
     */
    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.showDialog();
        }
    }

    @Override
    public void showError(String msg) {
        AppPreferences.clearSessionIfLoggedIn(this, msg, 0);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
