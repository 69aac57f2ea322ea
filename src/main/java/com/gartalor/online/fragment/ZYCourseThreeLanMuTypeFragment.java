/*
 * Page of the course list screen for one class type: loads the classes of that type in the subject
 * and pages one ZYCourseFragment per class, under a strip of class names when there are several.
 * The class pages are built only once this page is visible, and this page's visibility is passed
 * on to the class page in front, so the visible class is the one the screen's download bar drives.
 */
package com.gartalor.online.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.been.ZYClass;
import com.gartalor.online.contract.ClassContract;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.presenter.ClassListPresenter;
import com.gartalor.online.tabview.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ZYCourseThreeLanMuTypeFragment extends BaseFragment implements ClassContract.View2 {

    private SlidingTabLayout classTab;
    private ViewPager classVp;
    private MultipleStatusView statusView;
    private ClassListPresenter presenter;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The bundle carries "ClassType", "SubjectId", "ClassShowType" and "PaiXuOrder".
     */
    public static ZYCourseThreeLanMuTypeFragment newInstance(Bundle bundle) {
        ZYCourseThreeLanMuTypeFragment fragment = new ZYCourseThreeLanMuTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_three_lanmu_type_layout;
    }

    @Override
    public void initViews() {
        classTab = rootView.findViewById(R.id.course_three_lanmu_tab);
        classVp = rootView.findViewById(R.id.course_three_lanmu_vp);
        statusView = rootView.findViewById(R.id.course_three_lanmu_status);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectClass(getArguments().getInt("ClassType"));
            }
        });
        presenter = new ClassListPresenter(getArguments().getInt("SubjectId"), this);
    }

    @Override
    protected void onLazyLoad() {
        presenter.selectClass(getArguments().getInt("ClassType"));
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (classVp != null && classVp.getCurrentItem() < fragments.size()) {
            fragments.get(classVp.getCurrentItem()).setUserVisibleHint(visible);
        }
    }

    /**
     * ResultData is read as a list of classes, each with ClassId, ClassName, TotelSize (its lesson
     * pages) and IsGuoQi ("0" when the class has expired).
     */
    @Override
    public void showClassDetail(ZYClass classInfo) {
        if (!viewCreated) {
            return;
        }
        JsonElement data = new Gson().toJsonTree(classInfo.getResultData());
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        if (data.isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                Bundle args = new Bundle();
                args.putInt("SubjectId", getArguments().getInt("SubjectId"));
                args.putInt("ClassType", getArguments().getInt("ClassType"));
                args.putInt("ClassId", item.get("ClassId").getAsInt());
                args.putBoolean("IsGuoQi", "0".equals(text(item, "IsGuoQi")));
                args.putInt("TotelSize", item.has("TotelSize") ? item.get("TotelSize").getAsInt() : -1);
                args.putInt("ClassShowType", getArguments().getInt("ClassShowType", 1));
                args.putInt("PaiXuOrder", getArguments().getInt("PaiXuOrder", 0));
                fragments.add(ZYCourseFragment.newInstance(args));
                titles.add(text(item, "ClassName"));
            }
        }
        if (fragments.isEmpty()) {
            statusView.showEmpty();
            return;
        }
        statusView.showContent();
        String[] titleArray = titles.toArray(new String[0]);
        classVp.setAdapter(new ZYTabVpAdapter(getChildFragmentManager(), fragments, titleArray));
        classTab.setViewPager(classVp, titleArray, 0);
        classTab.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The class pages die with this view; the next lazy load builds new ones.
     */
    @Override
    public void onDestroyView() {
        fragments = new ArrayList<>();
        super.onDestroyView();
    }

    @Override
    public void showClassPage(int total) {
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
        if (statusView != null && fragments.isEmpty()) {
            statusView.showEmpty();
        }
    }
}
