/*
 * In-app web page for ads, agreements, news and reports: shows the "url" extra in a WebView under a
 * title bar with the "title" extra. Base of ZYWebVideoActivity, which swaps in the video top bar.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartalor.online.R;

public class ZYGuangGaoActivity extends BaseActivity {

    protected View topBarLayout;
    protected View videoTopBarLayout;
    protected WebView webView;
    private TextView titleText;
    private ProgressBar progressBar;

    /**
     * Kept up to date by ZYWebVideoActivity's chrome client while a page loads.
     */
    protected boolean isNetConnected = true;

    private String url;
    private String title;
    /**
     * Set by the callers that start this page for a result: closing it answers RESULT_OK, with
     * "selectId" passed back when the caller sent one.
     */
    private boolean needResult;
    private String selectId;

    /**
     * Shows the load progress on the bar under the title, and the page's own title when the
     * caller sent none.
     */
    class GuangGaoChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            super.onReceivedTitle(view, pageTitle);
            if (TextUtils.isEmpty(title) && titleText != null) {
                titleText.setText(pageTitle);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_guangao_layout;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        selectId = intent.getStringExtra("selectId");
        needResult = intent.getBooleanExtra("setResult", false) || selectId != null;

        topBarLayout = findViewById(R.id.guanggao_top_bar);
        videoTopBarLayout = findViewById(R.id.guanggao_video_top_bar);
        titleText = findViewById(R.id.guanggao_title);
        progressBar = findViewById(R.id.guanggao_progress);
        webView = findViewById(R.id.guanggao_webview);

        titleText.setText(title);
        if (intent.getBooleanExtra("isHiddenTitle", false)) {
            topBarLayout.setVisibility(View.GONE);
        }
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        findViewById(R.id.guanggao_back).setOnClickListener(back);
        findViewById(R.id.guanggao_video_back).setOnClickListener(back);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new GuangGaoChromeClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (needResult) {
            Intent data = new Intent();
            data.putExtra("selectId", selectId);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
