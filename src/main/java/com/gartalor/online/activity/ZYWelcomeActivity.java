/*
 * Launch screen that prepares local data, settles which server to use and then routes the user.
 * onCreate loads local data and, unless a server index is already stored, asks VersionChecker
 * about server 1 and then, through onUpdateResult, server 2. Once a server is accepted its index
 * is saved and services and base URLs are set up. An 800 ms animation then ends by routing to the
 * guide page on first launch, the login screen without credentials, the course chooser when no
 * exams are stored, or MainActivity, passing along a link's type parameter. onNewIntent forwards
 * such links when this activity receives a new intent.
 */
package com.gartalor.online.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.commonsdk.UMConfigure;
import com.gartalor.online.R;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.VersionChecker;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.update.BaseUrlManager;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.LogUtils;

public class ZYWelcomeActivity extends AppCompatActivity implements VersionChecker.Callback {
    private ImageView splashImage;

    /**
     * Sent to MainActivity as the isPush extra together with pushBody.
     */
    private Boolean isPush = false;

    private String pushBody;



    private void initAppData() {
        // Called from onCreate on the UI thread, where runOnUiThread runs the task at once, so
        // data is loaded before the version check; a failure is ignored and startup goes on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LocalDataDao.initData(ZYWelcomeActivity.this);
                } catch (Exception e) {

                }
            }
        });

        checkVersion(1);
    }

    private void checkVersion(final int serverIndx) {
        // A server index saved by an earlier run skips the check entirely; for example, index 2
        // goes straight to the animation.
        if (AppPreferences.getServerIndex() > 0) {
            startSplashAnimation();
        } else {
            new VersionChecker(this, this).check(serverIndx);
        }
    }

    private void startSplashAnimation() {
        // Read once before the animation, so the end listener sees the value from launch time.
        boolean isFirstIn = AppPreferences.isFirstLaunch();
        // Animates 0 to 1 with no update listener, so it serves as an 800 ms pause before
        // onAnimationEnd routes.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(800);
        animator.setRepeatCount(0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFirstIn) {
                    // First launch: clear the flag, initialise the analytics SDK and open the
                    // guide page.
                    AppPreferences.setFirstLaunch(false);
                    UMConfigure.init(ZYWelcomeActivity.this,
                            AppConstants.UMENG_APP_KEY,
                            AppConstants.CHANNEL_NAME,
                            UMConfigure.DEVICE_TYPE_PHONE,
                            AppConstants.PUSH_SECRET);
                    Intent intent1 = new Intent(ZYWelcomeActivity.this,
                            GuidePageActivity.class);
                    startActivity(intent1);
                    ZYWelcomeActivity.this.finish();
                } else {
                    Intent intent = new Intent();
                    // Both the auth key and the group id must be present; otherwise the login
                    // screen opens.
                    if (!TextUtils.isEmpty(AppPreferences.getUserAuthKey()) && !TextUtils.isEmpty(AppPreferences.getUserGroupId())) {
                        // A logged-in user with no stored exams goes to the course chooser with
                        // NoType set.
                        if (LocalDataDao.getExamListExcludingProfessions(ZYWelcomeActivity.this).size() == 0) {
                            intent.setClass(ZYWelcomeActivity.this, ZYGanXinQuCourseActivity.class);
                            intent.putExtra("NoType", true);
                        } else {
                            // 通过链接打开时按 type 参数跳转
                            if (getIntent() != null) {
                                Intent epIntent = getIntent();
                                Uri    uri      = ZYWelcomeActivity.this.getIntent().getData();
                                // A link with a non-empty type query parameter reuses the
                                // launching intent, retargeted at MainActivity in a new task with
                                // schType added. Both outcomes of isActivityExists start
                                // MainActivity the same way; the log suffix records which case
                                // held.
                                if (uri != null) {

                                    String schType = uri.getQueryParameter("type");
                                    LogUtils.debug("ZYWelcomeActivity", schType + "3");
                                    if (!TextUtils.isEmpty(schType)) {
                                        boolean homeActivityExist = ListUtils.isActivityExists(ZYWelcomeActivity.this, MainActivity.class);
                                        if (homeActivityExist) {
                                            LogUtils.debug("ZYWelcomeActivity", schType + "4");
                                            epIntent.setClass(ZYWelcomeActivity.this, MainActivity.class);
                                            epIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            epIntent.putExtra("schType", schType);
                                            startActivity(epIntent);

                                            overridePendingTransition(0, R.anim.activity_finish_out);
                                            finish();
                                        } else {
                                            LogUtils.debug("ZYWelcomeActivity", schType + "5");
                                            epIntent.setClass(ZYWelcomeActivity.this, MainActivity.class);
                                            epIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            epIntent.putExtra("schType", schType);
                                            startActivity(epIntent);
                                            overridePendingTransition(0, R.anim.activity_finish_out);
                                            finish();

                                        }
                                        // Skips the generic start below, since MainActivity was
                                        // already started with the link intent.
                                        return;
                                    }
                                }

                            }
                            // Without a link type, MainActivity gets the isPush flag and the push
                            // body instead.
                            intent.setClass(ZYWelcomeActivity.this, MainActivity.class);
                            intent.putExtra("isPush", isPush);
                            intent.putExtra("body", pushBody);
                        }
                    } else {
                        intent.setClass(ZYWelcomeActivity.this, ZYLoginActivity.class);

                    }
                    startActivity(intent);
                    overridePendingTransition(0, R.anim.activity_finish_out);
                    ZYWelcomeActivity.this.finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setTarget(splashImage);
        animator.start();
    }

    @Override
    public void onUpdateResult(boolean hasUpdate, int serverIndex) {
        // Trace: with nothing stored, check(1) reports false, so checkVersion(2) runs check(2).
        // True there saves index 2, sets up services and base URLs and plays the animation; false
        // finishes the activity. If server 1 reports true, index 1 is saved and server 2 is never
        // asked.
        if (serverIndex == 1) {
            if (hasUpdate) {
                AppPreferences.setServerIndex(1);
                ZYApplication.getInstance().initServices();
                BaseUrlManager.getInstance().fetchBaseUrls();
                startSplashAnimation();
            } else {
                checkVersion(2);
            }
        } else {
            if (hasUpdate) {
                AppPreferences.setServerIndex(serverIndex);
                ZYApplication.getInstance().initServices();
                BaseUrlManager.getInstance().fetchBaseUrls();
                startSplashAnimation();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // An intent that brings an existing task to the front without data finishes at once
        // without rerunning startup; with link data, startup proceeds normally.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (getIntent().getData() == null) {
                finish();
                return;
            }

        }

        splashImage = findViewById(R.id.splash_loading_item);
        initAppData();

    }


    @Override
    protected void onDestroy() {
        // Clears any animation on the splash image before teardown.
        if (splashImage != null) splashImage.clearAnimation();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is skipped and false is returned, so back is not passed on during
        // the splash; other keys get super's result.
        return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent for later reads.
        setIntent(intent);

        if (intent != null) {

            if (getIntent() != null) {
                Uri uri = getIntent().getData();
                if (uri == null) return;
                String schType = uri.getQueryParameter("type");
                LogUtils.debug("ZYWelcomeActivity", schType);
                // A link with a type forwards this same intent to MainActivity with isPush, body
                // and schType and then finishes. Unlike the animation path, no login or exam check
                // happens here, and both branches behave the same apart from the log suffix.
                if (!TextUtils.isEmpty(schType)) {
                    boolean homeActivityExist = ListUtils.isActivityExists(ZYWelcomeActivity.this, MainActivity.class);
                    if (homeActivityExist) {
                        LogUtils.debug("ZYWelcomeActivity", schType + "1");
                        intent.setClass(ZYWelcomeActivity.this, MainActivity.class);
                        intent.putExtra("isPush", isPush);
                        intent.putExtra("body", pushBody);
                        intent.putExtra("schType", schType);
                        startActivity(intent);
                        overridePendingTransition(0, R.anim.activity_finish_out);
                        finish();
                    } else {
                        LogUtils.debug("ZYWelcomeActivity", schType + "2");
                        intent.setClass(ZYWelcomeActivity.this, MainActivity.class);
                        intent.putExtra("isPush", isPush);
                        intent.putExtra("body", pushBody);
                        intent.putExtra("schType", schType);
                        startActivity(intent);
                        overridePendingTransition(0, R.anim.activity_finish_out);
                        finish();
                    }
                }

            }
        }

    }

}
