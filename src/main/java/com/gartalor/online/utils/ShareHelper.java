/*
 * Shares a text or link to WeChat, WeChat Moments, QQ or QZone through the Umeng share SDK (here
 * its stand-in, where a share never reports done). Without a platform given, the user picks one
 * from a list first. The outcome is shown as a toast.
 */
package com.gartalor.online.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.gartalor.online.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareHelper {

    /**
     * The platforms of the share targets 0 to 3, in the order of the pick list.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ};
    private static final String[] PLATFORM_NAMES = {"微信朋友圈", "微信好友", "QQ空间", "QQ好友"};

    private final Activity activity;

    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(activity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(activity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(activity, "分享已取消");
        }
    };

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    private void shareText(SHARE_MEDIA platform, String text) {
        new ShareAction(activity).setPlatform(platform).withText(text).setCallback(listener).share();
    }

    private void pickAndShare(final String text) {
        new AlertDialog.Builder(activity)
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareText(PLATFORMS[which], text);
                    }
                })
                .show();
    }

    /**
     * Shares the app's name to the given platform.
     */
    public void share(SHARE_MEDIA platform) {
        shareText(platform, activity.getString(R.string.app_name));
    }

    /**
     * Shares a link to a platform the user picks.
     */
    public void share(String url) {
        pickAndShare(url);
    }

    /**
     * Shares the app's name to a platform the user picks.
     */
    public void share(Context context) {
        pickAndShare(context.getString(R.string.app_name));
    }

    public void showShare(Context context) {
        share(context);
    }

    /**
     * Shares title and url to target 0 WeChat Moments, 1 WeChat, 2 QZone or 3 QQ.
     */
    public void share(FragmentActivity activity, int target, String title, String url) {
        new ShareAction(activity).setPlatform(PLATFORMS[target]).withText(title + " " + url)
                .setCallback(listener).share();
    }
}
