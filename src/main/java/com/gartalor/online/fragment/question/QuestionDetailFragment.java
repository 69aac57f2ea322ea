/*
 * Shows one question thread (the question and its replies) in a pull-to-refresh list, and lets the
 * user like, collect, share, rate a reply, ask a follow-up, or jump to the linked subject or
 * lesson. initViews picks the detail endpoint from the "other_question" argument, creates both
 * presenters and the audio player, and requests the detail. showQuestionDetail fills the counters
 * from the first reply-list entry and builds a fresh adapter. Every like, collect, share or rating
 * result triggers a new detail request, so counts and selected states always come from the server.
 * When opened from a course, back and follow-up go out as EventBus QuestionCourseEvent posts
 * instead of starting activities.
 */
package com.gartalor.online.fragment.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.gartalor.online.R;
import com.gartalor.online.activity.question.ZYQuestionLookActivity;
import com.gartalor.online.activity.question.ZYZhuiWenTiKuActivity;
import com.gartalor.online.adapter.QuestionDetailAdapter;
import com.gartalor.online.been.QuestionOperationBean;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.ZYMyQuestion;
import com.gartalor.online.been.ZYMyQuestionDetial;
import com.gartalor.online.been.event.QuestionAskEvent;
import com.gartalor.online.been.event.QuestionCourseEvent;
import com.gartalor.online.contract.CommonBeanContract;
import com.gartalor.online.contract.QuestionContract;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.customview.ZYRatingBar;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.CommonPresenter;
import com.gartalor.online.presenter.QuestionPresenter2;
import com.gartalor.online.throttle.StepCallback;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.AudioPlayer;
import com.gartalor.online.utils.DialogUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.LoginResultChecker;
import com.gartalor.online.utils.QuestionUtils;
import com.gartalor.online.utils.ToastUtils;
import com.gartalor.online.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <b>功能描述：</b>我的疑问 详情 <br/>
 * <p>
 */
public class QuestionDetailFragment extends BaseFragment implements QuestionContract.View2, AudioPlayer.AudioPlayerListener, CommonBeanContract.View2 {

