/*
 * Search panel over the other users' question list: sends the typed words to the question search,
 * lists the questions found and opens a tapped one. Cancel posts QUESTION_SEARCH_CANCEL, on which
 * the list underneath takes over again.
 */
package com.gartalor.online.fragment.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.QuestionSearchBean;
import com.gartalor.online.been.ZYMyQuestion;
import com.gartalor.online.been.event.QuestionSearchEvent;
import com.gartalor.online.contract.w2.QuestionSearchContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;
import com.gartalor.online.utils.ActivityNavigator;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a keyword search of questions for one exam and shows the results in a list. The exam id
 * goes into the fragment arguments in newInstance and is sent with each request. The search button
 * trims the typed words and sends them. Each reply is sorted into an error, a message or a result,
 * and onSearchResult replaces questionList and toggles the empty text. The adapter is built over
 * this same questionList, so the list is changed in place and the adapter only notified. Cancel
 * only posts an event and leaves this panel as it is.
 */
public class QuestionSearchFragment extends BaseFragment implements QuestionSearchContract.QuestionSearchView {

    private EditText etSearch;
    private TextView tvEmpty;
    /**
     * Backs the adapter directly, so it must stay the same instance; the adapter was given this
     * reference.
     */
    private List<ZYMyQuestion.ZYMyQuestionBeen> questionList = new ArrayList<>();
    private CommonAdapter<ZYMyQuestion.ZYMyQuestionBeen> questionAdapter;

    /**
     * courseId is stored under the exam id key and later sent as ExamId.
     */
    public static QuestionSearchFragment newInstance(int courseId) {
        QuestionSearchFragment fragment = new QuestionSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ActivityNavigator.examIdKey, courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_search;
    }

    @Override
    public void initViews() {
        etSearch = rootView.findViewById(R.id.et_question_search);
        tvEmpty = rootView.findViewById(R.id.tv_common_empty);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows the question's first content entry as its title, and the exam name and
        // time, separated by two spaces, as its subtitle.
        questionAdapter = new CommonAdapter<ZYMyQuestion.ZYMyQuestionBeen>(context, questionList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, ZYMyQuestion.ZYMyQuestionBeen item, int position) {
                // Without content entries the title stays empty instead of failing on get(0).
                String content = "";
                if (item.getSbjContentList() != null && !item.getSbjContentList().isEmpty()) {
                    content = item.getSbjContentList().get(0).getQContent();
                }
                holder.setText(R.id.tv_list_item_title, content);
                holder.setText(R.id.tv_list_item_sub, item.getExamName() + "  " + item.getTime());
            }
        };
        questionAdapter.setOnItemClickListener(new OnItemClickListener<ZYMyQuestion.ZYMyQuestionBeen>() {
            @Override
            public void onItemClick(ZYMyQuestion.ZYMyQuestionBeen item, int position) {
                // Found questions are other users' questions.
                ActivityNavigator.openQuestionDetailWithFlag(context, item.getQuestionId(), true);
            }
        });
        recyclerView.setAdapter(questionAdapter);
        rootView.findViewById(R.id.tv_question_search_do).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes blank input count as empty, so searchQuestions rejects it with a
                // toast.
                searchQuestions(etSearch.getText().toString().trim());
            }
        });
        rootView.findViewById(R.id.tv_question_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new QuestionSearchEvent(QuestionSearchEvent.QUESTION_SEARCH_CANCEL));
            }
        });
    }

    private void searchQuestions(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            showToast("请输入搜索内容");
            return;
        }
        // The request is built and sent right after the empty check, so every non-empty search
        // goes to the server, even one repeated unchanged.
        hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("KeyWord", keyWord);
        // Relies on the arguments set by newInstance; without them this line throws.
        params.put("ExamId", getArguments().getInt(ActivityNavigator.examIdKey));
        // The timestamp and the fixed app id must be put before sign, which reads all the params
        // to build req.
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String req = params.sign(params);
        // AutoDispose ties the subscription to this fragment's lifecycle, so a reply that arrives
        // after the fragment is done is dropped instead of touching released views. The network
        // call runs on io, and the reply is handled on the main thread.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .searchQuestions("Common.DaYi.SearchQuestionList", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.<QuestionSearchBean>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) this)))
                .subscribe(new ResponseObserver<>(new ResultCallback<QuestionSearchBean>() {
                    @Override
                    public void onFailure(String msg) {
                        showLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(QuestionSearchBean bean) {
                        showLoading();
                        // Error code 100 goes to showError, any other non-empty message becomes a
                        // toast, and only a reply without a message is listed. For example, code 0
                        // with an empty message shows the questions.
                        if (TextUtils.equals(bean.geterrCode(), "100")) {
                            showError(bean.geterrMsg());
                        } else if (!TextUtils.isEmpty(bean.geterrMsg())) {
                            showToast(bean.geterrMsg());
                        } else {
                            onSearchResult(bean);
                        }
                    }
                }));
    }

    @Override
    public void onSearchResult(QuestionSearchBean data) {
        // Replaces the previous results. The empty text shows when the reply held no questions or
        // a null list.
        questionList.clear();
        if (data.getQuestionList() != null) {
            questionList.addAll(data.getQuestionList());
        }
        questionAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(questionList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSearchMore(QuestionSearchBean data) {
        if (data.getQuestionList() != null) {
            questionList.addAll(data.getQuestionList());
        }
        questionAdapter.notifyDataSetChanged();
    }
}
