/*
 * Lets the user pick one interested course from server-provided directory tabs, shows the locally
 * stored bought courses in a two-column grid, saves the choice locally and returns it to the
 * caller. init registers with EventBus, loadData reads the local course maps and picks a default
 * selection, and LikeCoursePresenter then fetches the directories, for which showGanXinCourse
 * builds one SelectInterestedFragment per tab. CourseSelectEvent posts update selectedCourseId and
 * selectedCourseName. The commit click reads those fields to rewrite the local type 2 records,
 * store the interested ID in AppPreferences and finish with result code 101. onDestroy removes the
 * EventBus registration made in init.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYContacUs;
import com.gartalor.online.been.ZYGanXinQUCourse;
import com.gartalor.online.been.ZYMessAgeCountBean;
import com.gartalor.online.been.ZYMineInformation;
import com.gartalor.online.been.ZYQianDaoBean;
import com.gartalor.online.been.event.CourseSelectEvent;
import com.gartalor.online.contract.GanXinCourseContract;
import com.gartalor.online.contract.MineContract;
import com.gartalor.online.customview.AutoHeightViewPager;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.fragment.SelectInterestedFragment;
import com.gartalor.online.presenter.LikeCoursePresenter;
import com.gartalor.online.presenter.MinePresenter;
import com.gartalor.online.provider.BuyCourseData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZYGanXinQuCourseActivity extends BaseActivity implements GanXinCourseContract.View2, MineContract.View2 {
    @BindView(R.id.rvMyBuy)
    RecyclerView rvMyBuy;
    @BindView(R.id.tvBuyCourseTitle)
    TextView tvBuyCourseTitle;
    @BindView(R.id.slCourse)
    SlidingTabLayout slCourse;
    @BindView(R.id.vpSelect)
    AutoHeightViewPager vpSelect;
    @BindView(R.id.rlBuy)
    RelativeLayout rlBuy;
    //感兴趣课程ID
    private int selectedCourseId;
    //感兴趣课程Name
    private String selectedCourseName;
    //所有课程ID:名称
    private Map<Integer, String> allCourseNames;
    //报考ID:名称
    private Map<Integer, String> courseIdNames, boughtCourseNames;


    /**
     * Reads the type 2 exam names twice: once as the full list walked at commit time, and once to
     * choose a default selection. It also reads the type 1 names for the bought grid. The default
     * is the first nonzero key from getFirstKey. An empty or null type 2 map leaves
     * selectedCourseId at 0, meaning nothing is chosen, and selectedCourseName at null.
     */
    private void loadData() {
        allCourseNames = LocalDataDao.getExamNameMap(this, 2);
        courseIdNames = LocalDataDao.getExamNameMap(this, 2);
        if (courseIdNames != null && !courseIdNames.isEmpty()) {
            selectedCourseId = getFirstKey(courseIdNames);
            selectedCourseName = courseIdNames.get(selectedCourseId);
        }
        //添加已购课程信息
        boughtCourseNames = LocalDataDao.getExamNameMap(this, 1);
        ArrayList<String> names = new ArrayList<>(boughtCourseNames.values());
        // The bought section is only switched to visible when at least one type 1 name exists;
        // otherwise it keeps whatever visibility the layout gives it.
        if (ListUtils.isNotEmpty(names)) {
            tvBuyCourseTitle.setVisibility(View.VISIBLE);
            rvMyBuy.setVisibility(View.VISIBLE);
            rlBuy.setVisibility(View.VISIBLE);
        }
        // Two columns, each cell showing one name in tvQuestionLabel; the adapter renders exactly
        // the values of boughtCourseNames collected above.
        rvMyBuy.setLayoutManager(new GridLayoutManager(mContext, 2));
        CommonAdapter<String> buyCourseAdapter = new CommonAdapter<String>(mContext, names, R.layout.buy_course_item) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tvQuestionLabel, s);
            }
        };
        rvMyBuy.setAdapter(buyCourseAdapter);
        vpSelect.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Forces a new measure and layout pass on every page selection, so the pager's
                // size is recomputed for the page now shown.
                vpSelect.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Returns true when serverId is one of the keys of boughtCourseNames; the names are ignored.
     * The BuyCourseData built per entry only carries the key for the comparison and is never
     * saved.
     */
    private boolean isBought(int serverId) {
        for (Map.Entry<Integer, String> entry : boughtCourseNames.entrySet()) {
            BuyCourseData buyCourseData = new BuyCourseData();
            buyCourseData.serverId = entry.getKey();
            if (serverId == buyCourseData.serverId) {
                return true;
            }
        }
        return false;
    }

    //返回第一个非0的key,没有则返回0
    private static int getFirstKey(Map<Integer, String> map) {
        // Walks the entries in the map's own iteration order. Example: keys 0, 7, 3 in that order
        // give 7; a map holding only key 0 gives 0; an empty map skips the loop and gives 0.
        // Callers treat 0 as no selection.
        int key = 0;
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            key = entry.getKey();
            if (key != 0) {
                return key;
            }
        }
        return key;
    }

    @Override
    public int getLayoutResId() {
        // The Umeng push start call runs as part of the layout request, before the layout ID is
        // returned.
        PushAgent.getInstance(this).onAppStart();
        return R.layout.activity_ganxinqu_class;
    }

    @Override
    public void showGanXinCourse(ZYGanXinQUCourse ganXinQUCourse) {
        // When the result list is empty nothing is built, so the tabs and pager stay empty.
        if (ListUtils.isNotEmpty(ganXinQUCourse.getResultData())) {
            String[] tabTitles = new String[ganXinQUCourse.getResultData().size()];
            ArrayList<Fragment> arrayList = new ArrayList<>();
            // Index i pairs tabTitles[i] with the i-th fragment, keeping titles and pages aligned.
            // Each fragment gets its directory's exam list plus selectedCourseId as it stands now,
            // which loadData set before the request in init.
            for (int i = 0; i < ganXinQUCourse.getResultData().size(); i++) {
                tabTitles[i] = ganXinQUCourse.getResultData().get(i).getDirectoryName();
                arrayList.add(SelectInterestedFragment.newInstance(ganXinQUCourse.getResultData().get(i).getExamList(), selectedCourseId));
            }
            // Keeps every page alive rather than only its neighbours; with 4 directories the limit
            // is 4, so no fragment is torn down while swiping between tabs.
            vpSelect.setOffscreenPageLimit(ganXinQUCourse.getResultData().size());
            // Attaches titles and pages to the tab strip with index 0 as the first selected tab.
            slCourse.setViewPager(vpSelect, tabTitles, this, arrayList, 0);
        }
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showError(String error) {
        // Errors are not displayed; the message and the code 3 go to
        // AppPreferences.clearSessionIfLoggedIn.
        AppPreferences.clearSessionIfLoggedIn(this, error, 3);
    }


    @Override
    public void showCheckIn(ZYQianDaoBean qianDaoBean) {

    }

    @Override
    public void showContactUs(ZYContacUs contacUs) {

    }

    @Override
    public void showMessageCount(ZYMessAgeCountBean messAgeCountBean) {

    }


    @Override
    public void showMineInfo(ZYMineInformation mineInformation) {
        // When the profile answer arrives, the current selection is returned under DirID and
        // DirName with result code 101, the same extras the commit click sets.
        Intent intent = new Intent();
        intent.putExtra("DirID", selectedCourseId);
        intent.putExtra("DirName", selectedCourseName);
        setResult(101, intent);
        finish();
    }

    @Override
    public void init() {
        // Registering before loadData and the request lets a CourseSelectEvent reach notifyData
        // while the tabs are in use.
        EventBus.getDefault().register(this);
        loadData();
        LikeCoursePresenter likeCoursePresenter = new LikeCoursePresenter(this);
        likeCoursePresenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyData(CourseSelectEvent courseSelectEvent) {
        // Runs on the main thread, the same thread onClick reads these fields on. The latest event
        // wins, and no check is made that the ID is nonzero.
        selectedCourseId = courseSelectEvent.getmId();
        selectedCourseName = courseSelectEvent.getmName();
    }

    @OnClick({R.id.select_commit, R.id.close_ganxinqu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_ganxinqu:
                finish();
                break;
            case R.id.select_commit:
                // Blocks only when there is no current selection and no stored interested ID.
                // Example: selectedCourseId 0 with a stored "12" proceeds, while 0 with an empty
                // or "0" stored value shows the prompt.
                if (selectedCourseId == 0 && (TextUtils.isEmpty(AppPreferences.getInterestedCourseId()) || "0".equals(AppPreferences.getInterestedCourseId()))) {
                    ToastUtils.show(this.getApplicationContext(), "请选择感兴趣课程");
                    return;
                }
                // Removes the previous interested records. Each type 2 record keyed in
                // allCourseNames is rewritten as type 1 if the course is bought, and otherwise
                // deleted by server ID. allCourseNames is the snapshot taken in loadData.
                for (Map.Entry<Integer, String> entry : allCourseNames.entrySet()) {
                    BuyCourseData buyCourseData = new BuyCourseData();
                    buyCourseData.serverId = entry.getKey();
                    buyCourseData.examId = entry.getKey();
                    buyCourseData.examName = entry.getValue();
                    buyCourseData.type = 2;
                    if (LocalDataDao.hasExamOfType(this, buyCourseData.examId, 2)) {
                        if (isBought(buyCourseData.serverId)) {
                            buyCourseData.type = 1;
                            buyCourseData.update(this);
                        } else {
                            LocalDataDao.deleteExamByServerId(this, buyCourseData.serverId);
                        }
                    }
                }
                //针对新增的一个新课程
                if (selectedCourseId != 0 && !TextUtils.isEmpty(selectedCourseName)) {
                    // The selection is saved as type 2 after the cleanup above. It is inserted
                    // when no type 2 record with that exam ID remains, and updated otherwise. A
                    // failed insert is swallowed and the flow continues.
                    BuyCourseData buyCourseData = new BuyCourseData();
                    buyCourseData.serverId = selectedCourseId;
                    buyCourseData.examId = selectedCourseId;
                    buyCourseData.type = 2;
                    buyCourseData.examName = selectedCourseName;
                    if (!LocalDataDao.hasExamOfType(this, buyCourseData.examId, 2)) {
                        try {
                            buyCourseData.insert(this);
                        } catch (Exception e) {
                        }
                    } else {
                        buyCourseData.update(this);

                    }
                    // Stored as a decimal string; the empty-or-"0" check at the top of this case
                    // reads it back.
                    AppPreferences.setInterestedCourseId("" + selectedCourseId);

                }
                //判断是否是消息推荐登陆
                boolean isMessageLogon = false;
                boolean isAdd = false;
                // Both extras default to false. With NoType true, MainActivity is started here and
                // isMessageLogon is passed on unchanged.
                if (getIntent() != null) {
                    isAdd = getIntent().getBooleanExtra("NoType", false);
                    isMessageLogon = getIntent().getBooleanExtra("isMessageLogon", false);
                }
                if (isAdd) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("isMessageLogon", isMessageLogon);
                    startActivity(intent);
                }

                MinePresenter minePresenter = new MinePresenter(this);
                // The profile is requested only when an auth key is stored. Either way the result
                // is set and the activity finishes right after, without waiting for showMineInfo.
                if (!TextUtils.isEmpty(AppPreferences.getAuthKey())) {
                    minePresenter.requestMineInfo(selectedCourseId);
                }
                Intent intent1 = new Intent();
                intent1.putExtra("DirID", selectedCourseId);
                intent1.putExtra("DirName", selectedCourseName);
                setResult(101, intent1);
                finish();
                break;


            default:
                break;

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in init, so a destroyed activity no longer receives
        // CourseSelectEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics page timing; each onPause call is matched by the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
