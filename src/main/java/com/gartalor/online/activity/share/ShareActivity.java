/*
 * Shows a share dialog for the "url" intent extra as soon as the screen initialises. The
 * activity's own layout only hosts the dialog, and the screen closes 800 ms after the dialog's
 * click listener fires.
 */
package com.gartalor.online.activity.share;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.utils.DialogUtils;

public class ShareActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void init() {
        String url = getIntent().getStringExtra("url");
        // mActivity is cast to AppCompatActivity because the dialog helper takes that type, and a
        // missing "url" extra reaches it as null.
        DialogUtils.showShareDialog((AppCompatActivity) mActivity, mActivity.getString(R.string.share_title_live), url, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //延时关闭
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 800);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
