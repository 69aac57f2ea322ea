/*
 * Follow-up on a question about a question-bank item: hosts the ask page in follow-up mode for the
 * question id it is given. When the follow-up is sent, it returns result 2 so the question detail
 * reloads.
 */
package com.gartalor.online.activity.question;

import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.been.event.QuestionAskEvent;
import com.gartalor.online.fragment.question.ZYAskQuestionFragment;
import com.gartalor.online.utils.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZYZhuiWenTiKuActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_host_activity;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_common_title)).setText("追问");
        bindBackButton();
        int questionId = getIntent().getIntExtra(ActivityNavigator.questionIdKey, 0);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_common_container, ZYAskQuestionFragment.newInstanceWithExam(questionId))
                .commit();
    }

    /**
     * The ask page posts position -1 once the follow-up has been sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionAsked(QuestionAskEvent event) {
        if (event.position == -1) {
            setResult(2);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
