/*
 * Handout reader: shows a handout in a web view under its title. A handout whose file is on the
 * device is read from that file; otherwise the handout's page address is loaded.
 */
package com.gartalor.online.activity;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.provider.HandoutRecord;
import com.gartalor.online.provider.LocalDataDao;

import java.io.File;

public class ZYHandoutReaderViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.handout_reader_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        ((TextView) findViewById(R.id.tv_common_title)).setText(getIntent().getStringExtra("handout_webview_title"));
        webView = findViewById(R.id.wv_handout_reader);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("handout_webview_url");
        HandoutRecord record = LocalDataDao.getHandoutById(this, getIntent().getLongExtra("handout_server_id", 0));
        if (record != null && !TextUtils.isEmpty(record.localPath) && new File(record.localPath).exists()) {
            url = record.localPath;
        }
        if (TextUtils.isEmpty(url)) {
            showToast("讲义地址无效");
            return;
        }
        // A path on the device is loaded as a file address.
        webView.loadUrl(url.startsWith("/") ? "file://" + url : url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
