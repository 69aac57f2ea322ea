/*
 * Main screen: five tabs under a bottom bar, 0 home (ZYMainFragment), 1 courses, 2 live, 3
 * "我的" and 4 the question bank of the exam chosen on the home tab (ZYTiKuTypeFragment). The tab comes from the "page", "fragmentType" or "schType" extra, also when the screen
 * is brought back with a new intent; "childpage" picks the live tab's child page.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.event.MainFragSelectEvent;
import com.gartalor.online.fragment.ZYMainFragment;
import com.gartalor.online.fragment.ZYPersonalFragment;
import com.gartalor.online.fragment.exam.ZYTiKuTypeFragment;
import com.gartalor.online.fragment.live.ZYLiveFragment;
import com.gartalor.online.fragment.revision.ZYCourseHomeFragment;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.main_tab_group)
    RadioGroup tabGroup;

    /**
     * Bottom bar buttons in tab order.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_course, R.id.main_tab_live, R.id.main_tab_mine, R.id.main_tab_tiku};

    private final Fragment[] fragments = new Fragment[5];
    /**
     * -1 until the first tab is shown.
     */
    private int currentPage = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        // After a re-creation the fragment manager already holds the tabs that were open.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag(tagOf(i));
        }
        tabGroup.setOnCheckedChangeListener(this);
        int page = readPage(getIntent());
        selectPage(page < 0 ? 0 : page);
        selectChildPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragments read extras such as isMessageLogon from the current intent.
        setIntent(intent);
        int page = readPage(intent);
        if (page >= 0) {
            selectPage(page);
        }
        selectChildPage(intent);
    }

    /**
     * The tab an intent asks for: "page", else "fragmentType" (the login screens pass their
     * goToPageType on), else a numeric "schType" from a link; -1 when it names none.
     */
    private int readPage(Intent intent) {
        if (intent == null) {
            return -1;
        }
        int page = -1;
        if (intent.hasExtra("page")) {
            page = intent.getIntExtra("page", 0);
        } else if (intent.hasExtra("fragmentType")) {
            page = intent.getIntExtra("fragmentType", 0);
        } else {
            String schType = intent.getStringExtra("schType");
            // A tab is one digit; any other type names no tab.
            if (schType != null && schType.length() == 1 && TextUtils.isDigitsOnly(schType)) {
                page = Integer.parseInt(schType);
            }
        }
        return page >= 0 && page < fragments.length ? page : -1;
    }

    /**
     * Passes "childpage" to the live pages. It is posted so that a live tab built just now has
     * created its pages before the event arrives.
     */
    private void selectChildPage(Intent intent) {
        if (intent == null || !intent.hasExtra("childpage")) {
            return;
        }
        final int childPage = intent.getIntExtra("childpage", -1);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MainFragSelectEvent(childPage));
            }
        });
    }

    private static String tagOf(int page) {
        return "main_page_" + page;
    }

    private Fragment createFragment(int page) {
        switch (page) {
            case 1:
                return new ZYCourseHomeFragment();
            case 2:
                return new ZYLiveFragment();
            case 3:
                return new ZYPersonalFragment();
            case 4:
                Bundle extras = new Bundle();
                extras.putInt("ExamId", AppPreferences.getSelectGanxinquId());
                extras.putString("ExamName", AppPreferences.getSelectGanxinquName());
                return ZYTiKuTypeFragment.newInstance(extras);
            default:
                return new ZYMainFragment();
        }
    }

    /**
     * Shows the tab's fragment, creating it on first use, and hides the others. The fragments load
     * and refresh on their visible hint, so it follows the shown tab.
     */
    private void selectPage(int page) {
        if (tabGroup.getCheckedRadioButtonId() != TAB_IDS[page]) {
            // The check listener comes back here with the same page.
            tabGroup.check(TAB_IDS[page]);
            return;
        }
        if (page == currentPage) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != page && fragments[i] != null) {
                ft.hide(fragments[i]);
                fragments[i].setUserVisibleHint(false);
            }
        }
        if (page == 4 && fragments[4] != null
                && fragments[4].getArguments().getInt("ExamId") != AppPreferences.getSelectGanxinquId()) {
            // Another exam was chosen on the home tab since the bank tab was built: build it anew.
            ft.remove(fragments[4]);
            fragments[4] = null;
        }
        if (fragments[page] == null) {
            fragments[page] = createFragment(page);
            ft.add(R.id.main_container, fragments[page], tagOf(page));
        } else {
            ft.show(fragments[page]);
        }
        fragments[page].setUserVisibleHint(true);
        ft.commitAllowingStateLoss();
        currentPage = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                selectPage(i);
                return;
            }
        }
    }
}
