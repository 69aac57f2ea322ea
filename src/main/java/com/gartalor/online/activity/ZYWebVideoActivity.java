/*
 * Web page activity built on ZYGuangGaoActivity that adds full-screen playback for videos inside
 * the page. WebVideoChromeClient moves the player view the WebView hands over into the fl_video
 * container and forces landscape, then removes it and forces portrait when full screen ends.
 * customView, customViewContainer and customViewCallback are the state those two callbacks share.
 * onConfigurationChanged switches the window's full-screen flags to match, and page progress
 * updates the host's isNetConnected flag.
 */
package com.gartalor.online.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.gartalor.online.R;
import com.gartalor.online.utils.ListUtils;

public class ZYWebVideoActivity extends ZYGuangGaoActivity {
    View customView;//全屏播放时的视频View
    FrameLayout customViewContainer;
    /**
     * Kept so onHideCustomView can tell the WebView that full screen has ended.
     */
    WebChromeClient.CustomViewCallback customViewCallback;
    class WebVideoChromeClient extends GuangGaoChromeClient {
        private ZYWebVideoActivity host;

         WebVideoChromeClient(ZYWebVideoActivity activity) {
             super();
            host = activity;
        }
        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            super.onShowCustomView(view, callback);

            // Only one full-screen view at a time: a second request is refused at once through its
            // own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            customView.setVisibility(View.VISIBLE);
            customViewCallback = callback;
            // The view goes into the container before the container is shown and brought to front,
            // so it covers the page.
            customViewContainer.addView(customView);//显示视频全屏的view
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.bringToFront();
            //把屏幕强制转成横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        //视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {

            super.onHideCustomView();

            // Nothing to undo if no full-screen view is active.
            if (customView == null)
                return;

            customView.setVisibility(View.GONE);
            //移除播放视频的view
            customViewContainer.removeView(customView);
            // Cleared so the next onShowCustomView is accepted.
            customView = null;
            //把承载视频的容器隐藏了
            customViewContainer.setVisibility(View.GONE);
            //关闭回调
            try {
                // Exceptions from the WebView's callback are ignored so the orientation reset
                // below still runs.
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {

            }
            //把屏幕强制转成竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);

            // Refreshes the flag on each progress step from the current connection state.
            if (!ListUtils.isNetworkConnected(host)) {
                host.isNetConnected = false;
            } else {
                host.isNetConnected = true;
            }
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves full screen; any other orientation enters it, keeping the two window
        // flags mutually exclusive.
        if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT) {
            ZYWebVideoActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ZYWebVideoActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }else{ //land
            ZYWebVideoActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ZYWebVideoActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    public void init() {
        super.init();
        customViewContainer = findViewById(R.id.fl_video);
        topBarLayout.setVisibility(View.GONE);
        videoTopBarLayout.setVisibility(View.VISIBLE);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Installs the video-aware chrome client after the parent's setup; customViewContainer is
        // found before this, so it exists when full screen is requested.
        webView.setWebChromeClient(new WebVideoChromeClient(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_guangao_layout;
    }


}
