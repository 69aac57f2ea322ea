/*
 * Course directory ("二级课件分类"): lists the classes of the directory whose id comes as
 * "DirectoryId", each with its course types, and opens the group that "ChildPosition" names. A
 * tapped course type saves its sort order as the course home does and opens ZYCourseListActivity
 * on that class, or for a type-2 entry this screen on its directory; "type" 2 means the screen was
 * opened from the live replays, which the course list is told as "IsLiveHuiFang".
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.adapter.CourseHomeExpandableAdapter;
import com.gartalor.online.been.ZYChooseClass;
import com.gartalor.online.contract.ChooseClassContract;
import com.gartalor.online.presenter.ChooseClassPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZYCourseTypeAvtivity extends BaseActivity implements ChooseClassContract.View2 {

    private ExpandableListView listView;
    private TextView tvEmpty;
    private CourseHomeExpandableAdapter adapter;
    private ArrayList<ZYChooseClass.ResultDataBean.ClassListBean> classList = new ArrayList<>();
    private ArrayList<List<ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean>> classTypeLists = new ArrayList<>();
    private int childPosition;
    private boolean fromReplay;

    @Override
    public int getLayoutId() {
        return R.layout.course_type_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("课程目录");
        bindBackButton();
        int directoryId = getIntent().getIntExtra("DirectoryId", 0);
        childPosition = getIntent().getIntExtra("ChildPosition", 0);
        fromReplay = getIntent().getIntExtra("type", 0) == 2;
        tvEmpty = findViewById(R.id.tv_common_empty);
        listView = findViewById(R.id.elv_course_type);
        adapter = new CourseHomeExpandableAdapter(this, classList, classTypeLists);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                openCourseList(groupPosition, childPosition);
                return true;
            }
        });
        new ChooseClassPresenter(this).loadClassList(directoryId);
    }

    private void openCourseList(int groupPosition, int childPosition) {
        ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean type = classTypeLists.get(groupPosition).get(childPosition);
        if (type.getClassShowType() == 1 && AppPreferences.getCourseDetailsLearntRankStatus()) {
            AppPreferences.setCourseDetailsLearntRank(type.getPaiXuOrder());
        } else if (type.getClassShowType() == 2 && AppPreferences.getCourseDetailsBackRankStatus()) {
            AppPreferences.setCourseDetailsBackRank(type.getPaiXuOrder());
        }
        if (type.getType() == 2) {
            Intent directory = new Intent(this, ZYCourseTypeAvtivity.class);
            directory.putExtra("DirectoryId", classList.get(groupPosition).getExamId());
            directory.putExtra("ChildPosition", childPosition);
            startActivity(directory);
            return;
        }
        Intent intent = new Intent(this, ZYCourseListActivity.class);
        intent.putExtra("ChildPosition", childPosition);
        intent.putExtra("GroupPosition", groupPosition);
        intent.putExtra("IsLiveHuiFang", fromReplay);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResultDataBean", classList.get(groupPosition));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showClassDetail(ZYChooseClass data) {
        ArrayList<ZYChooseClass.ResultDataBean.ClassListBean> list = data.getResultData().getClassList();
        classList.clear();
        classTypeLists.clear();
        if (list != null) {
            Collections.sort(list, new ZYChooseClass.ResultDataBean.ClassListBean());
            classList.addAll(list);
        }
        for (ZYChooseClass.ResultDataBean.ClassListBean bean : classList) {
            classTypeLists.add(bean.getClassTypeList() != null ? bean.getClassTypeList()
                    : new ArrayList<ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean>());
        }
        // The adapter swaps an empty list given at construction for its own, so both are handed
        // over again here.
        adapter.setChildList(classList);
        adapter.setGroupList(classTypeLists);
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(classList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!classList.isEmpty()) {
            listView.expandGroup(childPosition < classList.size() ? childPosition : 0);
        }
    }

    /**
     * Only loadClassDetail answers here, and this screen does not ask for it.
     */
    @Override
    public void showClassList(ZYChooseClass data) {
    }
}