    /**
     * Must match the key written by newInstance and newInstanceWithFlag ("QuestionId"); if they
     * differ, getQuestionId falls back to 0.
     */
    public String questionIdKey = "QuestionId";
    /**
     * Common presenter whose responses all arrive in showCommonBean. Flags 1 and 2 are the subject
     * and lesson jumps; any other flag is handled as the follow-up check.
     */
    CommonPresenter questionActionHelper;
    @BindView(R.id.avtivity_myquestiondetial_list)
    RecyclerView rvQuestionList;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvGiveLikeCount)
    TextView tvGiveLikeCount;
    @BindView(R.id.tvCollectCount)
    TextView tvCollectCount;
    @BindView(R.id.tvShareCount)
    TextView tvShareCount;
    /**
     * Created in initViews, so no click listener or callback may use it earlier. It loads the
     * detail, sends the like (10), collect (11) and share (12) operations, and sends ratings.
     */
    private QuestionPresenter2 detailPresenter;
    /**
     * One list instance for the fragment's lifetime; each detail load clears and refills it and
     * hands it to a new adapter.
     */
    private ArrayList<ZYMyQuestion.ZYMyQuestionBeen> replyList;
    /**
     * Outer key is the adapter row position, inner key the audio index inside that row.
     * bindAudioAdapter fills it; onAudioPlayingChanged reads it. It is replaced on every detail
     * load.
     */
    private Map<Integer, Map<Integer, AnimationDrawable>> animationDrawables;
    private AudioPlayer audioPlayer;
    /**
     * Written by the StepCallback passed to bindAudioAdapter. While it is -1,
     * onAudioPlayingChanged finds no row and does nothing.
     */
    private int playingItemPosition = -1;//当前正在播放的音频的位置
    /**
     * Both ids come from the first reply-list entry and stay 0 until a detail load succeeds.
     * subjectId feeds the flag-1 jump and the follow-up screen; lessonId feeds the flag-2 jump.
     */
    private int subjectId = 0;
    private int lessonId = 0;

    /**
     * With no arguments this returns true, which selects the other-user endpoint and hides the
     * evaluation and follow-up controls.
     */
    private boolean isOtherQuestion() {
        if (getArguments() != null) {
            return getArguments().getBoolean("other_question");
        }
        return true;
    }

    /**
     * Builds the fragment with no course flag, so isFromCourse reads false.
     */
    public static QuestionDetailFragment newInstance(boolean isOtherQuestion, int questionId) {
        Bundle mBundle = new Bundle();
        QuestionDetailFragment f = new QuestionDetailFragment();
        mBundle.putBoolean("other_question", isOtherQuestion);
        mBundle.putInt("QuestionId", questionId);
        f.setArguments(mBundle);
        return f;
    }

    /**
     * Same as newInstance, plus the course flag under ActivityNavigator.isCourseInKey, which
     * switches back and follow-up to EventBus posts.
     */
    public static QuestionDetailFragment newInstanceWithFlag(boolean isOtherQuestion, int questionId, boolean on) {
        Bundle mBundle = new Bundle();
        QuestionDetailFragment f = new QuestionDetailFragment();
        mBundle.putBoolean("other_question", isOtherQuestion);
        mBundle.putBoolean(ActivityNavigator.isCourseInKey, on);
        mBundle.putInt("QuestionId", questionId);
        f.setArguments(mBundle);
        return f;
    }

    /**
     * False when arguments or the key are absent.
     */
    public boolean isFromCourse() {
        if (getArguments() != null) {
            return getArguments().getBoolean(ActivityNavigator.isCourseInKey);
        }
        return false;
    }

    /**
     * Returns 0 when no id was stored; requests are still sent with that 0.
     */
    public int getQuestionId() {
        if (getArguments() != null) {
            return getArguments().getInt(questionIdKey);
        }
        return 0;
    }

    @Override
    public void showCommonBean(ZYCommonBean bean, int flag) {
        if (flag == 1) {
            if (bean.getResult().equals("false")) {
                if (this.context != null)
                    ToastUtils.showToast(context.getApplicationContext(), bean.geterrMsg());

            } else {
                // The jump only carries subjectId, which was copied from the first reply-list
                // entry, not from the row that was tapped.
                Intent intent = new Intent(context, ZYQuestionLookActivity.class);
                intent.putExtra(ActivityNavigator.sbjIdKey, subjectId);
                startActivity(intent);
                if (getActivity() != null)
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
            }

        } else if (flag == 2) {
            if (bean.getResult().equals("false")) {
                if (this.context != null)
                    ToastUtils.showToast(context.getApplicationContext(), bean.geterrMsg());
            } else {

                Intent intent = new Intent(context, ZYQuestionLookActivity.class);
                intent.putExtra(ActivityNavigator.lessonIdKey, lessonId);
                startActivity(intent);
                if (getActivity() != null)
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
            }

        } else {//追问

            // The follow-up proceeds only if LoginResultChecker accepts the response.
            if (LoginResultChecker.check(bean, context)) {
                if (isFromCourse()) {//若是来自课程，直接跳转到提问页面
                    EventBus.getDefault().post(new QuestionCourseEvent(isOtherQuestion(), getQuestionId(), QuestionCourseEvent.QUESTION_ASK));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ZYZhuiWenTiKuActivity.class);
                    intent.putExtra(ActivityNavigator.questionIdKey, getQuestionId());
                    intent.putExtra(ActivityNavigator.sbjIdKey, subjectId);
                    // Request code 1 pairs with onActivityResult, which reloads the detail only
                    // when result code 2 comes back.
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    @Override
    public void onAudioPlayingChanged(int playing, boolean isPlaying) {
        if (null != animationDrawables && animationDrawables.containsKey(playingItemPosition)) {
            Map<Integer, AnimationDrawable> integerAnimationDrawableMap = animationDrawables.get(playingItemPosition);
            if (isPlaying) {
                if (integerAnimationDrawableMap.containsKey(playing)) {
                    integerAnimationDrawableMap.get(playing).start();
                }

            } else {
                if (integerAnimationDrawableMap.containsKey(playing)) {
                    integerAnimationDrawableMap.get(playing).selectDrawable(0);
                    integerAnimationDrawableMap.get(playing).stop();
                }
            }
        }
    }

    @Override
    public void onAudioDuration(int i, long l) {

    }

    @Override
    public void onAudioStart(int i, String s) {

    }

    @Override
    public void onAudioStop(int i, String s) {

    }

    @Override
    public void onAudioProgress(int i, long l) {

    }

    @Override
    public void onAudioComplete(int i, long l) {

    }

    @Override
    public void showQuestions(ZYMyQuestion question) {

    }

    @Override
    public void onAuthInvalid(String message) {
        super.showError(message);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showOperation(QuestionOperationBean questionOperationBean) {
        if (context != null)
            ToastUtils.showSuccessToast(context.getApplicationContext(), "评价成功");
        detailPresenter.requestQuestionDetail(0, getQuestionId());
        if (questionOperationBean.getResultData() != null) {
            String state = questionOperationBean.getResultData().getState();
            if (ListUtils.isNotEmptyString(state)) {
                if ("1".equals(state)) {//达成条件
                    DialogUtils.showQuestionTalentDialog((AppCompatActivity) this.context, 3);
                }
            }
        }
    }

    @Override
    public void initViews() {
        rvQuestionList.setLayoutManager(new LinearLayoutManager(context));
        rvQuestionList.setItemAnimator(new DefaultItemAnimator());
        replyList = new ArrayList<>();
        questionActionHelper = new CommonPresenter(this);
        // The endpoint name is chosen once, when the view is built; changing the argument later
        // does not switch it.
        String address = isOtherQuestion() ? "Common.DaYi.GetOtherUserQuestionDetail" : "Common.DaYi.GetUserQuestionDetail";

        detailPresenter = new QuestionPresenter2(address, this);
        detailPresenter.requestQuestionDetail(0, getQuestionId());
        // The null check keeps a single player across repeated initViews calls, so onDestroy only
        // has one player to release.
        if (null == audioPlayer) {
            audioPlayer = new AudioPlayer(context);
            audioPlayer.setListener(this);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                detailPresenter.requestQuestionDetail(0, getQuestionId());
            }
        });
        // Course mode shows a back button that posts a cancel event instead of finishing anything,
        // and hides sharing.
        if (isFromCourse()) {
            tvBack.setVisibility(View.VISIBLE);
            tvShareCount.setVisibility(View.GONE);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new QuestionCourseEvent(isOtherQuestion(), getQuestionId(), QuestionCourseEvent.QUESTION_CANCEL_DETAIL));
                }
            });
        }
        tvGiveLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current selected state, which was set from the last
                // detail load. So a selected like button sends false to undo the like. The button
                // is not toggled here; the reload after the result updates it.
                detailPresenter.requestQuestions(getQuestionId(), 10, !tvGiveLikeCount.isSelected());
            }
        });
        tvCollectCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.requestQuestions(getQuestionId(), 11, !tvCollectCount.isSelected());
            }
        });
        tvShareCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog is given empty strings; only its click listener is used, and it
                // records share operation 12 with true.
                DialogUtils.showShareDialog((AppCompatActivity) context, "", "", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailPresenter.requestQuestions(getQuestionId(), 12, true);
                    }
                });
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == 1) {
            detailPresenter.requestQuestionDetail(0, getQuestionId());
        }
    }

    @Override
    public void onDestroy() {
        if (null != audioPlayer) {
            audioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void showOperationResult(QuestionOperationBean questionOperationBean, int wayJiLu, boolean isOnClick) {
        if (context != null && !TextUtils.isEmpty(questionOperationBean.getErrMsg()) && wayJiLu != 12) {
            ToastUtils.showErrorToast(context.getApplicationContext(), questionOperationBean.getErrMsg());
        }

        if (wayJiLu == 10) {//点赞
            if (questionOperationBean.getResultData() != null
                    && ListUtils.isNotEmptyString(questionOperationBean.getResultData().getState())
                    && "1".equals(questionOperationBean.getResultData().getState())) {//达成条件
                DialogUtils.showQuestionTalentDialog((AppCompatActivity) context, 1);
                EventBus.getDefault().post(new QuestionAskEvent(wayJiLu, true, isOnClick));
            } else {
                EventBus.getDefault().post(new QuestionAskEvent(wayJiLu, false, isOnClick));
            }
        } else if (wayJiLu == 11) {//收藏
            if (questionOperationBean.getResultData() != null
                    && ListUtils.isNotEmptyString(questionOperationBean.getResultData().getState())
                    && "1".equals(questionOperationBean.getResultData().getState())) {//达成条件
                DialogUtils.showQuestionTalentDialog((AppCompatActivity) context, 2);
                EventBus.getDefault().post(new QuestionAskEvent(wayJiLu, true, isOnClick));
            } else {
                EventBus.getDefault().post(new QuestionAskEvent(wayJiLu, false, isOnClick));
            }
        } else {
            EventBus.getDefault().post(new QuestionAskEvent(wayJiLu, false, isOnClick));
        }
        detailPresenter.requestQuestionDetail(0, getQuestionId());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showQuestionDetail(ZYMyQuestionDetial questionDetial) {
        if (ListUtils.isNotEmptyList(questionDetial.getReplyList())) {
            try {
                subjectId = questionDetial.getReplyList().get(0).getSbjId();
                lessonId = questionDetial.getReplyList().get(0).getLessonId();
                tvGiveLikeCount.setText("" + questionDetial.getReplyList().get(0).getDianZanCount());
                tvCollectCount.setText("" + questionDetial.getReplyList().get(0).getShouCangCount());
                tvShareCount.setText("" + questionDetial.getReplyList().get(0).getFenXiangCount());
                // A state of 1 means selected; any other value clears the selection.
                if (questionDetial.getReplyList().get(0).getDianZanState() == 1) {
                    tvGiveLikeCount.setSelected(true);
                } else {
                    tvGiveLikeCount.setSelected(false);
                }
                if (questionDetial.getReplyList().get(0).getShouCangState() == 1) {
                    tvCollectCount.setSelected(true);
                } else {
                    tvCollectCount.setSelected(false);
                }
            } catch (Exception e) {
            }

        }
        // Positions restart with the new adapter, so the old animation map is discarded rather
        // than reused.
        animationDrawables = new HashMap<>();
        replyList.clear();
        if (questionDetial.getReplyList() != null) {
            replyList.addAll(questionDetial.getReplyList());
        }
        // A new adapter on each load replaces the old one instead of notifying a change; the
        // convertItem body below binds both question and reply rows.
        QuestionDetailAdapter adapter = new QuestionDetailAdapter(context, replyList) {
            @Override
            protected void convertItem(ViewHolder holder, ZYMyQuestion.ZYMyQuestionBeen bean, final int position) {
                // Creates the per-row animation map before binding, so bindAudioAdapter always
                // finds one for this position.
                if (!animationDrawables.containsKey(position)) {
                    animationDrawables.put(position, new HashMap<Integer, AnimationDrawable>());
                }
                // getIsReplay 0 marks the question row; any other value is bound as a reply.
                if (bean.getIsReplay() == 0) {//问题
                    holder.setVisible(R.id.ivLabelGiveLike, bean.getDianZanDaRenState() == 1);
                    holder.setVisible(R.id.ivLabelCollect, bean.getShouCangDaRenState() == 1);
                    holder.setVisible(R.id.ivLabelComments, bean.getPingLunDaRenState() == 1);
                    holder.setText(R.id.dayi_detial_username_item, bean.getUserNickName());
                    ImageLoader.load(context, bean.getUserHeadImage(), (ImageView) holder.getView(R.id.dayi_detial_icon_img_item));//设置头像
                    TextView tvJump = holder.getView(R.id.tvCheckTheItem);
                    TextView tvAskCount = holder.getView(R.id.tvAskCount);
                    if (isFromCourse()) {
                        tvJump.setVisibility(View.GONE);
                    } else {
                        // A subject id takes priority; the lesson link ("查看视频>") is used only when
                        // the subject id is 0. With neither, the jump is hidden.
                        if (bean.getSbjId() != 0) {
                            tvJump.setVisibility(View.VISIBLE);
                            tvJump.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    questionActionHelper.requestCommonBeans(1, bean.getSbjId());
                                }
                            });
                        } else if (bean.getLessonId() != 0) {
                            tvJump.setVisibility(View.VISIBLE);
                            tvJump.setText("查看视频>");
                            tvJump.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    questionActionHelper.requestCommonBeans(2, bean.getLessonId());
                                }
                            });
                        } else {
                            tvJump.setVisibility(View.GONE);
                        }
                    }
                    // The follow-up count is never shown on row 0, even when it has a value.
                    if (position == 0 || TextUtils.isEmpty(bean.getZhunWenNum())) {
                        tvAskCount.setVisibility(View.GONE);
                    } else {
                        tvAskCount.setVisibility(View.VISIBLE);
                        tvAskCount.setText(bean.getZhunWenNum());
                    }
                } else {//回复
                    TextView tvEvaluation = holder.getView(R.id.tvEvaluation);
                    ImageView ivEvaluation = (ImageView) holder.getView(R.id.ivEvaluation);
                    ZYRatingBar rbStar = (ZYRatingBar) holder.getView(R.id.rbStar);
                    // Evaluation controls appear only on your own question and only for replies
                    // with getIsReplay 1.
                    if (isOtherQuestion()) {
                        tvEvaluation.setVisibility(View.GONE);
                        ivEvaluation.setVisibility(View.GONE);
                    } else {
                        if (bean.getIsReplay() == 1) {
                            tvEvaluation.setVisibility(View.VISIBLE);
                            ivEvaluation.setVisibility(View.VISIBLE);
                        } else {
                            tvEvaluation.setVisibility(View.GONE);
                            ivEvaluation.setVisibility(View.GONE);
                        }
                    }
                    // A star value of 0 means not yet rated, so the stars are hidden and the red
                    // "评价" label is shown.
                    if (bean.getReplyStar() == 0) {//没有评价
                        rbStar.setVisibility(View.GONE);
                        tvEvaluation.setText("评价");
                        tvEvaluation.setTextColor(Color.parseColor("#F85959"));
                        ivEvaluation.setImageResource(R.drawable.question_evaluation_ic_no);
                    } else {//已经评价
                        tvEvaluation.setText("已评价");
                        tvEvaluation.setTextColor(Color.parseColor("#666464"));
                        ivEvaluation.setImageResource(R.drawable.question_evaluation_ic_yet);
                        rbStar.setVisibility(View.VISIBLE);
                        // Ratings above 5 are shown as 5 stars; for example, 7 shows 5, and 3
                        // shows 3.
                        if (bean.getReplyStar() >= 5) {
                            rbStar.setSelectedNumber(5);
                        } else {
                            rbStar.setSelectedNumber(bean.getReplyStar());
                        }

                    }

                    if (ListUtils.isNotEmptyString(bean.getUserNickName())) {//老师名字
                        holder.setText(R.id.dayi_detial_username_item, bean.getUserNickName());
                    } else {
                        holder.setText(R.id.dayi_detial_username_item, "老师");
                    }
                    ImageLoader.loadRound(context, bean.getUserHeadImage(), (ImageView) holder.getView(R.id.dayi_detial_icon_img_item));//设置头像
                    TextView tvAsk = holder.getView(R.id.tvAsk);
                    // The follow-up button appears only on the last row, when that row is a reply
                    // with getIsReplay 1 on your own question.
                    if (position == data.size() - 1 && bean.getIsReplay() == 1 && !isOtherQuestion()) {
                        tvAsk.setVisibility(View.VISIBLE);
                    } else {
                        tvAsk.setVisibility(View.GONE);
                    }
                    tvAsk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts the follow-up flow through the common presenter; the
                            // follow-up screen is opened in showCommonBean's branch for flags
                            // other than 1 or 2.
                            questionActionHelper.getData();
                        }
                    });
                    //评价
                    holder.setOnClickListener(R.id.tvEvaluation, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getReplyStar() == 0) {//没有评价
                                QuestionUtils.showEvaluationDialog(context, new StepCallback() {
                                    @Override
                                    public void onStep(int step) {
                                        if (step != 0) {//评价
                                            detailPresenter.requestRating(bean.getQuestionId(), step);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // The icon does the same thing as the text label next to it.
                    holder.setOnClickListener(R.id.ivEvaluation, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getReplyStar() == 0) {//没有评价
                                QuestionUtils.showEvaluationDialog(context, new StepCallback() {
                                    @Override
                                    public void onStep(int step) {
                                        if (step != 0) {//评价
                                            detailPresenter.requestRating(bean.getQuestionId(), step);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                // The exam and subject-type tags each show only when their name is non-empty.
                if (!TextUtils.isEmpty(bean.getExamName())) {//考试
                    holder.setVisible(R.id.tvExamName, true);
                    holder.setText(R.id.tvExamName, bean.getExamName());
                } else {
                    holder.setVisible(R.id.tvExamName, false);
                }
                if (!TextUtils.isEmpty(bean.getTypeName())) {//科目
                    holder.setVisible(R.id.tvTypeName, true);
                    holder.setText(R.id.tvTypeName, bean.getTypeName());
                } else {
                    holder.setVisible(R.id.tvTypeName, false);
                }
                holder.setText(R.id.dayi_detial_time_item, bean.getTime());
                // Only content items whose QType is "1" are joined into the text; images and audio
                // are bound separately below. If the list is empty, the text view is left
                // unchanged.
                if (ListUtils.isNotEmptyList(bean.getSbjContentList())) {//绑定问题内容
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < bean.getSbjContentList().size(); i++) {
                        if (TextUtils.equals(bean.getSbjContentList().get(i).getQType(), "1")) {
                            sb.append(bean.getSbjContentList().get(i).getQContent());
                        }
                    }
                    holder.setText(R.id.tvQuestionContent, sb);
                }
                ZYMyRecyclerView questionImg = holder.getView(R.id.rvQuestionImg);
                ZYMyRecyclerView questionAudio = holder.getView(R.id.rvQuestionAudio);
                // Layout managers are set on every bind, so recycled rows always get a fresh
                // three-column image grid and a vertical audio list.
                questionImg.setLayoutManager(new GridLayoutManager(context, 3));
                questionAudio.setLayoutManager(new LinearLayoutManager(context));
                if (ListUtils.isNotEmptyList(bean.getSbjContentList())) {
                    // Each bind helper returns whether it found anything to show; that result sets
                    // the visibility of the image grid and the audio list.
                    if (QuestionUtils.bindImageAdapter(context, bean.getSbjContentList(), questionImg, position)) {
                        questionImg.setVisibility(View.VISIBLE);
                    } else {
                        questionImg.setVisibility(View.GONE);
                    }

                    if (QuestionUtils.bindAudioAdapter(context, bean.getSbjContentList(), questionAudio, animationDrawables, audioPlayer, position, new StepCallback() {
                        @Override
                        public void onStep(int step) {
                            // Records the row whose audio started, so onAudioPlayingChanged
                            // animates the right row.
                            playingItemPosition = step;

                        }
                    })) {
                        questionAudio.setVisibility(View.VISIBLE);
                    } else {
                        questionAudio.setVisibility(View.GONE);
                    }
                } else {
                    questionImg.setVisibility(View.GONE);
                    questionAudio.setVisibility(View.GONE);
                }
            }
        };
        rvQuestionList.setAdapter(adapter);


    }
}
