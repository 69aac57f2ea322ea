/*
 * Handout reader: shows a handout under its title. A PDF handout ("handout_webview_type" PDF, or a
 * .pdf address) is drawn page by page into zoomable pictures, from its file on the device or else
 * fetched from "handout_webview_down_url"; other handouts load in a web view, from the file on the
 * device or else the handout's page address.
 */
package com.gartalor.online.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.photoview.PhotoView;
import com.gartalor.online.provider.HandoutRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ZYHandoutReaderViewActivity extends BaseActivity {

    /**
     * Kept as a field so that the back key can walk its history and onDestroy can release it.
     */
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
        // Needed for device paths, which are loaded as file addresses.
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("handout_webview_url");
        final String downUrl = getIntent().getStringExtra("handout_webview_down_url");
        // A missing id becomes 0. The handout counts as local only when its record has a non-empty
        // path and that file exists.
        HandoutRecord record = LocalDataDao.getHandoutById(this, getIntent().getLongExtra("handout_server_id", 0));
        boolean local = record != null && !TextUtils.isEmpty(record.localPath) && new File(record.localPath).exists();
        if (local) {
            url = record.localPath;
        }
        // The .pdf check looks at the local path or else the download address, never the page
        // address. Example: with no type extra, no local file, and a download address ending in
        // ".PDF", the lowercased text ends with ".pdf", so the handout is fetched and drawn as a
        // PDF.
        String file = local ? url : downUrl;
        if ("PDF".equalsIgnoreCase(getIntent().getStringExtra("handout_webview_type"))
                || (!TextUtils.isEmpty(file) && file.toLowerCase().endsWith(".pdf"))) {
            // The PDF route hides the web view and returns without loading anything into it. The
            // back key then closes the screen.
            webView.setVisibility(View.GONE);
            if (local) {
                showPdf(new File(url));
            } else {
                fetchPdf(downUrl);
            }
            return;
        }
        // Only reached when no local file was found and the handout is not a PDF.
        if (TextUtils.isEmpty(url)) {
            showToast("讲义地址无效");
            return;
        }
        // A path on the device is loaded as a file address.
        webView.loadUrl(url.startsWith("/") ? "file://" + url : url);
    }

    /** Fetches the PDF into the cache folder, then shows it. */
    private void fetchPdf(final String address) {
        if (TextUtils.isEmpty(address)) {
            showToast("讲义地址无效");
            return;
        }
        // Every fetch writes to this one cache file name, so each fetch overwrites the last one.
        final File file = new File(getCacheDir(), "handout_reader.pdf");
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                // Both streams close even when reading fails. Any IOException reaches the error
                // consumer as a toast.
                try (InputStream in = new URL(address).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read into a non-empty buffer returns at least 1 byte or -1, so the loop ends
                    // only at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return file;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<File>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File fetched) {
                        showPdf(fetched);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        showToast("讲义下载失败");
                    }
                });
    }

    /** Draws each page at the screen's width into a zoomable picture. */
    private void showPdf(File file) {
        LinearLayout pages = findViewById(R.id.ll_handout_reader_pages);
        // Clearing the old pages first means a second call replaces the pages instead of adding to
        // them.
        pages.removeAllViews();
        ((View) pages.getParent()).setVisibility(View.VISIBLE);
        // Both the descriptor and the renderer are closed when the try block ends, in reverse
        // order of opening.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's shape at the screen width. Example: a 612 by 792
                // page at width 1080 gives 1080 * 792 / 612 = 1397 after integer division. The
                // Math.max calls guard against a zero width and a zero height.
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())),
                        Bitmap.Config.ARGB_8888);
                // Rendering draws the page onto the existing pixels, so without this fill any
                // unpainted area stays transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next one is opened.
                page.close();
                PhotoView view = new PhotoView(this);
                view.setAdjustViewBounds(true);
                view.setImageBitmap(bitmap);
                pages.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (IOException | RuntimeException e) {
            showToast("讲义无法打开");
        } catch (OutOfMemoryError e) {
            // Drops the pages already added so that their bitmaps can be freed.
            pages.removeAllViews();
            showToast("讲义无法打开");
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web page history first and closes the screen only when there is
        // none.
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
