/*
 * One page of ZYGanXinQuCourseActivity: the exams of one directory in a grid. A tap selects the
 * exam and posts a CourseSelectEvent; every page listens to that event, so only the chosen exam
 * stays marked across the pages.
 */
package com.gartalor.online.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYGanXinQUCourse;
import com.gartalor.online.been.event.CourseSelectEvent;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectInterestedFragment extends BaseFragment {

    /**
     * Argument keys for the exam list and the marked exam id; newInstance writes them and onCreate
     * reads them back.
     */
    private static final String KEY_EXAM_LIST = "key_exam_list";
    private static final String KEY_SELECTED_ID = "key_selected_id";

    @BindView(R.id.select_interested_list)
    RecyclerView examListView;

    /**
     * An ArrayList because the list travels as a Serializable argument; it is also the adapter's
     * list, so the grid shows whatever it holds.
     */
    private ArrayList<ZYGanXinQUCourse.ResultDataBean.ExamListBean> examList;
    /**
     * The exam marked in the grid; 0 marks none.
     */
    private int selectedId;
    private CommonAdapter<ZYGanXinQUCourse.ResultDataBean.ExamListBean> adapter;

    /**
     * Pass 0 as selectedId to mark no exam.
     */
    public static Fragment newInstance(ArrayList<ZYGanXinQUCourse.ResultDataBean.ExamListBean> examList, int selectedId) {
        SelectInterestedFragment fragment = new SelectInterestedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EXAM_LIST, examList);
        bundle.putInt(KEY_SELECTED_ID, selectedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page registers in onCreate and unregisters in onDestroy, so a page whose views are
        // not built yet still keeps its mark in step with the others.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            examList = (ArrayList<ZYGanXinQUCourse.ResultDataBean.ExamListBean>) getArguments().getSerializable(KEY_EXAM_LIST);
            selectedId = getArguments().getInt(KEY_SELECTED_ID);
        }
        // With no arguments or no list, the grid gets an empty list and shows no cells.
        if (examList == null) {
            examList = new ArrayList<>();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_interested;
    }

    @Override
    public void initViews() {
        // Three cells per row; seven exams fill three rows, the last holding one cell.
        examListView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommonAdapter<ZYGanXinQUCourse.ResultDataBean.ExamListBean>(context, examList, R.layout.select_interested_item) {
            @Override
            public void convert(ViewHolder holder, ZYGanXinQUCourse.ResultDataBean.ExamListBean exam, int position) {
                holder.setText(R.id.select_interested_name, exam.getExamName());
                // The mark is the view's selected state, matched by exam id; a row whose id equals
                // selectedId is shown as chosen, and with selectedId 0 only an exam with id 0
                // would match.
                holder.getView(R.id.select_interested_name).setSelected(exam.getExamId() == selectedId);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<ZYGanXinQUCourse.ResultDataBean.ExamListBean>() {
            @Override
            public void onItemClick(ZYGanXinQUCourse.ResultDataBean.ExamListBean exam, int position) {
                // The host and every page, this one included, take the choice from the event.
                EventBus.getDefault().post(new CourseSelectEvent(exam.getExamId(), exam.getExamName()));
            }
        });
        examListView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseSelected(CourseSelectEvent event) {
        selectedId = event.getmId();
        // The adapter is null when an event arrives after onCreate but before initViews; the new
        // id is still kept and used when the grid is first bound.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
