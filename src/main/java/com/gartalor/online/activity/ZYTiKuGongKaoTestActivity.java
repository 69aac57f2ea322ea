/*
 * Lists practice topics for one exam as an expandable list and starts an exam screen for the one
 * picked. testItems is shared by reference with the adapter, so showTest refills it in place and
 * notifies. A tap, on a child row or through the adapter's own listener, sends ids to the
 * presenter and stores the item's name. showPaper later puts that name and the returned paper id
 * into the Intent for ZYTiKuKaoShiAvtivity. The presenter request is repeated on each resume.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.adapter.GongkaoTestExpandableAdapter;
import com.gartalor.online.been.ZYGongKaoRecordBean;
import com.gartalor.online.been.ZYGongKaoTestBean;
import com.gartalor.online.been.ZYGongKaoZuJuanBean;
import com.gartalor.online.contract.GongKaoContract;
import com.gartalor.online.customview.MyExpandableListView;
import com.gartalor.online.presenter.ExamRecordPresenter;
import com.gartalor.online.presenter.GongKaoPresenter;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuGongKaoTestActivity extends BaseActivity implements GongKaoContract.View2 {

    @BindView(R.id.test_list)
    MyExpandableListView list;


    private GongkaoTestExpandableAdapter testAdapter;
    private GongKaoPresenter testPresenter;
    private ExamRecordPresenter recordPresenter;

    private List<ZYGongKaoTestBean.ResultDataBean> testItems;
    private int examId;
    private String paperName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongkao_test;
    }

    /**
     * An empty or missing result list is ignored, so the previous rows stay on screen. Otherwise
     * the rows are replaced, not appended.
     */
    @Override
    public void showTest(ZYGongKaoTestBean bean) {
        if (ListUtils.isNotEmpty(bean.getResultData())){
            testItems.clear();
            testItems.addAll(bean.getResultData());
            testAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPaper(ZYGongKaoZuJuanBean bean) {
        if (bean.getResultData()!=null){
            Integer paperId = bean.getResultData().getPaperId();
            Intent intent = new Intent(mContext, ZYTiKuKaoShiAvtivity.class);
            intent.putExtra("paperId",paperId);
            intent.putExtra("ExamId",examId);
            intent.putExtra("ZuoTiMoShi",3);
            intent.putExtra("paperTypeName","考点练习");
            intent.putExtra("paperName",paperName);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void showRecord(ZYGongKaoRecordBean bean) {

    }

    @Override
    public void onAuthInvalid(String message) {
        super.showError(message);
    }

    @Override
    public void init() {
        // The list must exist before the adapter is built, because the adapter keeps this same
        // instance and showTest changes it.
        testItems = new ArrayList<>();
        examId = getIntent().getIntExtra("ExamId",0);
        testPresenter = new GongKaoPresenter(this);
        testAdapter = new GongkaoTestExpandableAdapter(mContext,testItems);
        list.setAdapter(testAdapter);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child ids are looked up by position in testItems. Returning true marks
                // the click as handled.
                String groupId = testItems.get(groupPosition).getId();
                String childId = testItems.get(groupPosition).getChild().get(childPosition).getId();
                testPresenter.submitAnswer(examId,groupId,childId);
                paperName = testItems.get(groupPosition).getChild().get(childPosition).getName();
                return true;
            }
        });
        testAdapter.setOnChildClickListener(new GongkaoTestExpandableAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(String position, String name) {
                // The adapter's listener supplies only a group id, so the child id is sent as an
                // empty string.
                testPresenter.submitAnswer(examId,position,"");
                paperName = name;
            }
        });


    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the foreground, not just once, using the exam
        // id read in init.
        testPresenter.requestPaper(examId);
    }
}
