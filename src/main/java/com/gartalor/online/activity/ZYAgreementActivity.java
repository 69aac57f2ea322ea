/*
 * Shows the agreements the home page says the user must accept ("urlList"), one page at a time.
 * Each page agreed to is reported to the server; agreeing to the last one records the privacy
 * consent, with which ZYApplication starts its services from then on, and closes the screen. Declining logs out and
 * opens the login screen with the caller's goToPageType. "showImportantInfo" shows the notice
 * above the page.
 */
package com.gartalor.online.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYAgreementBean;
import com.gartalor.online.contract.AgreementContract;
import com.gartalor.online.presenter.AgreementPresenter;

import java.util.ArrayList;

public class ZYAgreementActivity extends BaseActivity implements View.OnClickListener, AgreementContract.View2 {

    private WebView webView;
    private TextView agreeButton;
    private ArrayList<String> urlList;
    /**
     * Index in urlList of the page on screen.
     */
    private int current;
    private int goToPageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void init() {
        urlList = getIntent().getStringArrayListExtra("urlList");
        if (urlList == null) {
            urlList = new ArrayList<>();
        }
        goToPageType = getIntent().getIntExtra("goToPageType", 0);
        findViewById(R.id.agreement_important_info).setVisibility(
                getIntent().getBooleanExtra("showImportantInfo", false) ? View.VISIBLE : View.GONE);
        webView = findViewById(R.id.agreement_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        agreeButton = findViewById(R.id.agreement_agree);
        agreeButton.setOnClickListener(this);
        findViewById(R.id.agreement_disagree).setOnClickListener(this);
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        if (index < urlList.size()) {
            webView.loadUrl(urlList.get(index));
        }
        // The last page's button finishes, the others lead to the next agreement.
        agreeButton.setText(index >= urlList.size() - 1 ? "同意" : "同意并查看下一份");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agreement_agree) {
            if (current < urlList.size()) {
                new AgreementPresenter(this).loadAgreementByType(urlList.get(current));
            }
            if (current + 1 < urlList.size()) {
                showPage(current + 1);
            } else {
                AppPreferences.setAgreePrivacy(1);
                finish();
            }
        } else if (v.getId() == R.id.agreement_disagree) {
            AppPreferences.clearSessionAndGoLogin(this, "", goToPageType);
            finish();
        }
    }

    /**
     * The server's answer to an agreed page needs nothing more on this screen.
     */
    @Override
    public void showAgreement(ZYAgreementBean data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The agreements must be answered with one of the two buttons.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
