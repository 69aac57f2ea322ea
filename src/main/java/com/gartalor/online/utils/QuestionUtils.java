/*
 * Drives the question screens' pop-ups and the lists that show a question's attachments. The two
 * guide dialogs appear only while their flag in AppPreferences is set and clear it when closed, so
 * each keeps appearing until the user closes it once. The evaluation dialog collects a star count
 * and hands it to a StepCallback. The two bind methods filter a question's entries by QType,
 * return false without touching the RecyclerView when nothing matches, and otherwise install an
 * adapter. Tapping an image opens the full-screen photo dialog at that image, while audio rows
 * share one AudioPlayer and cache their animations in the caller's isPlays map.
 */
package com.gartalor.online.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYMyQuestion;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.customview.ZYRatingBar;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.photoview.PhotoView;
import com.gartalor.online.photoview.PhotoViewAttacher;
import com.gartalor.online.throttle.StepCallback;
import com.youth.bannerold.Banner;
import com.youth.bannerold.loader.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提问相关的通用工具类：
 * 1. 提问引导
 * 2. 答案显示
 */

public class QuestionUtils {

    /**
     * 显示语音播放小贴士
     *
     * @param context 上下文
     */
    public static void showAudioGuideDialog(Context context) {
        // The flag stays true until the close view below is tapped, so the tip comes back on every
        // call until then; with the flag false nothing is created at all.
        if (AppPreferences.isFirstToAskAudio()) {
            //1.先创建Dialog
            Dialog dialog = new Dialog(context, R.style.MyDialog);
            //2.引用View
            View inflate = View.inflate(context, R.layout.question_audio_guide, null);
            //3.将View设置到Dialog中
            dialog.setContentView(inflate);
            //4.设置获取焦点
            dialog.setCancelable(false);
            //5.显示弹窗
            dialog.show();
            //6.处理点击事件
            inflate.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the dialog is not cancelable, this click is the only way it closes,
                    // and clearing the flag here keeps this method from ever showing it again.
                    dialog.dismiss();
                    AppPreferences.setFirstToAskAudio(false);
                }
            });
        }
    }

    /**
     * 显示提问小贴士
     *
     * @param context 上下文
     */
    public static void showAskGuideDialog(Context context) {
        // Same one-shot pattern as the audio tip, keyed on its own preference flag and closed only
        // through the ivAskGood view.
        if (AppPreferences.isFirstToAskExamGuide()) {
            //1.先创建Dialog
            Dialog dialog = new Dialog(context, R.style.MyDialog);
            //2.引用View
            View inflate = View.inflate(context, R.layout.exam_dialog_guide_ask, null);
            //3.将View设置到Dialog中
            dialog.setContentView(inflate);
            //4.设置获取焦点
            dialog.setCancelable(false);
            //5.显示弹窗
            dialog.show();
            //6.处理点击事件
            inflate.findViewById(R.id.ivAskGood).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppPreferences.setFirstToAskExamGuide(false);
                }
            });
        }
    }

    /**
     * 显示评价对话框
     *
     * @param context 上下文
     * @param callback 回调
     */
    public static void showEvaluationDialog(Context context, final StepCallback callback){
        // The cast requires a FragmentActivity context because the dialog is shown through its
        // support FragmentManager; any other Context throws ClassCastException here.
        FragmentActivity activity = (FragmentActivity) context;
        // A one-element array lets the anonymous listeners below write the chosen rating into a
        // captured local. It starts at 0, so confirming without touching the bar reports 0.
        final int[] stars = new int[ 1 ];
        NiceDialog.init()
                .setLayoutId(R.layout.question_evaluation_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        //星级评价
                        ZYRatingBar rb = holder.getView(R.id.rbStarDialog);
                        rb.setmOnStarChangeListener(new ZYRatingBar.OnStarChangeListener() {
                            @Override
                            public void onStarChange(float star, int index) {
                                // The float rating is truncated, so a star value of 3.5 is
                                // reported as 3.
                                stars[ 0 ] = (int) star;
                            }
                        });
                        //取消
                        holder.setOnClickListener(R.id.tvCancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog; the callback is never invoked on
                                // this path.
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        //确定
                        holder.setOnClickListener(R.id.tvConfirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before the callback runs, and any exception
                                // from onStep is logged rather than rethrown, and the dialog stays
                                // closed.
                                dialog.dismissAllowingStateLoss();
                                try {
                                    callback.onStep(stars[ 0 ]);
                                }catch (Exception e){
                                    Log.e("QuestionUtils", "Rating callback failed", e);
                                }
                            }
                        });
                    }
                })
                .setMargin(Gravity.TOP)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * 显示图片
     *
     * @param context   上下文
     * @param photos    图片列表
     * @param mPosition 当前位置
     */
    public static void showPhotoDialog(Context context, final ArrayList<ZYMyQuestion.ZYMyQuestionListBeen> photos, final int mPosition) {
        // Same FragmentActivity requirement as the evaluation dialog.
        FragmentActivity  activity = (FragmentActivity)context;
        NiceDialog.init()
                .setLayoutId(R.layout.common_photo_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        //显示图片
                        Banner bannerPhotoDialog = holder.getView(R.id.bannerPhotoDialog);
                        bannerPhotoDialog.setImageLoader(new ImageLoader() {
                            @Override
                            public ImageView createImageView(Context context) {
                                // Each page is a PhotoView, which is what lets the cast to
                                // PhotoView in the loading override below succeed.
                                return new PhotoView(context);
                            }

                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Every element of photos arrives here as path, so the cast
                                // assumes the list holds only ZYMyQuestionListBeen items.
                                ZYMyQuestion.ZYMyQuestionListBeen model = (ZYMyQuestion.ZYMyQuestionListBeen) path;
                                imageView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
                                // Content that already starts with http is loaded as is. Anything
                                // else is treated as a relative path and prefixed with the
                                // configured image base URL, so a/b.jpg becomes that base URL
                                // followed by a/b.jpg.
                                Glide.with(context).load(model.getQContent().startsWith("http") ? model.getQContent() : AppPreferences.getBaseUrl()+model.getQContent()).into(imageView);
                                ((PhotoView)imageView).setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                                    @Override
                                    public void onPhotoTap(View view, float x, float y) {
                                        // Tapping anywhere on the photo closes the whole dialog.
                                        dialog.dismissAllowingStateLoss();
                                    }
                                });
                            }

                            @Override
                            public void clearImage(Context context, ImageView imageView) {}
                        });
                        bannerPhotoDialog.reset();
                        //设置显示的列表
                        bannerPhotoDialog.setImages(photos);
                        bannerPhotoDialog.start();
                        bannerPhotoDialog.startAutoPlay();
                        //设置当前位置
                        bannerPhotoDialog.setCurrentItem(mPosition + 1);
                    }
                })
                .setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimAmount(1.0f)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * 显示提问界面中的语音
     *
     * @param context 上下文
     * @param audios  音频列表
     * @param audioRecyMain 显示音频的列表控件
     * @param isPlays   播放的状态
     * @param mPosition 条目所在的位置
     */
    public static boolean bindAudioAdapter(final Context context,List<ZYMyQuestion.ZYMyQuestionListBeen> audios, ZYMyRecyclerView audioRecyMain, Map<Integer, Map<Integer, AnimationDrawable>> isPlays,final AudioPlayer audioPlayer,final int mPosition,final StepCallback callback) {
        // Only entries whose QType is "3" are kept, each copied into a new bean built from its
        // QContent, so the adapter works on its own list rather than on audios.
        ArrayList<ZYMyQuestion.ZYMyQuestionListBeen> audiosTemp = new ArrayList<>();
        for (int i = 0; i < audios.size(); i++) {
            if (TextUtils.equals(audios.get(i).getQType(),"3")){
                audiosTemp.add(new ZYMyQuestion.ZYMyQuestionListBeen(audios.get(i).getQContent()));
            }
        }
        // With no matching entries, false is returned and audioRecyMain keeps whatever adapter it
        // already had.
        if (audiosTemp.isEmpty()) return false;
        // mDrawables maps an inner row position to that row's AnimationDrawable. It starts as a
        // copy of the entries isPlays already holds for the outer item mPosition.
        final Map<Integer, AnimationDrawable> mDrawables = new HashMap<>();
        if (isPlays.get(mPosition) != null) mDrawables.putAll(isPlays.get(mPosition));

        audioRecyMain.setAdapter(new CommonAdapter<ZYMyQuestion.ZYMyQuestionListBeen>(context, R.layout.item_recy_zhuiwen_audio, audiosTemp) {
            @Override
            protected void convert(ViewHolder holder, final ZYMyQuestion.ZYMyQuestionListBeen item, final int position) {
                // The drawable is captured the first time each row position is bound and is never
                // replaced; the cast requires the iv_zhuiwen_item image to hold an
                // AnimationDrawable.
                if (!mDrawables.containsKey(position)) {
                    ImageView ivAudio = holder.getView(R.id.iv_zhuiwen_item);
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
                    mDrawables.put(position, animationDrawable);
                    // The cache is written back only when isPlays already has a key for mPosition,
                    // so this method never adds a new outer key. When the key exists, the old map
                    // is replaced by mDrawables, which holds the old entries plus the new one.
                    if (isPlays.containsKey(mPosition)) {
                        isPlays.put(mPosition, mDrawables);
                    }
                }

                // The fourth underscore-separated field is read as an integer duration, and only
                // rows with five or more fields get a progress value and label; other rows keep
                // the layout's defaults.
                List<String> audioContent = StringUtils.split(item.getQContent(),"_");
                // Progress is 20 plus five sixths of the duration, truncated: a duration of 12
                // gives 20 + 10 = 30, and 48 gives 60. A non-numeric field throws
                // NumberFormatException.
                if (audioContent.size() > 4) {
                    //显示音频
                    ((ProgressBar) holder.getView(R.id.zhuiwen_progress_item)).setProgress((int) (20 + 5 * 1f / 6 * Integer.valueOf(audioContent.get(3))));
                    holder.setText(R.id.tv_zhuiwen_item, audioContent.get(3) + "''");
                }
                holder.getView(R.id.zhuiwen_progress_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //播放音频
                        if (audioPlayer.isPlaying()) {
                            // Any current playback is stopped first, so only one clip plays at a
                            // time. Tapping the row that is already playing therefore works as a
                            // stop toggle.
                            audioPlayer.stop();
                            //判断点击的位置是否是播放的位置，如果是，播放停止
                            if (position == audioPlayer.getPlayingPosition()) return;
                        }
                        // The callback receives the outer item index before playback starts. The
                        // inner row index is stored after play so the next tap can recognise the
                        // playing row.
                        callback.onStep(mPosition);
                        audioPlayer.play(item.getQContent());
                        audioPlayer.setPlayingPosition(position);

                    }
                });
            }
        });
        return true;
    }

    /**
     * 加载答题的图片，并显示在答题界面上
     *
     * @param img     图片列表
     * @param context 上下文环境
     * @param imgRecy 绑定的 RecyclerView
     */
    public static boolean bindImageAdapter(final Context context, List<ZYMyQuestion.ZYMyQuestionListBeen> img, ZYMyRecyclerView imgRecy, final int mPosition) {
        // Same filtering as the audio binding, keeping QType "2". imgTemp is final because the
        // click listener hands this filtered list to the photo dialog.
        final ArrayList<ZYMyQuestion.ZYMyQuestionListBeen> imgTemp = new ArrayList<>();
        for (int i = 0; i < img.size(); i++) {
            if (TextUtils.equals(img.get(i).getQType(),"2")){
                imgTemp.add(new ZYMyQuestion.ZYMyQuestionListBeen(img.get(i).getQContent()));
            }
        }
        // With no images, false is returned and the adapter of imgRecy is left untouched.
        if (imgTemp.isEmpty()) return false;
        imgRecy.setAdapter(new CommonAdapter<ZYMyQuestion.ZYMyQuestionListBeen>(context, R.layout.question_item_img_item, imgTemp) {
            @Override
            protected void convert(ViewHolder holder, final ZYMyQuestion.ZYMyQuestionListBeen item, final int pos) {
                ImageView ivQuestionImg = holder.getView(R.id.ivQuestionImg);

                // Uses the same http-prefix rule as the photo dialog, so a thumbnail and its
                // full-screen page resolve to the same address.
                String realUrl = item.getQContent().startsWith("http") ? item.getQContent() : AppPreferences.getBaseUrl()+item.getQContent();
                Glide.with(mContext).load(realUrl).into(ivQuestionImg);
                ivQuestionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos indexes imgTemp, the filtered list, so the photo dialog opens at the
                        // tapped image counted among images only.
                        showPhotoDialog(mContext, imgTemp, pos);
                    }
                });
            }
        });
        return true;
    }
}
