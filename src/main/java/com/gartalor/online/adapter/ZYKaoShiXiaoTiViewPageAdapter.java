/*
 * Pages a list of question beans through a ViewPager, one inflated page per question. Each page
 * gets either a choice layout (option list or letter grid, then answer and explanation panels) or
 * a subjective layout (typed answer, self-score, photos and reference answer). Each bind merges
 * three sources: the question bean, the locally cached record fetched by server id, and mode flags
 * set through setters. Most user actions are not stored here but posted as Message codes to the
 * Handler from setHandler, together with the shared answerSelections, blankAnswers and
 * selectedImages collections. Call setHandler and the mode setters before pages bind, then
 * notifyDataSetChanged so every page is rebuilt.
 */
package com.gartalor.online.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gartalor.online.R;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.been.event.UploadErrorEvent;
import com.gartalor.online.customview.ZYMyGridView;
import com.gartalor.online.customview.ZYMyImageView;
import com.gartalor.online.customview.ZYScrollEditText;
import com.gartalor.online.customview.ZYScrollLinearLayoutManager;
import com.gartalor.online.photoview.PhotoView;
import com.gartalor.online.photoview.PhotoViewAttacher;
import com.gartalor.online.provider.ChooseTikuRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.theme.ChoiceStyler;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.StringUtils;
import com.gartalor.online.utils.SubmitButtonBinder;
import com.gartalor.online.utils.glide.ImageLoader;
import com.gartalor.online.zytv.danmaku.ijk.media.view.VideoPlayView;
import com.youth.bannerold.Banner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZYKaoShiXiaoTiViewPageAdapter extends PagerAdapter {
    /**
     * Never null after construction; an empty list gives a pager with no pages because getCount
     * returns its size.
     */
    private List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> subjects;
    private LayoutInflater inflater;
    private ViewPager pager;
    /**
     * Receives every Message this adapter and its helper listeners send. It is read inside click
     * listeners and text watchers, so it must be set before any page is bound or touched.
     */
    Handler handler;
    private Context context;
    int examId;
    private int pageType;
    private int questionType;//大题的类型
    private String paperType;
    private VideoPlayView videoPlayer;
    private int cacheId;
    private int examMode;
    /**
     * When true, pages bind read-only: no answer watcher, no submit listener and no grid click
     * listener, and the reference and explanation panels are shown.
     */
    private boolean reviewMode = false;
    private String examCode;
    private String examExtra;
    private String editMode;
    private int answerMode;
    private int scoreMode;
    private Dialog videoDialog;
    private int sbjMode;
    /**
     * Switches answer display from the locally cached record to the answer and score carried on
     * the question bean.
     */
    private boolean showUserAnswer = false;
    /**
     * Inflated page views keyed by position. They are kept after destroyItem so instantiateItem
     * can reattach and rebind the same view, and addSelectedImage uses them to reach a page's
     * image list.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    /**
     * Positions already present in viewCache, checked before a cached view is reused.
     */
    private List<Integer> cachedPositions = new ArrayList<>();
    /**
     * Maps a subject id string to the chosen option indices. The same map is handed to
     * ZYChooseAdapter and sent in code 2 messages, so every choice widget writes into one shared
     * map.
     */
    private Map<String, List<Integer>> answerSelections = new HashMap<>();
    /**
     * Holds only the most recent subjective answer text, because AnswerTextWatcher clears it
     * before putting the single entry it sends.
     */
    private Map<Integer, String> blankAnswers = new HashMap<>();
    /**
     * Once set, hides the answer-lookup buttons and the parsing text, and makes the choice "my
     * answer" text prefer the server answer.
     */
    private boolean isSubmitted = false;
    /**
     * Forces subjective pages into a locked state: controls hidden and the answer box fixed to the
     * not-answered text.
     */
    private boolean lockAnswers = false;

    /**
     * Overwritten on every bindSubjectView call, so it holds the subject bound last, not
     * necessarily the one on screen.
     */
    private int currentSbjId;
    private int currentPosition;
    /**
     * Counts how many more getItemPosition calls return POSITION_NONE after notifyDataSetChanged.
     */
    private int refreshCount = 0;

    /**
     * Stores the paging settings. examId, examCode, examExtra and pageType are mostly forwarded to
     * navigation, messages and child adapters rather than interpreted here.
     */
    public ZYKaoShiXiaoTiViewPageAdapter(Context context, ViewPager pager, List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> subjectBeen,
                                         int examId, int questionType, String paperType, int cacheId, int examMode, String examCode, String examExtra, String editMode, int answerMode, int scoreMode, boolean lockAnswers, int pageType) {
        // A null list is replaced by an empty one, so getCount and get never see null.
        if (subjectBeen != null) {
            subjects = subjectBeen;
        } else {
            subjects = new ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>();
        }
        this.context = context;
        this.examId = examId;
        this.questionType = questionType;
        this.paperType = paperType;
        this.cacheId = cacheId;
        this.pager = pager;
        this.examMode = examMode;
        this.examCode = examCode;
        this.examExtra = examExtra;
        this.editMode = editMode;
        this.answerMode = answerMode;
        this.scoreMode = scoreMode;
        // Used both to inflate pages and to inflate grid cells in ChoiceGridAdapter.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.lockAnswers = lockAnswers;
        this.pageType = pageType;
    }

    // 将图片压缩为JPEG并转成Base64字符串
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Quality 100 keeps JPEG compression at its highest setting before encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            // Base64.DEFAULT inserts line breaks into long output. The bytes are read after close,
            // which ByteArrayOutputStream permits.
            result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure while compressing or encoding yields null rather than a partial string.
            return null;
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Chooses the layout by question type and fills it. The holder is created fresh on every bind,
     * so no widget references survive between binds.
     */
    private void bindSubjectView(View itemView, int position) {
        SubjectViewHolder holder = new SubjectViewHolder();
        ZYTiKuKaoShi.ZYTiKuKaoShiBean bean = subjects.get(position);
        // Set before any branching; it holds this page's id only until another page binds.
        currentSbjId = bean.getSbjId();
        // The cached record is read once here and passed down. Both bind paths read its
        // userAnswer, userScore and data0 fields directly, so a record is expected to exist for
        // every subject id.
        ChooseTikuRecord db = LocalDataDao.getQuestionByServerId(context, bean.getSbjId());
        // Types up to 4 get the choice layout; every higher type is treated as subjective.
        if (bean.getSbjType() <= 4) {
            holder.choiceLayout = (RelativeLayout) itemView.findViewById(R.id.kaoshi_xuanze_layout);
            holder.choiceLayout.setVisibility(View.VISIBLE);
            ChoiceStyler.applyContainerStyle(context, holder.choiceLayout);
            bindChoiceSubject(itemView, position, holder, bean, db);
        } else {
            holder.subjectiveLayout = (RelativeLayout) itemView.findViewById(R.id.kaoshi_zhuguan_layout);
            holder.subjectiveLayout.setVisibility(View.VISIBLE);
            ChoiceStyler.applyContainerStyle(context, holder.subjectiveLayout);
            bindSubjectiveSubject(itemView, position, holder, bean, db);
        }
    }

    /**
     * Binds a subjective question: content list, typed answer, self-score, submit flow,
     * reference-answer toggle and photo list. Visibility is decided by the review or parsing flag
     * first, then the image source, then the lock flag.
     */
    private void bindSubjectiveSubject(View itemView, int position,
                                       SubjectViewHolder holder, ZYTiKuKaoShi.ZYTiKuKaoShiBean bean, ChooseTikuRecord db) {
        holder.contentList = (RecyclerView) itemView
                .findViewById(R.id.kaoshi_zhuguan_content_list);

        ZYScrollLinearLayoutManager linearLayoutManager = new ZYScrollLinearLayoutManager(
                context);
        holder.contentList.setLayoutManager(linearLayoutManager);
        holder.contentList.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the inner list scrolls with the page rather than on
        // its own.
        holder.contentList.setNestedScrollingEnabled(false);

        holder.answerEdit = (ZYScrollEditText) itemView
                .findViewById(R.id.kaoshi_answer_edittext);
        holder.scoreEdit = (EditText) itemView
                .findViewById(R.id.kaoshi_answer_xiaoti_scor_edittext);
        holder.estimateLayout = (LinearLayout) itemView
                .findViewById(R.id.llEstimate);

        holder.addImageButton = (ImageView) itemView
                .findViewById(R.id.ivAddImg);
        holder.scoreText = (TextView) itemView
                .findViewById(R.id.kaoshi_zipin_scor_text);
        holder.submitButton = (Button) itemView
                .findViewById(R.id.zipin_button);

        TextView titleView = (TextView) itemView.findViewById(R.id.tvScoreTitle);
        TextView titleViewMy = (TextView) itemView.findViewById(R.id.tvScoreTitleMy);
        TextView cankaoTitle = (TextView) itemView.findViewById(R.id.cankao_text);
        final ImageView line = itemView.findViewById(R.id.lineSubjective);
        final LinearLayout llFeedback = itemView.findViewById(R.id.llFeedBackSubjective);
        final ImageView ivFeedback = itemView.findViewById(R.id.ivFeedbackSubjective);
        final TextView txtFeedback = itemView.findViewById(R.id.tvFeedbackSubjective);
        ChoiceStyler.applyDividerStyle(context, line);
        ChoiceStyler.applyFeedbackTextStyle(context, txtFeedback);
        ChoiceStyler.applyFeedbackIconStyle(context, ivFeedback);
        // Posts an UploadErrorEvent on the default EventBus with this page's subject id.
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new UploadErrorEvent(bean.getSbjId()));
            }
        });

        ChoiceStyler.applyEditTextStyle(context, holder.answerEdit);
        ChoiceStyler.applyAnswerLayoutStyle(context, holder.estimateLayout);
        ChoiceStyler.applyEditTextStyle(context, holder.scoreEdit);
        ChoiceStyler.applyPrimaryButtonStyle(context, holder.submitButton);
        ChoiceStyler.applySecondaryButtonStyle(context, holder.submitButton);
        ChoiceStyler.applyScoreTitleStyle(context, titleView);
        ChoiceStyler.applyScoreTitleStyle(context, titleViewMy);
        ChoiceStyler.applyScoreStyle(context, holder.scoreText);
        ChoiceStyler.applyScoreStyle(context, holder.scoreEdit);
        ChoiceStyler.applyJieXiTitleStyle(context, cankaoTitle);
        ChoiceStyler.applyAddImageStyle(context, holder.addImageButton);

        //自评模式 无视条件判断
        if (TextUtils.equals(editMode, "1")) {
            // Server values are used as they are here, even when empty, and replace any text
            // already in the boxes.
            holder.scoreEdit.setText(bean.getUserScore());
            holder.answerEdit.setText(bean.getUserAnswer());
        } else {
            // 数据库查找是否有文字 回显
            if (!TextUtils.isEmpty(db.userAnswer)) {
                holder.answerEdit.setText(db.userAnswer);
            }
            //数据库查找 自评分
            if (!TextUtils.isEmpty(db.userScore)) {
                holder.scoreEdit.setText(db.userScore);
            }

            //后台设置的自评分模式
            if (scoreMode == 1) {
                //用户答案
                if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                    holder.answerEdit.setText(bean.getUserAnswer());
                }
                if (!TextUtils.isEmpty(bean.getUserScore())) {
                    holder.scoreEdit.setText(bean.getUserScore());
                }
            }
        }


        // Content is bound only when the bean carries a content list.
        if (bean.getSbjContentList() != null) {
            setupContentList(bean, holder.contentList);
        }
        // 分值
        holder.scoreText = (TextView) itemView
                .findViewById(R.id.kaoshi_zipin_scor_text);
        // 自评按钮
        holder.submitButton = (Button) itemView
                .findViewById(R.id.zipin_button);
        // 查看答案
        holder.subjectiveAnswerButton = (Button) itemView
                .findViewById(R.id.btnZhuGuanDaYi);
        ChoiceStyler.applyButtonStyle(context, holder.subjectiveAnswerButton);
        // This score string is also the upper bound that the submit click checks against.
        String scoreStr = bean.getScore();

        holder.scoreText.setText(scoreStr);
        // Outside review mode every keystroke is reported through AnswerTextWatcher unless
        // answers are locked, and the submit button validates input before saving.
        if (!reviewMode) {
            if (!lockAnswers) {
                holder.answerEdit.addTextChangedListener(new AnswerTextWatcher(bean
                        .getSbjId(), holder.answerEdit));
            }

            holder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //判断编辑框是否为空
                    if (!TextUtils.isEmpty(holder.answerEdit.getText().toString())) {

                        if (!TextUtils.isEmpty(holder.scoreEdit.getText().toString())) {

                            //不大于最大值
                            if (Float.valueOf(holder.scoreEdit
                                    .getText().toString()) <= Float.valueOf(bean.getScore())) {
                                // The score is saved locally first, then the record is re-read so
                                // the message carries the image list stored for this subject.
                                submitScore(bean.getSbjId(), holder.scoreEdit.getText()
                                        .toString(), true);
                                ChooseTikuRecord question = LocalDataDao.getQuestionByServerId(context, subjects.get(position).getSbjId());
                                // Message code 11 carries data0 (comma-separated image paths) in
                                // obj, examId in arg1 and the subject id in arg2.
                                Message message = handler.obtainMessage();
                                message.what = 11;
                                message.obj = question.data0;
                                message.arg1 = examId;
                                message.arg2 = subjects.get(position).getSbjId();
                                handler.sendMessage(message);
                            } else {

                                Toast.makeText(context, "最高自评分不能高于" + bean.getScore(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, "请输入自评分", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "请作答", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        }

        // Opens the question manager for this subject with the mode, code, extra and pageType
        // values. The listener is bound in every mode; only the button's visibility varies.
        holder.subjectiveAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openQuestionManager(context, bean.getSbjId(), "" + examMode, examCode, examExtra,pageType);
            }
        });

        holder.answerLayout = (LinearLayout) itemView.findViewById(R.id.zhuguan_answer_layout);
        holder.referenceImage = (ImageView) itemView.findViewById(R.id.brows_answer_img);
        holder.referenceLayout = (RelativeLayout) itemView
                .findViewById(R.id.cankao_answer_layout);
        // Toggles the reference-answer panel. Expanding also runs setupSelfScoreView, which locks
        // the answer box and hides the photo controls.
        holder.referenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.answerLayout.getVisibility() == View.GONE) {
                    holder.answerLayout.setVisibility(View.VISIBLE);
                    ChoiceStyler.applyExpandIconStyle(context, holder.referenceImage);
                    setupSelfScoreView(itemView, holder, bean, db);

                } else {
                    ChoiceStyler.applyCollapseIconStyle(context, holder.referenceImage);
                    holder.answerLayout.setVisibility(View.GONE);
                }
            }
        });


        // Replaces the shared selectedImages with this subject's cached paths, so the field
        // reflects whichever page bound last.
        selectedImages = new ArrayList<String>();
        selectedImages = StringUtils.split(db.data0, ",");
        holder.addImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The record is re-read at click time so images added since binding count toward
                // the limit.
                ChooseTikuRecord currentQuestion = LocalDataDao.getQuestionByServerId(context, subjects.get(position).getSbjId());


                if (currentQuestion.data0 != null) {
                    List<String> imgList = StringUtils.split(currentQuestion.data0, ",");
                    // With three stored paths already, for example "a.jpg,b.jpg,c.jpg", code 8 is
                    // sent. With fewer paths, or none at all, code 7 is sent with arg1 1 and this
                    // pager's adapter.
                    if (imgList.size() >= 3) {
                        Message message = handler.obtainMessage();
                        message.what = 8;
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 7;
                        message.arg1 = 1;
                        message.obj = pager.getAdapter();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = handler.obtainMessage();
                    message.what = 7;
                    message.arg1 = 1;
                    message.obj = pager.getAdapter();
                    handler.sendMessage(message);
                }

            }
        });
        // 用户提交的图片信息
        holder.imageList = (RecyclerView) itemView
                .findViewById(R.id.zhuguan_gridview);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(
                context);
        // Photos start in one horizontal row; addSelectedImage later switches the same list to a
        // three-column grid.
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.imageList.setLayoutManager(linearLayoutManager1);
        //编辑模式 或 解析模式 不显示 补交图片 和自评按钮

        if (reviewMode || AppPreferences.isViewParsingOn()) {

            // Review or parsing mode: the reference answer opens at once, the photo and submit
            // controls hide, and the score box cannot be edited.
            ChoiceStyler.applyExpandIconStyle(context, holder.referenceImage);
            holder.answerLayout.setVisibility(View.VISIBLE);
            setupSelfScoreView(itemView, holder, bean, db);
            holder.addImageButton.setVisibility(View.GONE);
            holder.addImageButton.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.GONE);
            holder.scoreEdit.setEnabled(false);


            llFeedback.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // The answer-lookup button shows only while the page is not submitted.
            if (!isSubmitted) {
                holder.subjectiveAnswerButton.setVisibility(View.VISIBLE);
            }
        } else {

            // Answering mode: controls are visible, the reference panel is collapsed and feedback
            // is hidden.
            holder.addImageButton.setVisibility(View.VISIBLE);
            holder.submitButton.setVisibility(View.VISIBLE);
            holder.scoreEdit.setEnabled(true);
            holder.subjectiveAnswerButton.setVisibility(View.GONE);
            //判断 重做的时候 自评分和回答(编辑框不为空) 才能 提交按钮

            if (holder.answerEdit != null && holder.scoreEdit != null) {
                String answer = holder.answerEdit.getText().toString();
                String score = holder.scoreEdit.getText().toString();
                // Sets the starting opacity: full only when both answer and score are non-empty,
                // otherwise 0.6. For example, a typed answer with a blank score gives 0.6.
                if (!answer.isEmpty() && !score.isEmpty()) {

                    holder.submitButton.setAlpha(1.0f);
                } else {
                    holder.submitButton.setAlpha(0.6f);
                }
            }
            // Attached after the starting alpha is set, so later edits are handled by the binder.
            SubmitButtonBinder.bind(holder.answerEdit, holder.scoreEdit, holder.submitButton);
            ChoiceStyler.applyCollapseIconStyle(context, holder.referenceImage);
            holder.answerLayout.setVisibility(View.GONE);


            llFeedback.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        if (showUserAnswer || TextUtils.equals(editMode, "1")) {
            // When server answers are shown, only the bean's non-empty image URLs are listed.
            if (bean.getUserAnswerImageList() != null && bean.getUserAnswerImageList().size() > 0) {
                List<String> imageList = new ArrayList<>();
                for (int i = 0; i < bean.getUserAnswerImageList().size(); i++) {
                    if (!TextUtils.isEmpty(bean.getUserAnswerImageList().get(i).getImageUrl())) {
                        imageList.add(bean.getUserAnswerImageList().get(i).getImageUrl());
                    }

                }


                ImageListAdapter adapter = new ImageListAdapter(context,
                        R.layout.item_kaoshi_phoneview, imageList);
                holder.imageList.setAdapter(adapter);

            }
        } else {
            //试题内容没有作答数据的显示


            if (!reviewMode || !TextUtils.isEmpty(db.userAnswer)) {
                // Otherwise the locally cached paths are listed. In review mode with empty local
                // answer text, the list's adapter is left as it was.
                ImageListAdapter adapter = new ImageListAdapter(context,
                        R.layout.item_kaoshi_phoneview, StringUtils.split(db.data0, ","));
                holder.imageList.setAdapter(adapter);
            }
        }


        // Runs last so it overrides any answer text and visibility set above. No answer watcher
        // is attached while answers are locked, so the fixed text is not reported.
        if (lockAnswers) {
            holder.submitButton.setVisibility(View.GONE);

            holder.addImageButton.setVisibility(View.GONE);
            holder.referenceImage.setVisibility(View.GONE);
            holder.answerEdit.setText("未作答");
            holder.answerEdit.setFocusable(false);
            holder.answerEdit.setFocusableInTouchMode(false);
        }

    }

    /**
     * Binds a choice question: content, options as a list or letter grid, and, in review or when
     * isEditable holds, the correct answer, the user's answer and the explanation.
     */
    private void bindChoiceSubject(View itemView, int position,
                                   SubjectViewHolder holder, ZYTiKuKaoShi.ZYTiKuKaoShiBean bean, ChooseTikuRecord db) {

        holder.analysisText = (TextView) itemView
                .findViewById(R.id.xuanze_video_jiexi);
        holder.analysisText.setVisibility(View.GONE);

        holder.choiceAnswerButton = (Button) itemView.findViewById(R.id.btnXuanZeDaYi);
        // Shown in review before submission, or whenever the parsing preference is on; later
        // branches may hide or reshow it.
        if ((reviewMode && !isSubmitted) || AppPreferences.isViewParsingOn()) {
            holder.choiceAnswerButton.setVisibility(View.VISIBLE);
        } else {
            holder.choiceAnswerButton.setVisibility(View.GONE);
        }
        holder.contentList = (RecyclerView) itemView
                .findViewById(R.id.kaoshi_xuanze_content_list);

        ZYScrollLinearLayoutManager linearLayoutManager = new ZYScrollLinearLayoutManager(
                context);
        holder.contentList.setLayoutManager(linearLayoutManager);
        holder.contentList.setItemAnimator(new DefaultItemAnimator());
        holder.contentList.setNestedScrollingEnabled(false);
        holder.choiceAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openQuestionManager(context, bean.getSbjId(), "" + examMode, examCode, examExtra,pageType);
            }
        });
        if (bean.getSbjContentList() != null) {
            setupContentList(bean, holder.contentList);
        }

        holder.optionList = (RecyclerView) itemView
                .findViewById(R.id.kaoshi_xuanze_option_list);

        ZYScrollLinearLayoutManager linearLayoutManager1 = new ZYScrollLinearLayoutManager(
                context);
        holder.optionList.setLayoutManager(linearLayoutManager1);
        holder.optionList.setItemAnimator(new DefaultItemAnimator());
        holder.optionList.setNestedScrollingEnabled(false);
        // When questionType is 16, the options are shown as a letter grid in place of the option
        // list.
        if (questionType == 16) {
            List<String> selectedList = new ArrayList<String>();

            // A stored answer of "-1" is treated as no answer. Otherwise "0,2" becomes the list
            // ["0","2"] of option indices.
            if (db.userAnswer != null && !db.userAnswer.equals("-1")) {
                selectedList = Arrays.asList(db.userAnswer.split(","));
            }

            holder.optionGrid = (ZYMyGridView) itemView.findViewById(R.id.kaoshi_option_gridview);
            holder.optionGrid.setVisibility(View.VISIBLE);
            holder.optionList.setVisibility(View.GONE);
            // Passing null selections makes ChoiceGridAdapter colour cells from the bean's user
            // answer instead of the cache.
            if (reviewMode && showUserAnswer) {
                holder.optionGrid
                        .setAdapter(new ChoiceGridAdapter(bean, null));
            } else {

                holder.optionGrid
                        .setAdapter(new ChoiceGridAdapter(bean, selectedList));
            }

            // Grid selection is possible only outside review mode.
            if (!reviewMode) {
                setupGridClickListener(subjects, bean, selectedList, holder.optionGrid, pager);
            }
        }

        holder.parsingText = (TextView) itemView.findViewById(R.id.tv_exam_view_parsing);

        // The parsing button appears only for types 2 and 4 with the parsing preference on, and
        // posts code 16 when clicked.
        if (AppPreferences.isViewParsingOn() && (bean.getSbjType() == 2 || bean.getSbjType() == 4)) {
            holder.parsingText.setVisibility(View.VISIBLE);
            holder.parsingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = handler.obtainMessage();
                    msg.what = 16;
                    handler.sendMessage(msg);

                }
            });

            ChoiceStyler.applyButtonStyle(context, holder.parsingText);
        } else {

            holder.parsingText.setVisibility(View.GONE);
        }

        // Submission hides the parsing text whatever the checks above decided. This must run
        // before isEditable below, which reads this visibility for types other than 1 and 3.
        if (isSubmitted) {
            holder.parsingText.setVisibility(View.GONE);
        }


        //非编辑模式
        if (!(reviewMode || isEditable(bean, db, holder.parsingText))) {

            // Answerable branch: the option list is interactive and preloaded with the cached
            // selection.
            List<String> selectedList = new ArrayList<String>();
            if (db.userAnswer != null && !db.userAnswer.equals("-1")) {
                selectedList = Arrays.asList(db.userAnswer.split(","));
            }
            setupChoiceList(subjects, bean, selectedList, holder.optionList, pager);

            holder.choiceAnswerButton.setVisibility(View.GONE);
        } else {


            // Read-only branch: the option list switches to the parsing adapter and the answer
            // panel is filled.
            holder.answerLayout = (LinearLayout) itemView.findViewById(R.id.xuanze_answer_layout);
            holder.answerLayout.setVisibility(View.VISIBLE);

            ZYScrollLinearLayoutManager linearLayoutManager2 = new ZYScrollLinearLayoutManager(
                    context);
            linearLayoutManager2.setScrollEnabled(false);


            holder.explainList = (RecyclerView) itemView
                    .findViewById(R.id.kaoshi_xuanze_jiexi_list);

            ZYScrollLinearLayoutManager linearLayoutManager3 = new ZYScrollLinearLayoutManager(
                    context);
            linearLayoutManager3.setScrollEnabled(false);
            holder.explainList.setLayoutManager(linearLayoutManager3);
            holder.explainList.setItemAnimator(new DefaultItemAnimator());
            holder.explainList.setNestedScrollingEnabled(false);

            final LinearLayout llMySelectTable = itemView.findViewById(R.id.llMySelectTable);
            final TextView tvAnswerTitle = itemView.findViewById(R.id.tvAnswerTitle);
            final TextView tvAnswerContent = itemView.findViewById(R.id.tvAnswerContent);
            final TextView tvMyAnswer = itemView.findViewById(R.id.tvMyAnswerTitle);
            final TextView tvMyAnswerContent = itemView.findViewById(R.id.tvMyAnswerContent);
            final TextView tvJieXiTitle = itemView.findViewById(R.id.tvJieXiTitle);

            ChoiceStyler.applyTitleStyle(context, tvAnswerTitle);
            ChoiceStyler.applyTitleStyle(context, tvAnswerContent);
            ChoiceStyler.applyMyTitleStyle(context, tvMyAnswer);
            ChoiceStyler.applyMyTitleStyle(context, tvMyAnswerContent);
            ChoiceStyler.applyJieXiTitleStyle(context, tvJieXiTitle);
            ChoiceStyler.applyAnswerLayoutStyle(context, llMySelectTable);

            final ImageView line = itemView.findViewById(R.id.line);
            final LinearLayout llFeedback = itemView.findViewById(R.id.llFeedBack);
            final ImageView ivFeedback = itemView.findViewById(R.id.ivFeedback);
            final TextView txtFeedback = itemView.findViewById(R.id.tvFeedback);
            ChoiceStyler.applyDividerStyle(context, line);
            ChoiceStyler.applyFeedbackTextStyle(context, txtFeedback);
            ChoiceStyler.applyFeedbackIconStyle(context, ivFeedback);
            llFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UploadErrorEvent(bean.getSbjId()));
                }
            });

            //用户作答显示
            String formatStr = "未作答";
            // Picks the "my answer" text. It defaults to the not-answered text, then takes the
            // bean's answer when user answers are shown; otherwise it takes the cached answer,
            // which the bean's answer overrides when answerMode is 1 or after submission.
            if (showUserAnswer) {
                if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                    formatStr = bean.getUserAnswer();
                }
            } else {
                //本地缓存
                if (bean.getSbjType() <= 4) {
                    //选择题
                    if (!TextUtils.equals(db.userAnswer, "-1")) {
                        // Cached indices become letters, for example "0,2" becomes "AC".
                        formatStr = convertLetters(db.userAnswer);
                    }
                } else {
                    //主观题
                    if (!TextUtils.isEmpty(db.userAnswer)) {
                        formatStr = db.userAnswer;
                    }
                }

                if (answerMode == 1 || isSubmitted) {


                    if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                        formatStr = bean.getUserAnswer();
                    }
                }
            }

            if (bean.getSbjList() != null) {

                //非编辑模式不需要回写用户答案
                if (TextUtils.isEmpty(bean.getUserAnswer()) || !reviewMode) {
                    // The chosen text is written back onto the bean, which ChoiceGridAdapter and
                    // later binds read. In review mode it only fills an empty answer.
                    bean.setUserAnswer(formatStr);
                }
                setupChoiceParsing(bean, holder.optionList);
            }

            tvMyAnswerContent.setText(formatStr);
            // Shows the first answer entry's content, or the text for none when the list is empty
            // or null.
            if (ListUtils.isNotEmpty(bean.getAnswerList())) {

                tvAnswerContent.setText(bean.getAnswerList().get(0).getQContent());
            } else {
                tvAnswerContent.setText("无");
            }

            // Explanations come from the explain list, not from the answer list.
            if (bean.getExplain() != null) {
                setupExplainList(bean, holder.explainList, false);
            }

            //视频解析隐藏
            itemView.findViewById(R.id.llVideoParsing).setVisibility(View.GONE);

            // Submitted pages drop the answer-lookup button in this branch too.
            if (!isSubmitted) {
                holder.choiceAnswerButton.setVisibility(View.VISIBLE);
                ChoiceStyler.applyButtonStyle(context, holder.choiceAnswerButton);
            } else {
                holder.choiceAnswerButton.setVisibility(View.GONE);
            }

            final LinearLayout llParsing = itemView.findViewById(R.id.llParsing);
            final TextView txtParsing = itemView.findViewById(R.id.tvParsing);
            final ImageView ivParsing = itemView.findViewById(R.id.ivParsing);
            //解析模式查看试题 不显示“文字解析”
            if (pageType == 2 || pageType == 3) {
                // For pageType 2 or 3, a parsing row replaces the text-explanation title and list.
                llParsing.setVisibility(View.VISIBLE);
                tvJieXiTitle.setVisibility(View.GONE);
                holder.explainList.setVisibility(View.GONE);
                ChoiceStyler.applyParsingTextStyle(context, txtParsing);
                ChoiceStyler.applyParsingIconStyle(context, ivParsing);
                ChoiceStyler.applyParsingLayoutStyle(context, llParsing);
            }
        }
    }

    /**
     * Turns comma-separated option indices into letters. Only indices 0 to 9 have letters, and
     * input "12" comes back as an empty string because the joined text is "null".
     */
    private String convertLetters(String str) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("0", "A");
        map.put("1", "B");
        map.put("2", "C");
        map.put("3", "D");
        map.put("4", "E");
        map.put("5", "F");
        map.put("6", "G");
        map.put("7", "H");
        map.put("8", "I");
        map.put("9", "J");
        List<String> keys = new ArrayList<String>();
        // Null or empty input leaves keys empty, so the result is an empty string.
        if (str != null && !str.isEmpty()) {
            keys = Arrays.asList(str.split(","));
        }
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < keys.size(); i++) {
            values.add(map.get(keys.get(i)));
        }
        String result = joinWithSeparator(values, "");
        // A single unmapped key joins to exactly "null", which is turned into an empty string
        // here.
        if (!result.equals("null")) {
            return result;
        } else {
            return "";
        }
    }

    /**
     * Appends each item followed by the separator, then drops the final separator. For example
     * ["A","C"] with "," builds "A,C," and returns "A,C"; an empty separator simply concatenates,
     * and null items become "null".
     */
    private static String joinWithSeparator(List<String> list, String separator) {
        if (list.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(String.valueOf(list.get(i)));
            sb.append(separator);
        }
        return sb.substring(0, sb.length() - separator.length());
    }

    /**
     * Decides whether a choice page shows its answers; it can return true only when the parsing
     * preference is on.
     */
    private boolean isEditable(ZYTiKuKaoShi.ZYTiKuKaoShiBean bean,
                               ChooseTikuRecord db, TextView analysisText) {
        if (AppPreferences.isViewParsingOn()) {
            if (bean.getSbjType() == 1 || bean.getSbjType() == 3) {
                // Types 1 and 3 qualify once a server answer or a real cached answer (anything but
                // "-1") exists.
                if (!TextUtils.isEmpty(bean.getUserAnswer()) || (!TextUtils.isEmpty(db.userAnswer) && !TextUtils.equals(db.userAnswer, "-1"))) {
                    return true;
                }

            } else {
                // Other types qualify when the parsing text is visible and the bean's
                // isMuliteChoiceVisible flag is set.
                if (analysisText.getVisibility() == View.VISIBLE
                        && bean.isMuliteChoiceVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes the letter grid selectable. It keeps a selection list local to this listener and
     * reports it after every tap.
     */
    private void setupGridClickListener(final List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> tiKuKaoShiBeen,
                                        final ZYTiKuKaoShi.ZYTiKuKaoShiBean bean,
                                        List<String> selectedList, final ZYMyGridView optionGrid,
                                        final ViewPager pager) {
        final List<ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean> sbjList = bean.getSbjList();
        final List<Integer> selectedPositions = new ArrayList<Integer>();
        // Only types 2 and 4 start from the cached selection. For types 1 and 3 the list starts
        // empty, and it is cleared on each new pick anyway.
        if (bean.getSbjType() == 2 || bean.getSbjType() == 4) {
            for (int i = 0; i < selectedList.size(); i++) {
                selectedPositions.add(Integer.valueOf(selectedList.get(i)));
            }
        }
        optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView choiceText = (TextView) view.findViewById(R.id.kaoshi_xiaoti_grid_text);
                // 未选中时文字为正文颜色
                int normalColor = ChoiceStyler.getThemeMode(context) == 1
                        ? context.getResources().getColor(R.color.ti_ku_content_color_day)
                        : context.getResources().getColor(R.color.ti_ku_content_color_night);
                // Selection state is read from the cell's text colour. A cell showing the theme's
                // normal content colour counts as unselected, so a tap selects it; any other
                // colour means the tap deselects it.
                if (choiceText.getCurrentTextColor() == normalColor) {
                    ChoiceStyler.applySelectedStyle(context, choiceText);
                    ChoiceStyler.applySelectedBackground(context, choiceText);
                    //单选题 取消其他选项
                    if (bean.getSbjType() == 1 || bean.getSbjType() == 3) {
                        // Types 1 and 3 restyle every other cell as normal and clear the list,
                        // leaving only the tapped position.
                        for (int i = 0; i < sbjList.size(); i++) {
                            TextView otherText = (TextView) optionGrid.getChildAt(i)
                                    .findViewById(R.id.kaoshi_xiaoti_grid_text);
                            if (i != position) {
                                ChoiceStyler.applyNormalStyle(context, otherText);
                                ChoiceStyler.applyNormalBackground(context, otherText);
                            }
                        }
                        selectedPositions.clear();
                    }
                    selectedPositions.add(position);
                } else {
                    ChoiceStyler.applyNormalStyle(context, choiceText);
                    ChoiceStyler.applyNormalBackground(context, choiceText);
                    // Deselecting removes the tapped position from the stored selections.
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        if (selectedPositions.get(i) == position) {
                            selectedPositions.remove(i);
                        }
                    }
                }
                // The list is stored under the subject id string, and the whole shared map is sent
                // as code 2 with arg1 1 and examId in arg2.
                answerSelections.put(String.valueOf(bean.getSbjId()), selectedPositions);
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = answerSelections;
                message.arg1 = 1;
                message.arg2 = examId;
                handler.sendMessage(message);
                // A single-choice pick also sends code 3 with the pager and the page count.
                if ((bean.getSbjType() == 1 || bean.getSbjType() == 3) && selectedPositions.size() > 0) {
                    Message nextMessage = handler.obtainMessage();
                    nextMessage.what = 3;
                    nextMessage.obj = pager;
                    nextMessage.arg1 = tiKuKaoShiBeen.size();
                    handler.sendMessage(nextMessage);
                }
                // A multi-choice selection also sends code 15.
                if ((bean.getSbjType() == 2 || bean.getSbjType() == 4) && selectedPositions.size() > 0) {
                    Message multiMessage = handler.obtainMessage();
                    multiMessage.what = 15;
                    handler.sendMessage(multiMessage);
                }
            }
        });
    }

    /**
     * Builds the interactive option list. Non-numeric entries in selectedList are skipped, and the
     * rest are passed on both as integer indices and as a label string.
     */
    public void setupChoiceList(List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> tiKuKaoShiBeen,
                                ZYTiKuKaoShi.ZYTiKuKaoShiBean bean,
                                List<String> selectedList, RecyclerView optionList,
                                ViewPager pager) {
        List<ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean> sbjList = bean.getSbjList();
        List<Integer> viewAnswerList = new ArrayList<Integer>();
        StringBuilder answerStr = new StringBuilder();
        for (int i = 0; i < selectedList.size(); i++) {
            try {
                viewAnswerList.add(Integer.valueOf(selectedList.get(i)));
                answerStr.append(ChoiceStyler.formatChoiceLabel(selectedList.get(i)));

            } catch (NumberFormatException e) {

            }
        }
        // The adapter receives the handler and the shared answerSelections map, so its own taps
        // report the same way the grid does.
        ZYChooseAdapter adapter = new ZYChooseAdapter(context,
                R.layout.activity_kaoshi_option_item, sbjList, reviewMode,
                selectedList, viewAnswerList, answerStr, bean, examMode, examCode, handler, answerSelections, optionList, true, examId,pager,tiKuKaoShiBeen.size(), scoreMode);
        optionList.setAdapter(new LoadMoreWrapper(adapter));
    }

    /**
     * 答案解析布局
     *
     * @param bean
     */
    public void setupChoiceParsing(ZYTiKuKaoShi.ZYTiKuKaoShiBean bean,
                                   RecyclerView optionList) {
        // Binds a read-only option list through the parsing adapter.
        List<ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean> sbjList = bean.getSbjList();

        ZYChooseParsingAdapter adapter = new ZYChooseParsingAdapter(context, R.layout.activity_kaoshi_option_item, sbjList, reviewMode, bean, examMode, examCode);

        optionList.setAdapter(new LoadMoreWrapper(adapter));
    }

    /**
     * Supplies letter cells for the grid. Each cell is first reset to the normal text style in
     * getView, then recoloured.
     */
    private class ChoiceGridAdapter extends BaseAdapter {
        private ZYTiKuKaoShi.ZYTiKuKaoShiBean subject;

        private List<String> selectedPositions;

        public ChoiceGridAdapter(ZYTiKuKaoShi.ZYTiKuKaoShiBean subject_,
                                 List<String> selectedGridPositions) {
            this.subject = subject_;
            // Option indices as strings, or null to colour cells from the bean's user answer.
            this.selectedPositions = selectedGridPositions;
        }

        @Override
        public int getCount() {
            return subject.getSbjList().size();
        }

        @Override
        public Object getItem(int position) {
            return subject.getSbjList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {
            // Recycled views are reused when offered; otherwise the cell is inflated without a
            // parent.
            if (arg1 == null) {
                arg1 = inflater.inflate(R.layout.activity_kaoshi_xiaoti_grid_item,
                        null);
            }
            TextView choiceText = (TextView) arg1
                    .findViewById(R.id.kaoshi_xiaoti_grid_text);
            choiceText.setText(subject.getSbjList().get(position).getLabel());
            ChoiceStyler.applyNormalStyle(context, choiceText);

            String answer = subject.getAnswer();
            // Cached selections drive colouring, except when answerMode is 1 and the bean has an
            // answer; then the bean's letters are used.
            if (selectedPositions != null && (answerMode != 1 || TextUtils.isEmpty(subject.getUserAnswer()))) {

                // While answering, cells whose index matches a cached selection get the selected
                // style.
                if (!reviewMode && !AppPreferences.isViewParsingOn()) {
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        if (Integer.parseInt(selectedPositions.get(i)) == position) {
                            ChoiceStyler.applySelectedStyle(context, choiceText);
                            ChoiceStyler.applySelectedBackground(context, choiceText);
                        }
                    }
                } else {

                    // In review or parsing, the label is compared with formatChoiceLabel of each
                    // selection. Any label contained in the correct answer string also gets the
                    // answer highlight.
                    boolean isPicked = false;
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        if (choiceText.getText().toString().equals(ChoiceStyler.formatChoiceLabel(selectedPositions.get(i)))) {
                            isPicked = true;
                            ChoiceStyler.applyCorrectStyle(context, choiceText);
                            ChoiceStyler.applySelectedBackground(context, choiceText);
                        } else if (!isPicked) {
                            ChoiceStyler.applyNormalStyle(context, choiceText);
                            ChoiceStyler.applyNormalBackground(context, choiceText);
                        }

                        if (answer.contains(choiceText.getText().toString())) {
                            ChoiceStyler.applyAnswerHighlight(context, choiceText);
                            ChoiceStyler.applySelectedBackground(context, choiceText);
                        }
                    }
                }

            } else {
                // Bean-answer path: the answer's letters are compared one by one against the
                // label.
                List<String> uesr;
                if (TextUtils.isEmpty(subject.getUserAnswer())) {
                    uesr = new ArrayList<String>();
                } else {
                    // split("") breaks "AC" into ["A","C"].
                    uesr = Arrays.asList(subject.getUserAnswer().split(""));
                }
                // Styling happens only inside this loop, so with no user answer the cell keeps
                // just the normal text style set earlier.
                boolean isPicked = false;
                for (int i = 0; i < uesr.size(); i++) {
                    if (choiceText.getText().toString().equals(uesr.get(i))) {
                        isPicked = true;
                        ChoiceStyler.applyCorrectStyle(context, choiceText);
                        ChoiceStyler.applySelectedBackground(context, choiceText);
                    } else if (!isPicked) {
                        ChoiceStyler.applyNormalStyle(context, choiceText);
                        ChoiceStyler.applyNormalBackground(context, choiceText);
                    }

                    if (answer.contains(choiceText.getText().toString())) {
                        ChoiceStyler.applyAnswerHighlight(context, choiceText);
                        ChoiceStyler.applySelectedBackground(context, choiceText);
                    }
                }
            }

            return arg1;

        }

    }

    /**
     * @param bean
     * @Description: 配置试题内容
     */
    private void setupContentList(ZYTiKuKaoShi.ZYTiKuKaoShiBean bean,
                                  RecyclerView contentList) {
        // Binds the question content. Rows with qType "1" show HTML text, rows with "2" show an
        // image through loadImage, and other types leave both views as inflated.
        List<ZYTiKuKaoShi.ZYTiKuKaoShiImageBean> contentBeens = bean
                .getSbjContentList();
        // 添加试题内容
        CommonAdapter adapter = new CommonAdapter<ZYTiKuKaoShi.ZYTiKuKaoShiImageBean>(
                context, R.layout.activity_kaoshi_content_item, contentBeens) {
            @Override
            protected void convert(ViewHolder holder,
                                   ZYTiKuKaoShi.ZYTiKuKaoShiImageBean bean,
                                   int position) {
                TextView contentText = (TextView) holder
                        .getView(R.id.content_text);
                ImageView contentImage = (ZYMyImageView) holder
                        .getView(R.id.content_img);
                if (bean.getQType().equals("1")) {
                    // 文本内容
                    contentText.setVisibility(View.VISIBLE);
                    contentImage.setVisibility(View.GONE);
                    ChoiceStyler.applyContentStyle(context, contentText);
                    // HTML in the content is rendered rather than shown as markup.
                    contentText.setText(Html.fromHtml(bean.getQContent()));
                } else if (bean.getQType().equals("2")) {
                    // 图片内容
                    contentText.setVisibility(View.GONE);
                    contentImage.setVisibility(View.VISIBLE);
                    // 设置试题图片内容
                    if (bean.getQContent() != null) {
                        String imageUrl = bean.getQContent();
                        loadImage(imageUrl, contentImage);
                    }
                }
            }
        };
        LoadMoreWrapper wrapper = new LoadMoreWrapper<>(adapter);
        contentList.setAdapter(wrapper);
    }

    /**
     * Binds either the answer list (isUserAnswer true) or the explanation list into the given
     * RecyclerView.
     */
    private void setupExplainList(ZYTiKuKaoShi.ZYTiKuKaoShiBean bean,
                                  RecyclerView explainList, final boolean isUserAnswer) {
        List<ZYTiKuKaoShi.ZYExplainBean> contentBeens = isUserAnswer ? bean
                .getAnswerList() : bean.getExplain();
        // 添加试题解析
        CommonAdapter adapter = new CommonAdapter<ZYTiKuKaoShi.ZYExplainBean>(context,
                R.layout.activity_kaoshi_content_item, contentBeens) {
            @Override
            protected void convert(ViewHolder holder,
                                   ZYTiKuKaoShi.ZYExplainBean bean, int position) {
                if (bean.getQType().equals("1")) {
                    // 文本内容
                    TextView mTextView = holder.getView(R.id.content_text);

                    mTextView.setVisibility(View.VISIBLE);
                    // For one examMode value, outside two examCode values, the text goes through
                    // mapLetterToNumber instead of being rendered as HTML, so "C" shows as "3".
                    if (examMode == AppConstants.EXAM_TYPE_NUMBERED && !TextUtils.equals(examCode, AppConstants.SUBJECT_ID_LETTER_ANSWER) && !TextUtils.equals(examCode, AppConstants.SUBJECT_ID_LETTER_ANSWER_ALT)) {
                        mTextView.setText(mapLetterToNumber(bean.getQContent()));
                    } else {
                        mTextView.setText(Html.fromHtml(bean.getQContent()));
                    }
                } else if (bean.getQType().equals("2")) {
                    // 图片内容
                    ImageView contentImage = (ZYMyImageView) holder
                            .getView(R.id.content_img);
                    contentImage.setVisibility(View.VISIBLE);
                    // 设置试题图片内容
                    if (bean.getQContent() != null) {
                        String imageUrl = bean.getQContent();
                        loadImage(imageUrl, contentImage);
                    }
                }
            }
        };
        LoadMoreWrapper wrapper = new LoadMoreWrapper<>(adapter);
        explainList.setAdapter(wrapper);

    }


    /**
     * Maps a single letter from A to J onto "1" to "10". Anything else, including "AB", is
     * returned unchanged.
     */
    public String mapLetterToNumber(String letter) {
        switch (letter) {
            case "A":
                return "1";
            case "B":
                return "2";
            case "C":
                return "3";
            case "D":
                return "4";
            case "E":
                return "5";
            case "F":
                return "6";
            case "G":
                return "7";
            case "H":
                return "8";
            case "I":
                return "9";
            case "J":
                return "10";
            default:
                return letter;
        }
    }


    /**
     * Image paths for the subjective page being edited. The list is shared with
     * DeleteImageClickListener and sent in image messages.
     */
    List<String> selectedImages;
    /**
     * Chooses between files under the paper's local folder and URLs, for content images and their
     * previews.
     */
    private boolean localImages;

    /**
     * Shows one image full screen; tapping the photo closes the dialog.
     */
    private void showImageDialog(String url) {
        Dialog dialog = new Dialog(context,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        ImageLoader.display(context, url, photoView);
        dialog.setContentView(photoView);
        dialog.show();
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View var1, float var2, float var3) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Full-screen preview opened from content images. Local mode loads the file; otherwise the URL
     * is loaded.
     */
    private void showPreviewDialog(final String url, File fileLocal) {
        Dialog dialog = new Dialog(context,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));// 使用PhotoView.setLayoutParams设置宽高
        if (localImages) {
            // With no local file, nothing is loaded into the view.
            if (fileLocal != null) {
                Glide.with(context).load(fileLocal).error(R.drawable.bit_map).into(photoView);
            }
        } else {

            String image = url;
            // Relative paths get the base URL prepended; paths starting with "http" are used as
            // they are.
            if (!url.startsWith("http")) {
                image = AppPreferences.getBaseUrl() + url;
            }

            Glide.with(context).load(image).error(R.drawable.bit_map).into(photoView);
        }
        dialog.setContentView(photoView);
        dialog.show();
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View var1, float var2, float var3) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Loads a content image into the view and makes a click open its preview.
     */
    private void loadImage(final String url, final ImageView imageView) {
        String path = url;

        final File file;
        if (localImages) {
            // Local mode keeps only the last path segment, so "img/q/1.png" becomes the paper's
            // local path plus "/1.png".
            String[] split = path.split("/");
            String localPath = LocalDataDao
                    .getPaperLocalPath(context, cacheId) + "/";

            if (split.length > 0) {
                path = split[split.length - 1];
            }
            path = localPath + path;

            file = new File(path);

            Glide.with(context).load(file).placeholder(R.drawable.bit_map).error(R.drawable.bit_map).into(imageView);
        } else {

            String image = path;
            if (!path.startsWith("http")) {
                image = AppPreferences.getBaseUrl() + path;
            }

            Glide.with(context).load(image).placeholder(R.drawable.bit_map).error(R.drawable.bit_map).into(imageView);
            ChoiceStyler.applyImageStyle(context, imageView);
            // URL mode has no file; the preview then builds its URL from target.
            file = null;
        }

        // target is the local file path in local mode, or the original relative path otherwise.
        final String target = path;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviewDialog(target, file);
            }
        });

    }

    /**
     * Saves a self-score for a subject into the local record, but only when a record already
     * exists for that id.
     */
    private void submitScore(int sbjid, String answer, boolean showTips) {


        ChooseTikuRecord userQuestion = new ChooseTikuRecord();
        userQuestion.serverId = sbjid;
        userQuestion.userScore = answer;
        if (LocalDataDao.hasQuestionById(context, sbjid)) {
            userQuestion.updateUserScore(context);
        }


        // With showTips the user sees the toast, then a score string built for the whole exam is
        // saved by a second call with showTips false. That call uses examId as the record id, and
        // the false flag stops further calls.
        if (showTips) {
            Toast.makeText(context, "已提交", Toast.LENGTH_SHORT).show();
            //提交用户答案
            String userAnswer = LocalDataDao.buildUserScoreString(context, examId, sbjid, answer);
            submitScore(examId, userAnswer, false);
        }
    }

    /**
     * Plays a video in a full-screen dialog. The dialog and player are created once and reused.
     */
    private void playVideo(String fileId, String imageFileId, String waterMark) {

        if (videoDialog == null || videoPlayer == null) {
            videoDialog = new Dialog(context,
                    android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            View view = inflater.inflate(R.layout.shipinjiexi_dialog, null);
            videoPlayer = (VideoPlayView) view.findViewById(R.id.view_jixi_player);
            videoPlayer.setJieXiDialog(videoDialog);
            videoPlayer.setPlayInfo(imageFileId, waterMark, "", "");
            videoPlayer.setScaleType("16:9");
            videoPlayer.setPlayerSize(0, videoPlayer.getMeasuredHeight());
            videoDialog.setContentView(view);
        }

        String playUrl;
        String imageInfo;
        String waterInfo;

        // Each URL is built from the play protocol, "://", the site type, "/" and the file id; the
        // stream URL adds "/low.m3u8".
        playUrl = AppPreferences.getPlayProtocol() + "://"
                + AppPreferences.getSiteType() + "/" + fileId
                + "/low.m3u8";

        imageInfo = AppPreferences.getPlayProtocol() + "://"
                + AppPreferences.getSiteType() + "/" + imageFileId;
        waterInfo = AppPreferences.getPlayProtocol() + "://"
                + AppPreferences.getSiteType() + "/" + waterMark;

        videoPlayer.setPlayInfo(imageInfo, waterInfo, "", "");
        videoPlayer.setAutoPlay(true);
        videoPlayer.setCurrentPosition(0);

        videoPlayer.playUrl(playUrl, 1);
        // Dismissing the dialog stops playback but keeps the player for reuse; releasePlayer frees
        // it.
        videoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (videoPlayer != null) {
                    videoPlayer.stopPlayback();
                }
            }
        });

        videoDialog.show();

    }

    /**
     * Stops and releases the player if one was created.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
        }

    }

    /**
     * Only detaches the view; it stays in viewCache for the next instantiateItem at this position.
     */
    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);


    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    /**
     * Right after notifyDataSetChanged, the next getCount calls report POSITION_NONE so the pager
     * rebuilds those pages. With 5 subjects, 5 calls do so, and the default answer applies after
     * that.
     */
    @Override
    public int getItemPosition(Object object) {
        if (refreshCount > 0) {
            refreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Cached views are reused. destroyItem must have detached them first, since adding a view
        // that still has a parent throws.
        if (viewCache.size() > 0 && cachedPositions.contains(position)) {
            view = viewCache.get(position);
        } else {
            view = inflater.inflate(R.layout.activity_kaoshi_xiaoti_item, null);
            cachedPositions.add(position);
            viewCache.put(position, view);


        }

        // Binding runs on every instantiation, cached or not, so text and listeners are set again
        // each time.
        bindSubjectView(view, position);
        container.addView(view, null);
        return view;
    }

    /**
     * Sets refreshCount to the page count before the pager queries item positions.
     */
    @Override
    public void notifyDataSetChanged() {
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * An identity match works because instantiateItem returns the page view itself.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Reports each change to one subject's typed answer.
     */
    private class AnswerTextWatcher implements TextWatcher {
        private int subjectId;
        private EditText answerEdit;

        private AnswerTextWatcher(int mSubjectId, EditText mAnwerEdit) {
            subjectId = mSubjectId;
            answerEdit = mAnwerEdit;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // The map is cleared first, so each code 2 message (arg1 2, examId in arg2) carries
            // only this subject's current full text.
            blankAnswers.clear();
            blankAnswers.put(subjectId, answerEdit.getText().toString());
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = blankAnswers;
            msg.arg1 = 2;
            msg.arg2 = examId;
            handler.sendMessage(msg);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    }

    /**
     * 图片列表适配器
     */
    class ImageListAdapter extends CommonAdapter<String> {
        public ImageListAdapter(Context context, int layoutId,
                                List<String> datas) {
            super(context, layoutId, datas);

        }

        @Override
        protected void convert(ViewHolder holder, final String item,
                               final int position) {
            // Paths containing "/storage/emulated/" or starting with "http" are used as they are;
            // others get the base URL prepended.
            ImageLoader.display(mContext,(item.contains("/storage/emulated/")||item.startsWith("http"))?item:AppPreferences.getBaseUrl()+item, (ImageView) holder.getView(R.id.question_imageView));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the banner viewer over this adapter's own data list, so deletions made
                    // there change this list.
                    if (mDatas != null && mDatas.size() > position) {
                        showBannerDialog(mDatas, position, ImageListAdapter.this);
                    }


                }
            });
        }

    }

    /**
     * Written by the banner's onPageScrolled callback and read by DeleteImageClickListener to
     * choose which image to remove.
     */
    int currentPhotoIndex = 0;//当前展示的图片index

    /**
     * Shows the given image list in a full-screen banner, with BannerPhotoHelper supplying each
     * page view, and starts at pos + 1.
     */
    private void showBannerDialog(final List<String> list, final int pos, final ImageListAdapter imageListAdapter) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.common_photo_dialog, null);
        final Banner banner = (Banner) view.findViewById(R.id.bannerPhotoDialog);
        banner.setImageLoader(new BannerPhotoHelper(this, dialog, list, banner, imageListAdapter));

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Records the first argument of each scroll callback as the current image index.
                currentPhotoIndex = i;
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        banner.reset().setImages(list).start();
        banner.startAutoPlay();
        banner.setCurrentItem(pos + 1);
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Opens the subjective reference area. The typed answer becomes read-only, the photo controls
     * hide, and either the parsing row or the reference answer list is shown.
     */
    private void setupSelfScoreView(View itemView, SubjectViewHolder holder, ZYTiKuKaoShi.ZYTiKuKaoShiBean bean, ChooseTikuRecord db) {
        holder.answerLayout = (LinearLayout) itemView.findViewById(R.id.zhuguan_answer_layout);
        holder.answerLayout.setVisibility(View.VISIBLE);


        holder.answerList = (RecyclerView) itemView.findViewById(R.id.kaoshi_zhuguan_answer_list);
        ZYScrollLinearLayoutManager linearLayoutManager = new ZYScrollLinearLayoutManager(
                context);
        linearLayoutManager.setScrollEnabled(false);
        holder.answerList.setLayoutManager(linearLayoutManager);
        holder.answerList.setItemAnimator(new DefaultItemAnimator());
        holder.answerList.setNestedScrollingEnabled(false);

        linearLayoutManager = new ZYScrollLinearLayoutManager(
                context);
        linearLayoutManager.setScrollEnabled(false);

        String formatStr = "未作答";
        // With showUserAnswer, the score box takes the bean's score (empty if none) and the text
        // comes from the bean's answer; otherwise the cached answer is used.
        if (showUserAnswer) {
            holder.scoreEdit.setText(TextUtils.isEmpty(bean.getUserScore()) ? "" : bean.getUserScore());
            if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                formatStr = bean.getUserAnswer();
            }
        } else {
            if (!TextUtils.isEmpty(db.userAnswer)) {
                formatStr = db.userAnswer;
            }
        }

        // Fills the answer box only when it is empty, so text already typed or restored is kept.
        // The not-answered text is shown as a hint rather than as answer text.
        if (TextUtils.isEmpty(holder.answerEdit.getText().toString())) {

            if (TextUtils.equals(formatStr, "未作答")) {
                holder.answerEdit.setHint(formatStr);
            } else if (!TextUtils.isEmpty(formatStr)) {
                holder.answerEdit.setText(formatStr);
            }
        }
        // Makes the answer box non-focusable so it can no longer be typed into.
        holder.answerEdit.setFocusable(false);
        holder.answerEdit.setFocusableInTouchMode(false);


        final LinearLayout llParsing = itemView.findViewById(R.id.llZGParsing);
        final TextView tvParsing = itemView.findViewById(R.id.tvZGParsing);
        final ImageView ivParsing = itemView.findViewById(R.id.ivZGParsing);

        itemView.findViewById(R.id.llAddImg).setVisibility(View.GONE);
        itemView.findViewById(R.id.zhuguan_gridview).setVisibility(View.GONE);

        //解析模式查看试题 不显示“文字解析”
        if (pageType == 2 || pageType == 3) {
            // For pageType 2 or 3, the answer rows, the reference toggle and the answer list are
            // hidden, and the parsing row is shown.
            llParsing.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.rlTheAnswer).setVisibility(View.GONE);
            holder.referenceLayout.setVisibility(View.GONE);
            holder.answerLayout.setVisibility(View.GONE);
            holder.answerList.setVisibility(View.GONE);
            ChoiceStyler.applyParsingTextStyle(context, tvParsing);
            ChoiceStyler.applyParsingIconStyle(context, ivParsing);
            ChoiceStyler.applyParsingLayoutStyle(context, llParsing);
        } else {

            // Otherwise the reference answer list is bound from the bean's answer list.
            if (bean.getAnswerList() != null) {
                setupExplainList(bean, holder.answerList, true);
            }

        }

    }


    /**
     * Plain holder of widget references for one bind. It is not stored on the view, so every bind
     * looks the widgets up again.
     */
    private class SubjectViewHolder {
        RelativeLayout choiceLayout, subjectiveLayout;
        RecyclerView contentList, extraList;
        RelativeLayout referenceLayout;
        ZYMyGridView optionGrid;
        TextView titleText, contentText, scoreText, scoreTitleText, countText,
                analysisText, parsingText;
        ZYScrollEditText answerEdit;
        EditText scoreEdit; // 自评的分值
        RecyclerView optionList;
        Button submitButton;
        RecyclerView imageList;
        Button subjectiveAnswerButton, choiceAnswerButton;
        ImageView referenceImage; // 参考答案的展开图标
        LinearLayout answerLayout; // 参考答案布局
        ImageView addImageButton;
        RecyclerView explainList; // 答案解析列表
        RecyclerView answerList; // 主观题参考答案列表
        LinearLayout estimateLayout;
    }


    /**
     * Returns the subject bound most recently, which is not necessarily the one on screen, since
     * ViewPager binds neighbouring pages too.
     */
    public int getCurrentSbjId() {
        return currentSbjId;
    }


    public int getQuestionType() {
        return questionType;
    }


    /**
     * Read only while binding, so call notifyDataSetChanged for pages already built to pick up the
     * change.
     */
    public void setShowUserAnswer(boolean showUserAnswer) {
        this.showUserAnswer = showUserAnswer;
    }


    public void setCurrentPosition(List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> bean, int currentPosition) {
        this.currentPosition = currentPosition;
    }


    /**
     * Read only while binding, so pages already built keep their state until they are rebound.
     */
    public void setReviewMode(boolean reviewMode) {
        this.reviewMode = reviewMode;
    }

    public void setSbjMode(int sbjMode) {
        this.sbjMode = sbjMode;
    }


    /**
     * Adds an image path to a subject's list. The list is reloaded from the cache, the path
     * appended, the result sent as code 9 (the list, the subject id and examId), and the page's
     * image list rebuilt.
     */
    public void addSelectedImage(int position, String imagepath) {

        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        int sbjId = subjects.get(position).getSbjId();

        ChooseTikuRecord question = LocalDataDao.getQuestionByServerId(context,sbjId);
        // With no cached paths the list is cleared, so the new path becomes its only entry.
        if (question!=null&&!TextUtils.isEmpty(question.data0)) {
            selectedImages = StringUtils.split(question.data0, ",");
        } else {

            selectedImages.clear();
        }
        selectedImages.add(imagepath);

        Message message = handler.obtainMessage();
        message.what = 9;
        message.obj = selectedImages;
        message.arg1 = sbjId;
        message.arg2 = examId;
        handler.sendMessage(message);

        // The page at position must already have been instantiated, because its view comes from
        // viewCache.
        View itemView = viewCache.get(position);
        RecyclerView imgList = itemView.findViewById(R.id.zhuguan_gridview);
        List<String> list = new ArrayList<>();

        // The grid gets a copy, so later changes to selectedImages don't alter it.
        list.addAll(selectedImages);
        // Switches the image list to three columns.
        imgList.setLayoutManager(new GridLayoutManager(context, 3));
        imgList.setAdapter(new ImageListAdapter(context, R.layout.item_kaoshi_phoneview, list));


    }

    /**
     * Affects only images loaded after the call.
     */
    public void setLocalImages(boolean localImages) {
        this.localImages = localImages;
    }


    /**
     * Returns the live shared map, not a copy; changes made by the caller are seen by every choice
     * widget.
     */
    public Map<String, List<Integer>> getAnswerSelections() {
        return answerSelections;
    }


    public Map<Integer, String> getBlankAnswers() {
        return blankAnswers;
    }

    /**
     * Empties all shared answer state in place, so adapters holding the same map or list see it
     * empty.
     */
    public void clearSelections() {
        answerSelections.clear();
        blankAnswers.clear();
        if (selectedImages != null)
            selectedImages.clear();
    }

    /**
     * Read during binding, so set it before pages are rebuilt.
     */
    public void setSubmitted(boolean isSubmitted) {
        this.isSubmitted = isSubmitted;
    }


    /**
     * Must be called before any page is bound or clicked, because every listener and watcher here
     * sends through this handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
