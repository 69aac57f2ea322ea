/*
 * Shows the question-bank screen for one exam and routes each tap to the right activity. The
 * screen has a mock-contest banner, a row of shortcut icons, a practice summary card and an
 * expandable list of papers. initViews reads the exam id and name from the arguments, builds two
 * presenters and the list adapter, then wires up refresh, the banner and the shortcut row;
 * onResume calls loadData once per visit to the foreground. Presenter callbacks (onTikuLoaded,
 * onClassesLoaded, showMode, showSpecialColumn) refill lists that the adapter, the banner and the
 * dialog read. Exams for which AppConstants.isSpecialCode is true use the commonClassList pair of
 * lists with their own requests and click paths; all other exams use the paperList pair.
 */
package com.gartalor.online.fragment.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYExamTypeTwoAvtivity;
import com.gartalor.online.activity.ZYLoginActivity;
import com.gartalor.online.activity.ZYTiKuKaoShiAvtivity;
import com.gartalor.online.activity.ZYTiKuPaperAvtivity;
import com.gartalor.online.adapter.TiKuJinGangAdapter;
import com.gartalor.online.adapter.ChooseTiKuAdapter;
import com.gartalor.online.adapter.ClassGridAdapter;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.BaseResult;
import com.gartalor.online.been.ZYChooseClass;
import com.gartalor.online.been.ZYChooseTiKu;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.been.ZYModeBean;
import com.gartalor.online.been.ZYZhuanLian;
import com.gartalor.online.contract.ModeContract;
import com.gartalor.online.contract.SpecialColumnContract;
import com.gartalor.online.contract.TikuContract;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.MyExpandableListView;
import com.gartalor.online.customview.ZYMyGridView;
import com.gartalor.online.customview.ZYPtrClassicListHeader;
import com.gartalor.online.customview.ZYScrollLinearLayoutManager;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.exam.ExamEnrollPresenter;
import com.gartalor.online.presenter.SubjectPresenter;
import com.gartalor.online.presenter.SpecialColumnPresenter;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.throttle.SingleChildClickListener;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;
import com.youth.bannerold.Banner;
import com.youth.bannerold.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for three presenter contracts. Every callback it overrides writes into lists
 * and views that initViews creates, so those callbacks depend on initViews having run first.
 */
public class ZYTiKuTypeFragment extends BaseFragment implements TikuContract.TikuView, SpecialColumnContract.View2, ModeContract.View2 {
    /**
     * 工具Presenter
     */
    private SubjectPresenter tiKuPresenter;
    /**
     * 题库适配器
     */
    private ChooseTiKuAdapter chooseAdapter;

    /**
     * Both are captured in initViews and used for every dialog, toast, adapter and intent in this
     * class; they are null until then.
     */
    private Context context3;
    private Activity activity;
    @BindView(R.id.modeBanner)
    Banner modeBanner;// 模考大赛图片轮播
    @BindView(R.id.choose_tiku_list)
    MyExpandableListView choosetikuList;
    /**
     * 下拉刷新
     */

    @BindView(R.id.refresh_swipe)
    SmartRefreshLayout freshLayout;
    /**
     * 底下金刚图标
     */
    @BindView(R.id.tiku_jingang_recy)
    RecyclerView tikuJingangRecy;
    /**
     * 选择T题库列表EmptyView
     */
    @BindView(R.id.no_data_layout)
    LinearLayout noData;
    @BindView(R.id.no_data_text)
    TextView noDataTextView;
    @BindView(R.id.to_bug_but)
    Button bugBut;
    //考试次数
    @BindView(R.id.tiku_kaoshi_count_text)
    TextView tikuKSCount;
    @BindView(R.id.tiku_shichang_text)
    TextView zhengqueLvView;
    @BindView(R.id.tiku_last_play)
    TextView tikuLastPlay;
    @BindView(R.id.tiku_last_time)
    TextView tikuLastTime;
    @BindView(R.id.tiku_last_play_layout)
    RelativeLayout lastPlayLy;

    /**
     * Holds exam entries from the mode response plus report entries converted to the same bean
     * type with type set to "1". The banner callback and BannerHolder tell the two kinds apart by
     * whether type is empty.
     */
    List<ZYModeBean.ResultDataBean.PaperListBean> paperBannerList;//模考大赛集合

    //金刚项数据以及适配器
    private TiKuJinGangAdapter jinGangAdapter = null;

    /**
     * Read from the "ExamId" argument in initViews, defaulting to 0. It selects the special or
     * normal data path and is sent with every request and exam intent.
     */
    private int examId;
    private String examName;
    private ExamEnrollPresenter commonPresenter;//特殊考试的Presenter

    /**
     * Set once loadData runs in onResume and cleared in onStop, so data is fetched once per return
     * to the foreground rather than on every resume.
     */
    private boolean dataLoaded;
    //上次学习的课件信息
    private ZYChooseClass.ResultDataBean.TopInfoBean topInfo;
    //加载对话框
    private LoadingDialog2 loadingDialog4;
    /*
    通常题库params
     */
    private ArrayList<ZYChooseTiKu.ResultDataBean.PaperListBean> paperList;
    /**
     * Parallel to paperList: entry i is the child list of paperList entry i, and both are rebuilt
     * together in onTikuLoaded. Both instances are given to the adapter once in initViews, so they
     * are cleared and refilled, never replaced.
     */
    private ArrayList<List<ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean>> paperChildList;
    /*
    特殊考试params
     */
    private ArrayList<ZYCommonClassBean.ResultDataBean.PaperListBean> commonClassList;
    /**
     * Uses the same parallel layout as the paper lists, but for special-code exams;
     * onClassesLoaded fills it from each class entry's class type list.
     */
    private ArrayList<List<ZYCommonClassBean.ResultDataBean.ClassTypelBean>> commonChildList;

