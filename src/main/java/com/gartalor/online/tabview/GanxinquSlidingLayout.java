/*
 * Tab strip of the exams the user follows (bought or chosen as interested, read from the local
 * exam table), with an optional live tab first. It fills the pager with one page per tab from the
 * caller's PageFactory and remembers the selected exam as the current interest selection.
 */
package com.gartalor.online.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.BuyCourseData;
import com.gartalor.online.provider.LocalDataDao;

import java.util.ArrayList;
import java.util.List;

public class GanxinquSlidingLayout extends SlidingTabLayout {

    /**
     * Builds the page of one tab: id is the exam id (-1 for the live tab), title the tab text.
     */
    public interface PageFactory {
        Fragment createFragment(int id, String title);
    }

    /** Id passed to the factory for the live tab. */
    private static final int LIVE_TAB_ID = -1;
    private static final String LIVE_TAB_TITLE = "直播";

    private ViewPager pager;
    private FragmentManager fragmentManager;
    private PageFactory factory;
    private boolean haveLive;
    private List<Integer> tabIds = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    /** Pages the adapter holds now, by position. */
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public GanxinquSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp, FragmentManager fm, PageFactory factory) {
        this.pager = vp;
        this.fragmentManager = fm;
        this.factory = factory;
        readTabs();
        fillPager();
    }

    public void bindViewPager(ViewPager vp, FragmentManager fm, PageFactory factory) {
        setViewPager(vp, fm, factory);
    }

    public void setUpWithViewPager(ViewPager vp, FragmentManager fm, PageFactory factory) {
        setViewPager(vp, fm, factory);
    }

    /**
     * Reads the exams and the live flag again and rebuilds the pages when the tabs changed.
     * Does nothing before a pager is bound.
     */
    public void refreshTabs() {
        if (pager == null) {
            return;
        }
        List<Integer> oldIds = tabIds;
        List<String> oldNames = tabNames;
        readTabs();
        if (!oldIds.equals(tabIds) || !oldNames.equals(tabNames)) {
            fillPager();
        }
    }

    public void refresh() {
        refreshTabs();
    }

    /**
     * Whether the live tab shows; takes effect when the tabs are next built.
     */
    public void setHaveLive(boolean haveLive) {
        this.haveLive = haveLive;
    }

    public Fragment getCurrentFragment() {
        if (pager == null) {
            return null;
        }
        return pages.get(pager.getCurrentItem());
    }

    private void readTabs() {
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (haveLive) {
            ids.add(LIVE_TAB_ID);
            names.add(LIVE_TAB_TITLE);
        }
        for (BuyCourseData exam : LocalDataDao.getExamListExcludingProfessions(getContext())) {
            ids.add(exam.examId);
            names.add(exam.examName);
        }
        tabIds = ids;
        tabNames = names;
    }

    private void fillPager() {
        final List<Integer> ids = tabIds;
        final List<String> names = tabNames;
        pages.clear();
        pager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return factory.createFragment(ids.get(position), names.get(position));
            }

            @Override
            public int getCount() {
                return ids.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                pages.put(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                pages.remove(position);
                super.destroyItem(container, position, object);
            }
        });
        // The exam chosen last stays selected when it is still among the tabs.
        int selected = ids.indexOf(AppPreferences.getSelectGanxinquId());
        setViewPager(pager, Math.max(selected, 0));
        rememberSelection(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        rememberSelection(position);
    }

    private void rememberSelection(int position) {
        if (position < 0 || position >= tabIds.size() || tabIds.get(position) == LIVE_TAB_ID) {
            return;
        }
        AppPreferences.setSelectGanxinquId(tabIds.get(position));
        AppPreferences.setSelectGanxinquName(tabNames.get(position));
    }
}
