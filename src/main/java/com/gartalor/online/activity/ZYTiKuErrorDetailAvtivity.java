/*
 * Builds a tabbed pager of ZYTiKuErrorDetailFragment pages for one subject, taking every setting
 * from the launching Intent. init binds the views and then runs initView. initView reads the
 * extras and picks one of three tab sources: a class type's paper types, a single paper type, or
 * an exam type list. It gives each page a Bundle of subject, paper type and exam ids, then
 * attaches the tab bar to the pager with childPosition. showDeleteGuide acts until a saved
 * preference flag is set to 1. Analytics sessions follow onResume and onPause.
 */
package com.gartalor.online.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.been.ZYCommonExamType;
import com.gartalor.online.been.ZYPaper;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.LoadingDialog3;
import com.gartalor.online.fragment.exam.ZYTiKuErrorDetailFragment;
import com.gartalor.online.presenter.ErrorPaperPresenter;
import com.gartalor.online.tabview.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuErrorDetailAvtivity extends BaseActivity {

        @BindView(R.id.error_detail_title)
        TextView title;
        @BindView(R.id.error_type_tab)
        SlidingTabLayout errorTab;
        @BindView(R.id.tiku_error_viewpager)
        ViewPager errorViewPager;
        @BindView(R.id.delete_tv)
        TextView deleteTv;


        private int paperType;
        private ArrayList<String> paperTypeNames;
        private ArrayList<String> classTypeNames;
        private String paperTypeName;
        private String subjectName;
        private ZYCommonClassBean.ResultDataBean.ClassTypelBean classTypeBean;
        private LoadingDialog2 confirmDialog;
        private LoadingDialog3 loadingDialog;
        private LoadingDialog3 progressDialog;

        private ZYCommonExamType.ResultDataBean commonExamBean;
        private ZYCommonClassBean.ResultDataBean.PaperTypeBean paperTypeBean;


    /**
     * Pages go to the pager adapter in the same order as the tab names array, so index i in both
     * describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();


        public static int maxTabCount;
        private int subjectId;
        private int classType;
        private int pageIndex;
        private int sortOrder;
        private int examId;
        public static int defaultTabIndex=0;
        private int childPosition;
        private ErrorPaperPresenter errorPresenter;
        private String isCommonClass;
        private ZYPaper paper;
        private Context context;
        /**
         * Acts only while AppPreferences.getErrorGuide() returns 0. The OnPageChangedListener callback stores 1, so
         * once it fires, later calls skip the whole chain. The chain receives deleteTv and the
         * error_detail_guide layout, so deleteTv must already be bound.
         */
        private void showDeleteGuide() {
                if (AppPreferences.getErrorGuide()==0){
                        NewbieGuide.with(this).setLabel(String.valueOf(0)).alwaysShow(true)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLight(deleteTv)
                                        .setLayoutRes(R.layout.error_detail_guide))
                                .setOnPageChangedListener(new OnPageChangedListener() {
                                        @Override
                                        public void onPageChanged(int i) {
                                                AppPreferences.setErrorGuide(1);
                                        }
                                })
                                .show();
                }
        }


        /**
         * Order matters: ButterKnife.bind fills title, errorTab, errorViewPager and deleteTv, and
         * initView and showDeleteGuide dereference them. Calling those two first would fail on
         * null views.
         */
        private void setupTabs(){
                context=this;
                ButterKnife.bind(this);
                 initView();
                 showDeleteGuide();
        }

        @Override
        public int getLayoutId() {
                return R.layout.activity_errordetail_list;
        }

        @Override
        public void init() {
               // Umeng push start-up call, made before the tabs are built.
               PushAgent.getInstance(this).onAppStart();
                 setupTabs();

         }

        /**
         * Both ids are routed here, but only the back id has a branch, and that branch closes the
         * screen.
         */
        @OnClick({R.id.delete_tv, R.id.error_detail_list_back})
        public void onClick(View view) {
                switch (view.getId()){
                        case R.id.error_detail_list_back:
                                finish();
                                break;
                        default:
                }
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
        }
        /**
         * Missing int extras default to 0 and missing strings or serializables to null. Nothing
         * throws while reading, but a null bean can fail later in the branch that dereferences it.
         */
        private void initView() {
                Intent intent = getIntent();
                subjectId = intent.getIntExtra("SubjectId",0);
                paperType = getIntent().getIntExtra("PaperType",0);
                isCommonClass=getIntent().getStringExtra("isCommonClass");
                paperTypeName=getIntent().getStringExtra("PaperTypeName");
                subjectName=getIntent().getStringExtra("SubjectName");
                classType =getIntent().getIntExtra("ClassType",0);
                classTypeBean = (ZYCommonClassBean.ResultDataBean.ClassTypelBean) getIntent().getSerializableExtra("ResultDataBean");
                int type=getIntent().getIntExtra("Type",0);
                paperTypeBean = (ZYCommonClassBean.ResultDataBean.PaperTypeBean) getIntent().getSerializableExtra("PaperTypeBean");
                commonExamBean = (ZYCommonExamType.ResultDataBean) getIntent().getSerializableExtra("CommonResultDataBean");
                childPosition=getIntent().getIntExtra("childPosition",0);
                examId =getIntent().getIntExtra("ExamId",0);
                title.setText(subjectName);
                // TextUtils.equals accepts a null isCommonClass, which then falls through to the
                // exam-type branch. Only the exact string "1" selects the class-type branches.
                if (TextUtils.equals(isCommonClass,"1")){
                        // Type 2 builds one tab per paper type of classTypeBean, which must be
                        // present here. For example, three paper types give a names array of
                        // length 3, three fragments and tab indexes 0 to 2.
                        if (type==2) {
                                List<ZYCommonClassBean.ResultDataBean.PaperTypeBean> paperList = classTypeBean.getPaperType();
                                String[] names = new String[paperList.size()];
                                for (int i = 0; i < paperList.size(); i++) {
                                        ZYCommonClassBean.ResultDataBean.PaperTypeBean bean = paperList.get(i);
                                        names[i] = bean.getPaperTypeName();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("SubjectId",subjectId);
                                        bundle.putInt("ClassType",classType);
                                        bundle.putInt("PaperType",bean.getPaperType());
                                        bundle.putInt("ExamId",examId);
                                        ZYTiKuErrorDetailFragment errorFragment = ZYTiKuErrorDetailFragment.newInstance(bundle);
                                        fragments.add(errorFragment);
                                }
                                // With an empty paper type list no adapter is set, and the pager
                                // stays empty instead of showing a tab bar with no tabs.
                                if (fragments.size() > 0) {
                                        ZYTabVpAdapter adapter = new ZYTabVpAdapter(getSupportFragmentManager(), fragments, names);
                                        errorViewPager.setAdapter(adapter);
                                        // childPosition comes from the Intent and is 0 when that
                                        // extra is absent.
                                        errorTab.setViewPager(errorViewPager, names,childPosition);
                                }
                        }else {
                                String[] names = new String[1];
                                names[0] =paperTypeBean.getPaperTypeName();
                                Bundle bundle = new Bundle();
                                bundle.putInt("SubjectId",subjectId);
                                bundle.putInt("PaperType",paperTypeBean.getPaperType());
                                bundle.putInt("ClassType",classType);
                                bundle.putInt("ExamId",examId);
                                ZYTiKuErrorDetailFragment errorFragment = ZYTiKuErrorDetailFragment.newInstance(bundle);
                                fragments.add(errorFragment);
                                // Always true here, since one fragment was added just above.
                                if (fragments.size() > 0) {
                                        ZYTabVpAdapter adapter = new ZYTabVpAdapter(getSupportFragmentManager(), fragments, names);
                                        errorViewPager.setAdapter(adapter);
                                        errorTab.setViewPager(errorViewPager, names,childPosition);
                                }
                        }

                }else {
                        // Not a common class, so tabs come from the exam type list. When
                        // commonExamBean is absent, nothing is added and the pager gets no
                        // adapter.
                        if (commonExamBean != null) {
                                List<ZYCommonExamType.ResultDataBean.TExamTypeListBean> examList = commonExamBean.getTExamTypeList();
                                String[] names = new String[examList.size()];
                                for (int i = 0; i < examList.size(); i++) {
                                        ZYCommonExamType.ResultDataBean.TExamTypeListBean bean = examList.get(i);
                                        names[i] = bean.getTExamTypeName();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("SubjectId",subjectId);
                                        // The exam type code goes under the PaperType key, and
                                        // ClassType is not put, unlike in the class-type branches.
                                        bundle.putInt("PaperType",bean.getTExamType());
                                        bundle.putInt("ExamId",examId);
                                        ZYTiKuErrorDetailFragment errorFragment = ZYTiKuErrorDetailFragment.newInstance(bundle);
                                        fragments.add(errorFragment);
                                }
                                if (fragments.size() > 0) {
                                        ZYTabVpAdapter adapter = new ZYTabVpAdapter(getSupportFragmentManager(), fragments, names);
                                        errorViewPager.setAdapter(adapter);
                                        errorTab.setViewPager(errorViewPager, names,childPosition);
                                }
                        }
                }
        }

        @Override
        public void onResume() {
                super.onResume();
                // Paired with MobclickAgent.onPause below, so the Umeng analytics page session
                // spans the time the screen is in the foreground.
                MobclickAgent.onResume(this);
        }

        @Override
        public void onPause() {
                super.onPause();
                MobclickAgent.onPause(this);
        }

        @Override
        public void onDestroy() {
                // Drops the activity's reference to the page list before the superclass teardown
                // runs.
                if (fragments != null)
                        fragments = null;
                super.onDestroy();
        }

@Override
public void onStop() {
        super.onStop();
}}