    /**
     * 创建Fragment
     */
    public static ZYTiKuTypeFragment newInstance(Bundle extras) {
        ZYTiKuTypeFragment fragment = new ZYTiKuTypeFragment();
        // initViews reads "ExamId" and "ExamName" from this Bundle and dereferences it directly,
        // so callers must pass a non-null Bundle.
        fragment.setArguments(extras);
        return fragment;
    }

    /***
     * 设置轮播图
     */
    private void setupBanner() {
        setupBannerListeners();
    }

    /**
     * 设置轮播的一些监听事件
     */
    private void setupBannerListeners() {
        // Passes the holder defined at the bottom of this class, whose methods inflate and fill
        // one item view from a paper bean.
        modeBanner.setImageLoader(new BannerHolder());
        modeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The callback receives a position into paperBannerList and does nothing while
                // that list is empty. An entry with a non-empty type is a converted report from
                // showMode and opens the report page. An empty type means an exam, which goes
                // through the time checks below.
                if (ListUtils.isNotEmpty(paperBannerList)) {
                    ZYModeBean.ResultDataBean.PaperListBean paperBean = paperBannerList.get(position);
                    if (!TextUtils.isEmpty(paperBean.getType())) {
                        ActivityNavigator.openModeReport(context3, paperBean.getPaperId(), paperBean.getRId(),
                                paperBean.getPaperName());
                    } else {
                        // A non-zero limit (minutes, as the message below shows) allows entry only
                        // within that window after the start time. A limit of zero skips straight
                        // to the start/end range check.
                        if (paperBean.getKaoShiShiJianXianZhi() != 0) {//该考试有限制时间
                            //判断是否超过考试开始的限制时间
                            if (ListUtils.isWithinEntryLimit(paperBean.getStratTime(), paperBean.getKaoShiShiJianXianZhi())) {//可以进入考试
                                // Inside the entry window, an isTrue of "1" asks for confirmation
                                // before reopening the exam. Otherwise compareTimeRange decides: a
                                // result of 1 opens the exam, and any other value opens the score
                                // list.
                                if ("1".equals(paperBean.getIsTrue())) {
                                    new MessageDialog(context3).builder()
                                            .setTitle("温馨提示")
                                            .setMessage("您已参加该挑战了，要重新挑战吗？ 重新挑战的成绩不计入排名~")
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            })
                                            .setPositiveButton("再次挑战", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ActivityNavigator.openModeExam(context3, examId, paperBean.getPaperId() + "");
                                                }
                                            }).show(true);
                                } else {
                                    int isTrue = ListUtils.compareTimeRange(paperBean.getStratTime(), paperBean.getEndTime(), "");//判断当前时间是否在结束考试时间之内
                                    if (isTrue == 1) {
                                        ActivityNavigator.openModeExam(context3, examId, paperBean.getPaperId() + "");
                                    } else {
                                        ActivityNavigator.openModeScoreList(context3, examId);
                                    }


                                }
                            } else {
                                // Past the entry window the user only sees a notice with the limit
                                // in minutes; no page is opened.
                                new MessageDialog(context3).builder()
                                        .setTitle("温馨提示")
                                        .setMessage("很抱歉~\n大赛已经开始" + paperBean.getKaoShiShiJianXianZhi() + "分钟,无法进入考试,您可以等考试结束后进行补考~")
                                        .setPositiveButton("好的", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }).show(true);
                            }


                        } else {//该考试没有限制时间
                            //判断当前时间是否在结束考试时间之内
                            int isTrue = ListUtils.compareTimeRange(paperBean.getStratTime(), paperBean.getEndTime(), "");
                            // Without a limit the checks run in the opposite order to the branch
                            // above. The range check comes first, and isTrue is consulted only
                            // inside the range. Outside the range the score list opens whatever
                            // isTrue is.
                            if (isTrue == 1) {
                                if ("1".equals(paperBean.getIsTrue())) {
                                    new MessageDialog(context3).builder()
                                            .setTitle("温馨提示")
                                            .setMessage("您已参加该挑战了，要重新挑战吗？ 重新挑战的成绩不计入排名~")
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            })
                                            .setPositiveButton("再次挑战", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ActivityNavigator.openModeExam(context3, examId, paperBean.getPaperId() + "");
                                                }
                                            }).show(true);
                                } else {
                                    ActivityNavigator.openModeExam(context3, examId, paperBean.getPaperId() + "");
                                }

                            } else {
                                //进入成绩单
                                ActivityNavigator.openModeScoreList(context3, examId);
                            }


                        }
                    }
                }
            }
        });

    }

    /**
     * 设置下拉刷新配置
     */
    private void setupRefresh() {
        //set refresh header
        final float density = getResources().getDisplayMetrics().density;
        ZYPtrClassicListHeader freshHeader = new ZYPtrClassicListHeader(context3);
        freshHeader.setLastUpdateTimeRelateObject(this);
        // Converts 15dp to pixels, rounding by adding 0.5 before truncation. For example, density
        // 2.0 gives 30.5, truncated to 30, and density 1.5 gives 22.5 + 0.5 = 23.
        final int padding = (int) (15 * density + 0.5f);
        freshHeader.setPadding(0, padding, 0, padding);

        //set refresh config
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // On refresh, special-code exams reload through selectClass and other exams
                // through selectTikuVersion. The mode banner request that follows is the same call
                // loadData makes.
                if (AppConstants.isSpecialCode(examId)) {
                    tiKuPresenter.selectClass(examId);
                } else {
                    tiKuPresenter.selectTikuVersion(examId);
                }
                commonPresenter.toggleMode(examId + "", true);
            }
        });

    }

    /**
     * 设置金刚位
     */
    private void setupJinGangList() {
        tikuJingangRecy.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Exams for which isRejectCode is true get a six-entry row with kaodianlianxi in second
        // place; all others get five. The text and icon arrays are index-aligned, so a new
        // entry must be added to both at the same position.
        if (AppConstants.isRejectCode(examId)) {
            int[] textIds = {
                    R.string.modeTitle, R.string.kaodianlianxi,R.string.tiku_wrong_note,
                    R.string.tiku_pic_shoucang,
                    R.string.tiku_zuoti_recode, R.string.tixing_zhuanlian};
            jinGangAdapter = new TiKuJinGangAdapter(context3, textIds,
                    new int[]{R.drawable.mokaodasai,R.drawable.kaodianlianxi,R.drawable.cuotiben,
                            R.drawable.shitishoucang, R.drawable.zuotijilu, R.drawable.tixing_zhuanlian});
        } else {
            int[] textIds = {
                    R.string.modeTitle,R.string.tiku_wrong_note,
                    R.string.tiku_pic_shoucang,
                    R.string.tiku_zuoti_recode, R.string.tixing_zhuanlian};
            jinGangAdapter = new TiKuJinGangAdapter(context3, textIds,
                    new int[]{R.drawable.mokaodasai,R.drawable.cuotiben,
                            R.drawable.shitishoucang, R.drawable.zuotijilu, R.drawable.tixing_zhuanlian});
        }
        tikuJingangRecy.setAdapter(jinGangAdapter);
        jinGangAdapter.setOnItemClickListener(position -> onJinGangItemClick(position));
    }

    /**
     * 点击金刚位
     */
    private void onJinGangItemClick(int position) {
        // The string resource id at the tapped position selects the destination page. For example,
        // position 1 in the five-entry row passes R.string.tiku_wrong_note.
        if (jinGangAdapter.getTextIds()[position] == R.string.tixing_zhuanlian) {
            new SpecialColumnPresenter(this, examId).release();
            return;
        }
        ActivityNavigator.openJinGangPage(context3, jinGangAdapter.getTextIds()[position], examId);
    }

    //播放上次学习的课件
    private void playLesson(ZYChooseClass.ResultDataBean.TopInfoBean lesson) {
        ZYChooseClass.ResultDataBean.TopInfoBean.LessonObjBean lessonObj = lesson.getLessonObj();
        // A lesson whose tsTopUrl is empty only gets a toast.
        if (lessonObj.getTsTopUrl().length() > 0) {
            // TextUtils.isEmpty treats null and "" alike, so a missing URL or picture path is
            // passed on as an empty string.
            String tsTopUrl = TextUtils.isEmpty(lessonObj.getTsTopUrl()) ? "" : lessonObj.getTsTopUrl();
            String startPicUrl = TextUtils.isEmpty(lessonObj.getHighPath()) ? "" : lessonObj.getHighPath();
            String endPicUrl = TextUtils.isEmpty(lessonObj.getMidPath()) ? "" : lessonObj.getMidPath();

            ActivityNavigator.playVideo(getActivity(),
                    startPicUrl, endPicUrl,
                    lessonObj.getPlayPosition(), false,
                    tsTopUrl,
                    lessonObj.getLessonName(),
                    lessonObj.getLessonId(),
                    lessonObj.getClassType(),
                    lessonObj.getClassId(),
                    lessonObj.getSubjectId(),
                    lessonObj.getShouCangId(),
                    lessonObj.getClassTypeName(),
                    -1,
                    lessonObj.getESubjectIdName(),
                    -1,
                    -1,
                    lessonObj.getEExamId(),
                    -1, lessonObj.getEFourColumnID());
        } else {
            Toast.makeText(context3, "此课件暂不能观看, 稍候再试", Toast.LENGTH_SHORT).show();
        }
    }

    //专练页面
    private int selectedGroup;
    /**
     * These hold the current selections in the special-practice dialog: an index into the title
     * grid, an index into that title's child grid, and an index into the 1/5/10 count list.
     * showZhuanLianDialog resets all three to 0 each time it opens, so the defaults are the first
     * title, the first child and 1 question.
     */
    private int selectedChild;
    private int selectedCount;

    private void showZhuanLianDialog(ZYZhuanLian bean) {
        boolean titleVisible = false;
        selectedGroup = 0;
        selectedCount = 0;
        selectedChild = 0;
        final Dialog dialog = new Dialog(context3);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context3).inflate(R.layout.zhuanlian_layout, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.zhuanlian_layout);
        GridView lanmuGridView = (GridView) view.findViewById(R.id.lanmu_gridview);
        GridView zhuanlianGridView = (GridView) view.findViewById(R.id.zhuanlian_gridview);
        //横栏
        List<String> titleName = new ArrayList<>();
        //子栏数据
        List<List<String>> childList = new ArrayList<>();
        // Flattens the response into display strings. titleName gets one name per result entry,
        // and childList gets, at the same index, that entry's question-type names. For example,
        // two entries with 3 and 2 types give two titles and child lists of sizes 3 and 2.
        List<ZYZhuanLian.ResultDataBean> resultData = bean.getResultData();
        for (int i = 0; i < resultData.size(); i++) {
            List<String> temp = new ArrayList<>();
            titleName.add(resultData.get(i).getName());
            List<ZYZhuanLian.ResultDataBean.TypeKeBean> typeKe = resultData.get(i).getTypeKe();
            for (int j = 0; j < typeKe.size(); j++) {
                temp.add(typeKe.get(j).getShiTiTypeName());
            }
            childList.add(temp);
        }
        ClassGridAdapter childAdapter;
        // The title and child grids are set up only when the response had at least one entry. The
        // child grid starts on the first entry's names.
        if (childList.size() > 0) {
            //初始化子栏数据
            childAdapter = new ClassGridAdapter(context3, childList.get(selectedGroup));
            zhuanlianGridView.setAdapter(childAdapter);
            zhuanlianGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    childAdapter.setSelectedPosition(position);
                    selectedChild = position;


                }
            });
            final ClassGridAdapter titleAdapter = new ClassGridAdapter(context3, titleName);
            lanmuGridView.setAdapter(titleAdapter);
            // If the first title is empty, the title grid is hidden and titleVisible stays false,
            // which gives the dialog the smaller height below.
            if (titleName.size() > 0 && TextUtils.isEmpty(titleName.get(0))) {
                lanmuGridView.setVisibility(View.GONE);
            } else {
                lanmuGridView.setVisibility(View.VISIBLE);
                titleVisible = true;
            }
            //子栏目模块选项
            lanmuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a title swaps the data of the existing child adapter in place
                    // instead of creating a new adapter.
                    titleAdapter.setSelectedPosition(position);
                    selectedGroup = position;
                    selectedChild = 0;
                    childAdapter.setSelectedPosition(0);
                    childAdapter.setData(childList.get(selectedGroup));
                    childAdapter.notifyDataSetChanged();
                }
            });
        }


        // countList and countIntList are index-aligned; for example, selectedCount 2 shows "10题"
        // and sends RecordCount 10.
        List<String> countList = new ArrayList<>();
        List<Integer> countIntList = new ArrayList<>();
        countList.add("1题");
        countList.add("5题");
        countList.add("10题");
        countIntList.add(1);
        countIntList.add(5);
        countIntList.add(10);
        //专练题数 1 5 10
        final ZYMyGridView countGridView = (ZYMyGridView) view.findViewById(R.id.tishu_gridview);
        final ClassGridAdapter countAdapter = new ClassGridAdapter(context3, countList);
        countGridView.setAdapter(countAdapter);
        countGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countAdapter.setSelectedPosition(position);
                selectedCount = position;
            }
        });
        Button zhuanlianBut = (Button) view.findViewById(R.id.zhuanlian_but);
        zhuanlianBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Practice starts only when the response had entries. The question-type bean is
                // looked up in the original response using the selected group and child indices,
                // and the dialog is dismissed after the activity is started.
                if (bean.getResultData().size() > 0) {
                    Intent intent = new Intent(getActivity(), ZYTiKuKaoShiAvtivity.class);
                    ZYZhuanLian.ResultDataBean.TypeKeBean typeKeBean = bean.getResultData().get(selectedGroup).getTypeKe().get(selectedChild);
                    intent.putExtra("TypeId", typeKeBean.getTypeId());
                    intent.putExtra("TypeRelationId", typeKeBean.getTypeRelationId());
                    intent.putExtra("ShiTiTypeName", typeKeBean.getShiTiTypeName());
                    intent.putExtra("paperTypeName", "专");
                    intent.putExtra("paperName", "题型专练");
                    intent.putExtra("RecordCount", countIntList.get(selectedCount));
                    intent.putExtra("typeSubjectId", bean.getResultData().get(selectedGroup).getId());
                    intent.putExtra("ExamId", examId);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
        // The window gets the full display width. Its height uses integer arithmetic on the
        // display height: for 1920 px, 1920 * 2 / 3 = 1280 when the title grid is shown and 1920 /
        // 2 = 960 when it is not.
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if (titleVisible) {
                params.height = d.getHeight() * 2 / 3;
            } else {
                params.height = d.getHeight() / 2;
            }

            params.width = d.getWidth();
            dialog.getWindow().setAttributes(params);
        }

    }


    /**
     * 设置字体显示,参数一：TextView，参数二：格式字符串，参数三：文本显示的内容
     * 参数四：末尾不加样式的字符数
     */
    public void setHighlightText(TextView textView, String format, String str, int endLocation) {
        // Formats str into format, then applies the size and colour spans from index 0 up to the
        // length minus endLocation, leaving the last endLocation characters plain. For example,
        // format "%s分", str "85" and endLocation 1 give "85分" (length 3), with both spans over
        // "85". endLocation must lie between 0 and the formatted length for the span range to be
        // valid.
        String moneyStr = String.format(format, str);
        SpannableString styledText = new SpannableString(moneyStr);
        styledText.setSpan(//参数一：字体大小, 二：开始字体位置, 三：结束字体位置, 四：标志
                new AbsoluteSizeSpan(this.context3.getResources().getDimensionPixelSize(R.dimen.text_size_huge_more)),
                0, styledText.length() - endLocation, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(//参数一：字体颜色, 二：开始字体位置, 三：结束字体位置, 四：标志
                new ForegroundColorSpan(this.context3.getResources().getColor(R.color.colorPrimaryDark_start))
                , 0, styledText.length() - endLocation, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textView.setText(styledText);

    }

    /**
     * 加载题库数据
     */
    public void loadData() {
        // Does nothing without a network connection. Special-code exams request through
        // selectTikuSubject and other exams through selectTikuVersion; the mode banner request
        // follows in both cases.
        if (ListUtils.isNetworkAvailable(context3)) {
            if (AppConstants.isSpecialCode(examId)) {
                tiKuPresenter.selectTikuSubject(examId);
            } else {
                tiKuPresenter.selectTikuVersion(examId);
            }
            commonPresenter.toggleMode(examId + "", true);
        }

    }


    @Override
    public void showMode(ZYModeBean.ResultDataBean resultData) {
        // The banner is hidden only when both the paper list and the report list are empty;
        // otherwise the banner list is rebuilt from scratch.
        if (!(ListUtils.isNotEmpty(resultData.getPaperList()) || ListUtils.isNotEmpty(resultData.getPaperBaoGaoList()))) {
            modeBanner.setVisibility(View.GONE);
        } else {
            paperBannerList.clear();
            paperBannerList.addAll(resultData.getPaperList());
            if (ListUtils.isNotEmpty(resultData.getPaperBaoGaoList())) {
                List<ZYModeBean.ResultDataBean.PaperBaoGaoListBean> paperBaoGaoList = resultData.getPaperBaoGaoList();
                for (int i = 0; i < paperBaoGaoList.size(); i++) {
                    ZYModeBean.ResultDataBean.PaperListBean bean = new ZYModeBean.ResultDataBean.PaperListBean();
                    ZYModeBean.ResultDataBean.PaperBaoGaoListBean baoBean = paperBaoGaoList.get(i);
                    bean.setEndTime(baoBean.getEndTime());
                    bean.setStratTime(baoBean.getStratTime());
                    bean.setPaperId(baoBean.getPaperId());
                    bean.setRId(baoBean.getRId());
                    bean.setType("1");
                    // Each report is inserted at index 0, so reports end up ahead of the exams in
                    // reverse order: reports R1 and R2 with exam E give R2, R1, E. Only the times,
                    // ids and type are copied, so a report entry has no paper name.
                    paperBannerList.add(0, bean);
                }
            }
            modeBanner.setImages(paperBannerList).start();
            modeBanner.startAutoPlay();
            modeBanner.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showModeResult(BaseResult responseBase, String paperId) {

    }

    @Override
    public void onTikuLoaded(ZYChooseTiKu chooseTiKu) {
        //总练习次数与正确率
        if (chooseTiKu.getResultData().getTopInfo() != null) {
            // The summary card is updated only when top info is present. Without it, the views
            // keep their previous text, which starts as "0" and "0%" from initViews.
            ZYChooseTiKu.ResultDataBean.TopInfoBean topInfoBean = chooseTiKu.getResultData().getTopInfo();
            tikuKSCount.setText(String.valueOf(topInfoBean.getTotalCount()));
            zhengqueLvView.setText(topInfoBean.getRightPercent() + "%");

            // This method only ever makes the last-exam row visible; a later response without the
            // flag leaves it as it is.
            if (chooseTiKu.getResultData().getTopInfo().getIsKaoShi() == 1) {
                tikuLastPlay.setText(String.valueOf(topInfoBean.getLastExamPaper()));
                tikuLastTime.setText(topInfoBean.getExamTime());
                lastPlayLy.setVisibility(View.VISIBLE);
            }
        }

        //列表为空时显示的文字
        String str = context3.getString(R.string.no_data_choosetiku);
        SpannableString spannableString = new SpannableString(str);
        // These two exam ids use the buy variant of the empty-list text. The first four characters
        // get the larger size, so whichever string is used must be at least four characters long.
        if (examId == 1427 || examId == 1424) {
            str = context3.getString(R.string.no_data_choosetiku_buy);
            spannableString = new SpannableString(str);
        }
        spannableString.setSpan(//参数一：字体大小, 二：开始字体位置, 三：结束字体位置, 四：标志
                new AbsoluteSizeSpan(context3.getResources().getDimensionPixelSize(R.dimen.text_size_large)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        noDataTextView.setText(spannableString);
        // The buy button is always hidden on this path.
        bugBut.setVisibility(View.GONE);
        choosetikuList.setEmptyView(noData);//列表为空的处理View

        //刷新数据
        paperList.clear();
        paperChildList.clear();
        paperList.addAll(chooseTiKu.getResultData().getPaperList());
        for (int j = 0; j < paperList.size(); j++) {
            paperChildList.add(paperList.get(j).getTExamPaperTypeList());
        }
        chooseAdapter.setPaperList(paperList);
        chooseAdapter.setPaperChildList(paperChildList);
        chooseAdapter.notifyDataSetChanged();
        // Expands the first group whenever there is at least one, so its children are visible as
        // soon as data arrives.
        if (choosetikuList.getCount() > 0) {
            choosetikuList.expandGroup(0);
        }

    }

    @Override
    public void showToast(String message) {
        // Ignored when the fragment has no context yet or the message is empty. The toast uses the
        // application context.
        if (context3 == null || TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(context3.getApplicationContext(), message);
    }

    @Override
    public void showLoading() {
        // Finishes a running pull-to-refresh, but only while the fragment is attached, and then
        // hides loadingDialog4.
        if (null != freshLayout) {
            if (freshLayout.isRefreshing() && isAdded()) {
                freshLayout.finishRefresh();
            }
        }
        loadingDialog4.hide();
    }

    @Override
    public void hideLoading() {
        // Shows loadingDialog4 only when no pull-to-refresh is running and the fragment is
        // attached, so the two indicators never appear together.
        if (null != freshLayout && !freshLayout.isRefreshing() && isAdded()) {
            loadingDialog4.showDialog();
        }
    }

    @Override
    public void showError(String error) {
        // Passes the error text to AppPreferences together with the fixed value 2; no view changes
        // here.
        AppPreferences.clearSessionIfLoggedIn(context3, error, 2);
    }

    @Override
    public void initViews() {
        // The order matters here. The context and arguments are read first, the presenters are
        // created before setupRefresh uses them, and the four lists exist before the adapter takes
        // references to them.
        context3 = this.getContext();
        activity = getActivity();
        loadingDialog4 = new LoadingDialog2(context3);
        Bundle arguments = getArguments();
        examId = arguments.getInt("ExamId", 0);
        examName = arguments.getString("ExamName");

        ZYScrollLinearLayoutManager layoutManager = new ZYScrollLinearLayoutManager(context3);
        layoutManager.setScrollEnabled(false);
        tiKuPresenter = new SubjectPresenter(this);
        commonPresenter = new ExamEnrollPresenter(this);
        //初始化选择题库的集合
        paperList = new ArrayList<>();
        paperChildList = new ArrayList<>();
        //初始化模考大赛的集合
        paperBannerList = new ArrayList<>();

        commonClassList = new ArrayList<>();
        commonChildList = new ArrayList<>();
        // Special-code exams get an adapter built on the class lists plus examId; other exams get
        // one built on the paper lists. This choice is fixed for the fragment's lifetime and
        // matches the path chosen in loadData and onRefresh.
        if (AppConstants.isSpecialCode(examId)) {
            chooseAdapter = new ChooseTiKuAdapter(context3, commonClassList, commonChildList, examId);
        } else {
            chooseAdapter = new ChooseTiKuAdapter(context3, paperList, paperChildList);
        }

        choosetikuList.setAdapter(chooseAdapter);
        choosetikuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group taps open an activity only in the cases below and always return false, so
                // ExpandableListView still performs its own expand or collapse.
                Intent intent = new Intent();
                intent.putExtra("ExamId", examId);
                intent.putExtra("ExamName", examName);
                if (AppConstants.isSpecialCode(examId)) {
                    ZYCommonClassBean.ResultDataBean.PaperListBean parent2 =
                            commonClassList.get(groupPosition);

                    if (null != parent2.getClassTypeList()) {
                        if (parent2.getClassTypeList().size() == 0) {
                            intent.setClass(context3, ZYExamTypeTwoAvtivity.class);
                            intent.putExtra("PaperType", commonClassList.get(groupPosition).getDirectoryId());
                            startActivity(intent);
                        }
                    }

                } else {
                    ZYChooseTiKu.ResultDataBean.PaperListBean groupBean = paperList.get(groupPosition);
                    // For normal exams, a type 1 group opens the paper activity with the whole
                    // paperList and the tapped index. A type 2 group opens the type-two activity
                    // with its directory id, but only when it has no children.
                    if (groupBean.getType() == 1) {
                        intent.setClass(context3, ZYTiKuPaperAvtivity.class);
                        intent.putExtra("ResultDataBean", paperList);
                        intent.putExtra("GroupPosition", groupPosition);
                        startActivity(intent);
                    } else if (groupBean.getType() == 2 &&
                            groupBean.getTExamPaperTypeList().size() == 0) {
                        intent.setClass(context3, ZYExamTypeTwoAvtivity.class);
                        intent.putExtra("PaperType", paperList.get(groupPosition).getDirectoryId());
                        startActivity(intent);
                    }
                }

                return false;
            }
        });
        choosetikuList.setOnChildClickListener(new SingleChildClickListener() {
            @Override
            protected boolean onSingleChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent;
                // Child taps are always consumed, because the method returns true. For
                // special-code exams, a type 1 child opens the paper activity with its parent's
                // class type list and lesson id; any other type opens the type-two activity with
                // the group's whole child list.
                if (AppConstants.isSpecialCode(examId)) {
                    ZYCommonClassBean.ResultDataBean.ClassTypelBean child =
                            commonChildList.get(groupPosition).get(childPosition);
                    ZYCommonClassBean.ResultDataBean.PaperListBean parent2 =
                            commonClassList.get(groupPosition);
                    intent = new Intent();
                    intent.putExtra("ExamId", examId);
                    intent.putExtra("ExamName", examName);
                    if (child.getType() == 1) {
                        ArrayList<ZYCommonClassBean.ResultDataBean.ClassTypelBean> tempList =
                                (ArrayList<ZYCommonClassBean.ResultDataBean.ClassTypelBean>) parent2.getClassTypeList();
                        intent.setClass(context3, ZYTiKuPaperAvtivity.class);
                        intent.putExtra("isCommonClass", "1");
                        intent.putExtra("Type", child.getType());
                        intent.putExtra("ResultDataBean", tempList);
                        intent.putExtra("ChildPosition", childPosition);
                        intent.putExtra("ClassType", child.getClassType());
                        intent.putExtra("GroupPosition", groupPosition);
                        //课件id
                        intent.putExtra("Lessonid", tempList.get(childPosition).getLessonid());
                        intent.putExtra("SubjectId", parent2.getExamId());
                        intent.putExtra("SubjectName", parent2.getExamName());

                    } else {
                        intent.setClass(context3, ZYExamTypeTwoAvtivity.class);
                        intent.putExtra("isCommonClass", "1");
                        intent.putExtra("Type", child.getType());
                        intent.putExtra("ChildList", (ArrayList<ZYCommonClassBean.ResultDataBean.ClassTypelBean>) commonChildList.get(groupPosition));
                        intent.putExtra("ChildPosition", childPosition);
                        intent.putExtra("SubjectId", child.getDirectoryId());
                        intent.putExtra("PaperType", commonChildList.get(groupPosition).get(childPosition).getDirectoryId());
                        intent.putExtra("paperTypeName", commonChildList.get(groupPosition).get(childPosition).getClassTypeName());
                        intent.putExtra("SubjectName", commonChildList.get(groupPosition).get(childPosition).getDirectoryName());

                    }

                    startActivity(intent);

                } else {
                    ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean child =
                            paperChildList.get(groupPosition).get(childPosition);
                    intent = new Intent();
                    intent.putExtra("ExamId", examId);
                    intent.putExtra("ExamName", examName);
                    if (child.getType() == 1) {
                        // Builds the list the paper activity pages through. Groups with no
                        // children, and groups whose own type and first child's type are both 2,
                        // are left out. subjectCount counts the left-out groups before the tapped
                        // one, so GroupPosition becomes the tapped group's index in the reduced
                        // list.
                        int subjectCount = 0;//校正考试类型position
                        ArrayList<ZYChooseTiKu.ResultDataBean.PaperListBean> paper = new ArrayList<>();
                        for (int i = 0; i < paperList.size(); i++) {
                            ZYChooseTiKu.ResultDataBean.PaperListBean mParent = paperList.get(i);
                            if (null != mParent.getTExamPaperTypeList() &&
                                    mParent.getTExamPaperTypeList().size() > 0) {
                                ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean mChild =
                                        mParent.getTExamPaperTypeList().get(0);
                                if (mParent.getType() != 2 || mChild.getType() != 2) {
                                    paper.add(mParent);
                                } else {
                                    if (i < groupPosition) {
                                        subjectCount++;
                                    }
                                }
                            } else {
                                // Empty groups are counted up to and including groupPosition; type
                                // 2 groups only strictly before it. Example: groups A (type 1), B
                                // (type 2 with a type 2 first child), C (no children) and D (type
                                // 1). Tapping a child of D (group 3) gives paper = [A, D] and
                                // subjectCount 2, so GroupPosition 1 points at D.
                                if (i <= groupPosition) {
                                    subjectCount++;
                                }
                            }
                        }

                        intent.setClass(context3, ZYTiKuPaperAvtivity.class);
                        intent.putExtra("ResultDataBean", paper);
                        intent.putExtra("ResultDataBean", paper);
                        intent.putExtra("ChildPosition", childPosition);
                        intent.putExtra("GroupPosition", groupPosition - subjectCount);
                        //传个考试id
                        intent.putExtra("ExamId", examId);
                    } else {
                        // Any other child type opens the type-two activity with the group's child
                        // list, the tapped index and the parent group's directory id.
                        intent.setClass(context3, ZYExamTypeTwoAvtivity.class);
                        intent.putExtra("ChildList", (ArrayList<ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean>) paperChildList.get(groupPosition));
                        intent.putExtra("ChildPosition", childPosition);
                        intent.putExtra("ExamId", examId);
                        intent.putExtra("PaperType", paperList.get(groupPosition).getDirectoryId());
                        intent.putExtra("paperTypeName", paperChildList.get(groupPosition).get(childPosition).getPaperTypeName());
                    }


                    startActivity(intent);
                }
                return true;
            }
        });
        // These are the starting values for the summary card until a response with top info
        // arrives.
        tikuKSCount.setText("0");
        zhengqueLvView.setText("0%");
        // These setups run last because they rely on examId, context3, the presenters and the
        // bound views prepared above.
        setupRefresh();
        setupBanner();
        setupJinGangList();
    }

    @Override
    public void showSpecialColumn(ZYZhuanLian bean) {
        // Special-practice data from the presenter is shown straight away as the selection dialog.
        showZhuanLianDialog(bean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tikutype;
    }

    @Override
    protected void onLazyLoad() {

    }

    @OnClick({R.id.class_last_play, R.id.to_bug_but})
    public void onClick(View view) {
        // 未登录时先跳转登录页
        if (TextUtils.isEmpty(AppPreferences.getAuthKey()) && view.getId() != R.id.to_bug_but) {
            Intent intent = new Intent(getActivity(), ZYLoginActivity.class);
            intent.putExtra("goToPageType", 1);
            startActivityForResult(intent, 3);
            getActivity().overridePendingTransition(R.anim.login_activity_open, 0);
            return;
        }

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.class_last_play:
                // Does nothing until topInfo is set. A downloaded copy plays locally only when the
                // stored record has a non-empty local path and downloadStatus equals 4; otherwise
                // the lesson is streamed through playLesson.
                if (topInfo != null) {
                    ChooseClassData lessonDetail =
                            LocalDataDao.getLessonById(context3, topInfo.getLessonObj().getLessonId());
                    // 播放本地缓存课件
                    if (lessonDetail != null && !TextUtils.isEmpty(lessonDetail.localPath) && lessonDetail.downloadStatus == 4) {
                        ActivityNavigator.playLocalVideo(context3,
                                lessonDetail, topInfo.getLessonObj().getTsTopUrl(), 1, -1, null, -1);
                        // 播放课件视频
                    } else {
                        playLesson(topInfo);
                    }
                }
                break;
            case R.id.to_bug_but:
                intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts, using the same page name.
        MobclickAgent.onPageEnd("ZYTiKuTypeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // tiKuPresenter is null only before initViews. In that case loading is skipped and
        // dataLoaded stays false, so the next resume tries again.
        if (!dataLoaded && null != tiKuPresenter) {
            loadData();
            dataLoaded = true;
        }
        // 统计页面
        MobclickAgent.onPageStart("ZYTiKuTypeFragment");
    }

    @Override
    public void onStop() {
        // Resetting the flag here makes the next onResume reload data, for example after returning
        // from an activity that fully covered this screen.
        dataLoaded = false;
        super.onStop();
    }

    @Override
    public void onClassesLoaded(ZYCommonClassBean bean) {
        // Does for special-code exams what onTikuLoaded does for the others: it fills the summary
        // card when top info exists, null-checks the last-exam text views, and shows the last-exam
        // row when isKaoShi is 1.
        if (bean.getResultData().getTopInfo() != null) {
            ZYCommonClassBean.ResultDataBean.TopInfoBean model =
                    bean.getResultData().getTopInfo();
            // 设置考试数据卡片
            tikuKSCount.setText(String.valueOf(model.getTotalCount()));
            zhengqueLvView.setText(model.getRightPercent() + "%");

            if (bean.getResultData().getTopInfo().getIsKaoShi() == 1) {
                if (null != tikuLastPlay) {
                    tikuLastPlay.setText(String.valueOf(model.getLastExamPaper()));
                }
                if (null != tikuLastTime) {
                    tikuLastTime.setText(model.getExamTime());
                }
                lastPlayLy.setVisibility(View.VISIBLE);
            }
        }

        if (null != choosetikuList)
            choosetikuList.setEmptyView(noData);//列表为空的处理View

        //刷新数据
        commonClassList.clear();
        commonChildList.clear();
        commonClassList.addAll(bean.getResultData().getClassList());
        for (int j = 0; j < commonClassList.size(); j++) {
            commonChildList.add(commonClassList.get(j).getClassTypeList());
        }
        chooseAdapter.setClassList(commonClassList);
        chooseAdapter.setClassChildList(commonChildList);
        chooseAdapter.notifyDataSetChanged();
    }

    /*******************************************************************************
     * Inner classes
     ******************************************************************************/
    private static class BannerHolder implements com.youth.bannerold.loader.ImageLoaderInterface<View> {

        @Override
        public View createImageView(Context context) {
            // Inflates the item layout without a parent view.
            return View.inflate(context, R.layout.mode_banner_item, null);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void displayImage(Context context, Object data, View itemView) {
            // The cast requires every banner item to be a PaperListBean; showMode converts report
            // entries to this type before adding them. The time row shows "start-end". An empty
            // type gets the exam style with its title, and any other type gets the report style,
            // which hides the title with INVISIBLE so the layout keeps its space.
            ZYModeBean.ResultDataBean.PaperListBean bean = (ZYModeBean.ResultDataBean.PaperListBean) data;
            LinearLayout llModeBannerAll = itemView.findViewById(R.id.llModeBannerAll);
            LinearLayout llModeTitle = itemView.findViewById(R.id.llModeTitle);
            TextView tvModeBannerTitle = itemView.findViewById(R.id.tvModeBannerTitle);
            TextView tvModeBannerRTime = itemView.findViewById(R.id.tvModeBannerRTime);
            tvModeBannerRTime.setText(bean.getStratTime() + "-" + bean.getEndTime());
            if (TextUtils.isEmpty(bean.getType())) {//考试
                llModeBannerAll.setBackgroundResource(R.drawable.mode_my_banner_bg);
                llModeTitle.setVisibility(View.VISIBLE);
                tvModeBannerTitle.setVisibility(View.VISIBLE);
                tvModeBannerRTime.setTextColor(0xff999999);
                tvModeBannerTitle.setText(bean.getPaperName());
            } else {//报告
                llModeBannerAll.setBackgroundResource(R.drawable.mode_my_report_card_ic);
                llModeTitle.setVisibility(View.INVISIBLE);
                tvModeBannerTitle.setVisibility(View.INVISIBLE);
                tvModeBannerRTime.setTextColor(0xffffffff);
            }
        }

        @Override
        public void clearImage(Context context, ImageView imageView) {

        }
    }
}
