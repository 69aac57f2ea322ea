/*
 * Papers of one subject: one ZYPaperFragment tab per paper type. Normal exams pass their subject
 * groups as "ResultDataBean" with "GroupPosition" and open on "ChildPosition"; class-based exams
 * (isCommonClass "1") pass the class types of a class, and the paper types of the tapped one
 * ("ChildPosition") become the tabs. The download action turns on select mode, whose bar selects
 * all and queues the selection; the visible page, registered through setCurrentFragment, does the
 * work through PaperActivityHost and reports its selected count through onSelected.
 */
package com.gartalor.online.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.been.ZYChooseTiKu;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.fragment.ZYPaperFragment;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.throttle.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuPaperAvtivity extends BaseActivity implements ResultCallback {

    /**
     * A paper page, driven by the activity's select-mode actions.
     */
    public interface PaperActivityHost {
        /**
         * @param action           1: enter or leave select mode, 2: select all or none, 4: leave
         *                         select mode, 5: download the selection
         * @param selectMode       whether select mode is on
         * @param selectedCallback for action 2: true selects every paper that can be downloaded
         */
        void onTabAction(int action, boolean selectMode, boolean selectedCallback);
    }

    private TextView tvAction;
    private TextView tvSelectAll;
    private TextView tvDownload;
    private View selectBar;
    private PaperActivityHost currentPage;
    private boolean selectMode;
    private boolean allSelected;

    @Override
    public int getLayoutId() {
        return R.layout.tiku_paper_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        tvAction = findViewById(R.id.tv_common_action);
        selectBar = findViewById(R.id.ll_paper_select_bar);
        tvSelectAll = findViewById(R.id.tv_paper_select_all);
        tvDownload = findViewById(R.id.tv_paper_download);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    exitSelectMode();
                    sendAction(4);
                } else {
                    selectMode = true;
                    tvAction.setText("取消");
                    selectBar.setVisibility(View.VISIBLE);
                    sendAction(1);
                }
            }
        });
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allSelected = !allSelected;
                tvSelectAll.setText(allSelected ? R.string.cancel_select_all : R.string.select_all);
                sendAction(2);
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction(5);
            }
        });
        initPages();
    }

    private void initPages() {
        int examId = getIntent().getIntExtra("ExamId", 0);
        int childPosition = getIntent().getIntExtra("ChildPosition", 0);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        TextView tvTitle = findViewById(R.id.tv_common_title);
        if ("1".equals(getIntent().getStringExtra("isCommonClass"))) {
            ArrayList<ZYCommonClassBean.ResultDataBean.ClassTypelBean> classTypes =
                    (ArrayList<ZYCommonClassBean.ResultDataBean.ClassTypelBean>) getIntent().getSerializableExtra("ResultDataBean");
            ZYCommonClassBean.ResultDataBean.ClassTypelBean classType = classTypes.get(childPosition);
            tvTitle.setText(classType.getClassTypeName());
            // The extras already hold the tapped class type's Lessonid, ClassType, SubjectId and
            // SubjectName, so each page gets them with its own paper type.
            if (classType.getPaperType() != null) {
                for (ZYCommonClassBean.ResultDataBean.PaperTypeBean paperType : classType.getPaperType()) {
                    Bundle args = new Bundle(getIntent().getExtras());
                    args.remove("ResultDataBean");
                    args.putInt("PaperType", paperType.getPaperType());
                    args.putInt("PaperTypeId", paperType.getPaperType());
                    args.putString("PaperTypeName", paperType.getPaperTypeName());
                    fragments.add(ZYPaperFragment.newInstance(args));
                    titles.add(paperType.getPaperTypeName());
                }
            }
            childPosition = 0;
        } else {
            ArrayList<ZYChooseTiKu.ResultDataBean.PaperListBean> groups =
                    (ArrayList<ZYChooseTiKu.ResultDataBean.PaperListBean>) getIntent().getSerializableExtra("ResultDataBean");
            ZYChooseTiKu.ResultDataBean.PaperListBean group = groups.get(getIntent().getIntExtra("GroupPosition", 0));
            tvTitle.setText(group.getExamName());
            if (group.getTExamPaperTypeList() != null) {
                for (ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean paperType : group.getTExamPaperTypeList()) {
                    Bundle args = new Bundle();
                    args.putInt("ExamId", examId);
                    args.putString("ExamName", getIntent().getStringExtra("ExamName"));
                    args.putInt("SubjectId", group.getExamId());
                    args.putString("SubjectName", group.getExamName());
                    args.putInt("PaperType", paperType.getPaperType());
                    args.putInt("PaperTypeId", paperType.getPaperType());
                    args.putString("PaperTypeName", paperType.getPaperTypeName());
                    // ZYPaperFragment sends ClassType as the ExamId of its paper list request.
                    args.putInt("ClassType", examId);
                    fragments.add(ZYPaperFragment.newInstance(args));
                    titles.add(paperType.getPaperTypeName());
                }
            }
        }
        tvAction.setVisibility(fragments.isEmpty() ? View.GONE : View.VISIBLE);
        String[] tabTitles = titles.toArray(new String[0]);
        ViewPager pager = findViewById(R.id.common_tab_viewpager);
        pager.setAdapter(new ZYTabVpAdapter(getSupportFragmentManager(), fragments, tabTitles));
        ((SlidingTabLayout) findViewById(R.id.common_tab)).setViewPager(pager, tabTitles,
                childPosition < fragments.size() ? childPosition : 0);
    }

    private void sendAction(int action) {
        if (currentPage != null) {
            currentPage.onTabAction(action, selectMode, allSelected);
        }
    }

    /**
     * Called by the page that becomes visible. Turning to another page leaves select mode.
     */
    public void setCurrentFragment(Fragment fragment) {
        if (fragment instanceof PaperActivityHost && fragment != currentPage) {
            if (selectMode) {
                exitSelectMode();
            }
            currentPage = (PaperActivityHost) fragment;
        }
    }

    /**
     * Resets the title action and hides the select bar; the page resets its own list.
     */
    public void exitSelectMode() {
        if (isFinishing()) {
            return;
        }
        selectMode = false;
        allSelected = false;
        tvAction.setText("下载");
        tvSelectAll.setText(R.string.select_all);
        selectBar.setVisibility(View.GONE);
        onSelected(0);
    }

    /**
     * Shows the page's selected count on the download button.
     */
    @Override
    public void onSelected(int size) {
        if (size <= 0) {
            tvDownload.setTextColor(0xffa8a5a5);
            tvDownload.setText("下载");
        } else {
            tvDownload.setTextColor(0xfff85959);
            tvDownload.setText("下载(" + size + ")");
        }
    }

    // The paper pages only report counts; they send no reset or id lists.
    @Override
    public void onReset() {
    }

    @Override
    public void onIntegerLists(ArrayList<Integer> list1, ArrayList<Integer> list2, ArrayList<Integer> list3) {
    }

    @Override
    public void onLongList(ArrayList<Long> indices) {
    }
}
