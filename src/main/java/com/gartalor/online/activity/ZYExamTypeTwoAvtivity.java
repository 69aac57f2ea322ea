/*
 * Second level of the question bank: the paper tree of one directory ("PaperType"), narrowed to the
 * bank home's tapped child ("ChildList" at "ChildPosition"). Class-based exams (isCommonClass "1")
 * load the classes of "SubjectId", the tapped child's directory, instead. A tapped child opens its
 * papers in ZYTiKuPaperAvtivity.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.adapter.ChooseTiKuAdapter;
import com.gartalor.online.been.ZYChooseTiKu;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.contract.TikuContract;
import com.gartalor.online.presenter.SubjectPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Both load results arrive through TikuView; which one comes depends on the branch init takes on
 * commonClass.
 */
public class ZYExamTypeTwoAvtivity extends BaseActivity implements TikuContract.TikuView {

    private ExpandableListView listView;
    private TextView tvEmpty;
    private ChooseTiKuAdapter adapter;
    /**
     * Fixed in init from isCommonClass; it picks the adapter's lists, the presenter call and the
     * extras that openPapers sends.
     */
    private boolean commonClass;
    private int examId;
    /**
     * Null when ChildList is missing, the position is past its end or the element is another type;
     * null means onTikuLoaded keeps every child.
     */
    private ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean chosen;
    /**
     * paperList and paperChildList, like classList and classChildList, run in parallel: child list
     * i belongs to group i.
     */
    private ArrayList<ZYChooseTiKu.ResultDataBean.PaperListBean> paperList = new ArrayList<>();
    private ArrayList<List<ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean>> paperChildList = new ArrayList<>();
    private ArrayList<ZYCommonClassBean.ResultDataBean.PaperListBean> classList = new ArrayList<>();
    private ArrayList<List<ZYCommonClassBean.ResultDataBean.ClassTypelBean>> classChildList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.tiku_exam_type_two_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        String title = getIntent().getStringExtra("paperTypeName");
        ((TextView) findViewById(R.id.tv_common_title)).setText(TextUtils.isEmpty(title) ? getIntent().getStringExtra("ExamName") : title);
        examId = getIntent().getIntExtra("ExamId", 0);
        List<?> childList = (List<?>) getIntent().getSerializableExtra("ChildList");
        int childPosition = getIntent().getIntExtra("ChildPosition", 0);
        // A position past the end gives null here instead of an IndexOutOfBoundsException.
        Object child = childList == null || childPosition >= childList.size() ? null : childList.get(childPosition);
        if (child instanceof ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean) {
            chosen = (ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean) child;
        }
        commonClass = "1".equals(getIntent().getStringExtra("isCommonClass"));
        tvEmpty = findViewById(R.id.tv_common_empty);
        listView = findViewById(R.id.elv_exam_type_two);
        // The adapter is built over these list objects themselves, so the load callbacks must
        // clear and refill them, never assign new lists, or the adapter keeps showing the old
        // ones.
        adapter = commonClass ? new ChooseTiKuAdapter(this, classList, classChildList, examId)
                : new ChooseTiKuAdapter(this, paperList, paperChildList);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                openPapers(groupPosition, childPosition);
                return true;
            }
        });
        // Class-based exams load the classes of SubjectId; all others load the paper tree of
        // PaperType.
        SubjectPresenter presenter = new SubjectPresenter(this);
        if (commonClass) {
            presenter.selectTikuSubject(getIntent().getIntExtra("SubjectId", 0));
        } else {
            presenter.selectTikuGrade(getIntent().getIntExtra("PaperType", 0));
        }
    }

    /**
     * Passes the extras ZYTiKuPaperAvtivity reads: the groups (or the class types of the tapped
     * class) with the tapped positions.
     */
    private void openPapers(int groupPosition, int childPosition) {
        Intent intent = new Intent(this, ZYTiKuPaperAvtivity.class);
        intent.putExtra("ExamId", examId);
        intent.putExtra("ExamName", getIntent().getStringExtra("ExamName"));
        intent.putExtra("ChildPosition", childPosition);
        intent.putExtra("GroupPosition", groupPosition);
        if (commonClass) {
            ZYCommonClassBean.ResultDataBean.PaperListBean group = classList.get(groupPosition);
            // The class type picks ClassType and Lessonid; the class gives SubjectId and
            // SubjectName.
            ZYCommonClassBean.ResultDataBean.ClassTypelBean child = classChildList.get(groupPosition).get(childPosition);
            intent.putExtra("isCommonClass", "1");
            // Wrapped in an ArrayList so that the tapped class's types can go through putExtra as
            // a Serializable.
            intent.putExtra("ResultDataBean", new ArrayList<>(classChildList.get(groupPosition)));
            intent.putExtra("ClassType", child.getClassType());
            intent.putExtra("Lessonid", child.getLessonid());
            intent.putExtra("SubjectId", group.getExamId());
            intent.putExtra("SubjectName", group.getExamName());
        } else {
            // Here the whole group list goes over, and the two positions pick the tapped child
            // inside it.
            intent.putExtra("ResultDataBean", paperList);
        }
        startActivity(intent);
    }

    @Override
    public void onTikuLoaded(ZYChooseTiKu data) {
        paperList.clear();
        paperChildList.clear();
        if (data.getResultData().getPaperList() != null) {
            paperList.addAll(data.getResultData().getPaperList());
        }
        for (ZYChooseTiKu.ResultDataBean.PaperListBean bean : paperList) {
            if (chosen != null && bean.getTExamPaperTypeList() != null) {
                // removeIf edits each bean's own child list: with children of paper types 1, 2 and
                // 3 and a chosen type 2, only the type-2 child stays.
                bean.getTExamPaperTypeList().removeIf(c -> c.getPaperType() != chosen.getPaperType());
            }
            // Added for every group, even one without children, so the child list at each index
            // still belongs to the group at that index.
            paperChildList.add(bean.getTExamPaperTypeList());
        }
        showTree(paperList.size());
    }

    @Override
    public void onClassesLoaded(ZYCommonClassBean data) {
        classList.clear();
        classChildList.clear();
        if (data.getResultData().getClassList() != null) {
            classList.addAll(data.getResultData().getClassList());
        }
        for (ZYCommonClassBean.ResultDataBean.PaperListBean bean : classList) {
            // Same one-to-one pairing of groups and child lists as in onTikuLoaded.
            classChildList.add(bean.getClassTypeList());
        }
        showTree(classList.size());
    }

    private void showTree(int groupCount) {
        // Both load paths refill the lists before this, so the adapter redraws from the new
        // contents.
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(groupCount == 0 ? View.VISIBLE : View.GONE);
        if (groupCount > 0) {
            // Opens the first group so its children, narrowed to the chosen paper type where one
            // was given, show without a tap.
            listView.expandGroup(0);
        }
    }
}
