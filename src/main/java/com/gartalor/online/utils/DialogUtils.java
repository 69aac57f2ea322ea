/*
 * Static helpers that build NiceDialog popups and show them on an activity's support fragment
 * manager. Each method inflates a layout and fills it inside a ViewConvertListener once the
 * dialog's views exist. It wires click handlers that close the dialog with
 * dismissAllowingStateLoss, then sets size, dim and cancel behaviour before calling show. No state
 * is kept between calls, so every call creates a new dialog.
 */
package com.gartalor.online.utils;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.gartalor.online.R;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;

public class DialogUtils {

    /**
     * 弹出无验证码提示窗
     */
    public static void showNoVerificationCodeDialog(final AppCompatActivity activity) {
        // Dim amount 0 leaves the screen behind undarkened. The sure button only dismisses, so the
        // dialog returns no result to the caller.
        NiceDialog.init().setLayoutId(R.layout.dialog_invoice_tip).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                holder.setText(R.id.tv_dialog_tip, activity.getResources().getString(R.string.str_no_yanzhengma_tips));
                holder.setText(R.id.tv_dialog_title, activity.getResources().getString(R.string.cant_receive_yanzhengma));
                holder.setOnClickListener(R.id.tv_verification_sure, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismissAllowingStateLoss lets the click close the dialog even after the
                        // activity has saved its state, where a plain dismiss would throw.
                        dialog.dismissAllowingStateLoss();
                    }
                });
            }
        }).setDimAmount(0).setOutCancel(true).setHeight(WindowManager.LayoutParams.WRAP_CONTENT).setWidth(WindowManager.LayoutParams.WRAP_CONTENT).show(activity.getSupportFragmentManager());
    }


    /**
     * 弹出达人提示窗
     */
    public static void showQuestionTalentDialog(final AppCompatActivity activity, final int type) {
        NiceDialog.init().setLayoutId(R.layout.question_talent_dialog).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.tvClose, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissAllowingStateLoss();
                    }
                });
                // type picks both the GIF and the title. 1 gives question_give_like_talent with
                // 点赞达人, and 2 gives question_collection_talent with 收藏达人. Any other value,
                // including 0 or a negative, falls through to the comment GIF and 评论达人.
                String title = "";
                if (type == 1) {
                    Glide.with(activity).asGif().load(R.drawable.question_give_like_talent).into((ImageView) holder.getView(R.id.ivGif));
                    title = "点赞达人";
                } else if (type == 2) {
                    Glide.with(activity).asGif().load(R.drawable.question_collection_talent).into((ImageView) holder.getView(R.id.ivGif));
                    title = "收藏达人";
                } else {
                    Glide.with(activity).asGif().load(R.drawable.question_comment_talent).into((ImageView) holder.getView(R.id.ivGif));
                    title = "评论达人";
                }
                // The title is substituted into the question_talent string with String.format, so
                // it appears only if that resource holds a placeholder such as %s.
                holder.setText(R.id.tvTitle, String.format(activity.getResources().getString(R.string.question_talent), title));
            }
        }).setDimAmount(0.5f).setOutCancel(true).setHeight(0).setMargin(48).setWidth(0).show(activity.getSupportFragmentManager());
    }


    /**
     * 弹出分享窗
     */
    public static void showShareDialog(final FragmentActivity activity, final String title, final String url, final boolean notifyListener, final View.OnClickListener listener) {
        // title and url are captured by every share handler below. Each button makes the same
        // ShareHelper call and differs only in the numeric target it passes.
        BaseNiceDialog dialog = NiceDialog.init().setLayoutId(R.layout.common_share_layout).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.tvClose, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissAllowingStateLoss();
                        // Close forwards to the listener only when notifyListener is true, so
                        // listener can be null when it is false and the user only closes. The
                        // share buttons below call it whenever it is non-null.
                        if (notifyListener) {
                            listener.onClick(v);
                        }

                    }
                });
                holder.setOnClickListener(R.id.tvWXZone, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh ShareHelper is made from the activity on each click. tvWXZone
                        // passes target 0, tvWX passes 1, tvQQZone passes 2 and tvQQ passes 3, so
                        // changing these numbers changes which share path each button takes.
                        ShareHelper shareHelper = new ShareHelper(activity);
                        shareHelper.share(activity, 0, title, url);
                        // The dialog is dismissed after share is called and before the caller's
                        // listener runs. The listener receives the clicked view, so it can tell
                        // which button fired.
                        dialog.dismissAllowingStateLoss();
                        if (listener != null) { listener.onClick(v); }
                    }
                });
                holder.setOnClickListener(R.id.tvWX, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareHelper shareHelper = new ShareHelper(activity);
                        shareHelper.share(activity, 1, title, url);
                        dialog.dismissAllowingStateLoss();
                        if (listener != null) { listener.onClick(v); }
                    }
                });
                holder.setOnClickListener(R.id.tvQQZone, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareHelper shareHelper = new ShareHelper(activity);
                        shareHelper.share(activity, 2, title, url);
                        dialog.dismissAllowingStateLoss();
                        if (listener != null) { listener.onClick(v); }
                    }
                });
                holder.setOnClickListener(R.id.tvQQ, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareHelper shareHelper = new ShareHelper(activity);
                        shareHelper.share(activity, 3, title, url);
                        dialog.dismissAllowingStateLoss();
                        if (listener != null) { listener.onClick(v); }
                    }
                });
            }
        });

        // Full width, content height and bottom gravity pin the panel to the bottom edge, with the
        // background dimmed to half.
        dialog.setDimAmount(0.5f).setHeight(WindowManager.LayoutParams.WRAP_CONTENT).setWidth(WindowManager.LayoutParams.MATCH_PARENT).setGravity(Gravity.BOTTOM);
        // Unlike the other two dialogs, setOutCancel is false here, so the panel closes through
        // its buttons rather than a touch outside.
        dialog.setOutCancel(false).show(activity.getSupportFragmentManager());

    }
}
