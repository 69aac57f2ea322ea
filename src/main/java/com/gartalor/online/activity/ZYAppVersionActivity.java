/*
 * Shows the app's version, offers a manual update check and holds the "update only on Wi-Fi"
 * setting. launch packs the newest-flag and version string into the Intent, and init reads them
 * back by the same keys. init also styles the system bars based on what the device supports, wires
 * the check-update row to NeedUpdate, and keeps the Wi-Fi toggle in step with AppPreferences.
 */
package com.gartalor.online.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.update.NeedUpdate;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;
import com.zcw.togglebutton.ToggleButton;

public class ZYAppVersionActivity extends BaseActivity {


    private final static String KEY_IS_NEWEST = "keyIsNewest";
    private final static String KEY_VERSION = "keyVersion";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvIsNew)
    TextView tvIsNew;
    @BindView(R.id.rlCheckVersion)
    RelativeLayout rlCheckVersion;
    @BindView(R.id.toggleWifi)
    ToggleButton toggleWifi;

    /**
     * Callers supply the extras here under the keys that init reads.
     */
    public static void launch(Context activity, Boolean isNewest, String version) {

        Intent intent = new Intent(activity, ZYAppVersionActivity.class);
        intent.putExtra(KEY_IS_NEWEST, isNewest);
        intent.putExtra(KEY_VERSION, version);
        activity.startActivity(intent);


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_z_y_app_version;
    }

    @Override
    public void init() {

        // With dark status icons and dark navigation icons both supported, both bars use
        // color_basic_bg. With only dark status icons, just the status bar is colored. Otherwise
        // the status bar uses text_gray_3 instead.
        if (ImmersionBar.isSupportStatusBarDarkFont() && ImmersionBar.isSupportNavigationIconDark()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.color_basic_bg)
                    .navigationBarColor(R.color.color_basic_bg)
                    .fitsSystemWindows(true).init();
        } else if (ImmersionBar.isSupportStatusBarDarkFont() && !ImmersionBar.isSupportNavigationIconDark()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.color_basic_bg)
                    .fitsSystemWindows(true).init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.text_gray_3)
                    .fitsSystemWindows(true).init();
        }


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Intent intent = getIntent();

        // A missing extra counts as true. The label is only ever made visible here, so when the
        // extra is false it keeps the visibility given in the layout.
        if (intent.getBooleanExtra(KEY_IS_NEWEST, true))
            tvIsNew.setVisibility(View.VISIBLE);

        String version = intent.getStringExtra(KEY_VERSION);
        // Any version string that ListUtils.isNotEmpty rejects, including a missing extra, is
        // displayed as 1.0.0.
        if (ListUtils.isNotEmpty(version))
            tvVersion.setText(version);
        else
            tvVersion.setText("1.0.0");


        rlCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears before the check begins. NeedUpdate is given the context field
                // inherited from the base class.
                ToastUtils.showToast(getApplicationContext(), R.string.setting_update);
                NeedUpdate update = new NeedUpdate(context, false);
                update.checkForUpdate();
            }
        });


        // setToggleOff() is called when the stored preference is true and setToggleOn() when it is false, which sets
        // the toggle's starting state before the listener below is attached.
        if (AppPreferences.isWifiUpdateApp()) {
            toggleWifi.setToggleOff();
        } else {
            toggleWifi.setToggleOn();
        }
        // the stored preference is the inverse of the toggle state
        toggleWifi.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppPreferences.setWifiUpdateApp(!on);

            }
        });


    }


}
