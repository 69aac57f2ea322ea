/*
 * Fragment base whose lazy load runs every time the visible hint becomes true, with no check that
 * the view exists. Its unload runs every time the hint becomes false.
 */
package com.gartalor.online.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class LazyBaseFragment extends Fragment {

    public View rootView;
    protected boolean visibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            dispatchLazyLoad();
        } else {
            visibleToUser = false;
            onLazyUnload();
        }
    }

    /**
     * 对用户可见时分发懒加载
     */
    protected void dispatchLazyLoad() {
        // Subclasses can override this to add a guard before loading.
        onLazyLoad();
    }

    public abstract void getLayoutId();

    public abstract View createContentView();

    protected abstract void onLazyLoad();

    protected void onLazyUnload() {
    }
}
