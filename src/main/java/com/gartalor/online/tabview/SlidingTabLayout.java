/*
 * Tab strip for a ViewPager: one tab per page, titled from the adapter's page titles or from the
 * titles passed in, with an indicator line under the current tab. Tapping a tab moves the pager,
 * and moving the pager highlights its tab and scrolls it into view.
 */
package com.gartalor.online.tabview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Listens to the bound pager for page changes and adapter swaps. currentTab and scrollOffset are
 * the state shared between these callbacks, updateTabStyles and onDraw, which places the indicator
 * from them.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
        ViewPager.OnAdapterChangeListener {

    /**
     * One TextView per tab, in pager order, so child index i is page i; click handlers,
     * scrollToCurrentTab and onDraw all rely on this.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /** Titles given by the caller; null means the adapter's page titles are used. */
    private String[] titles;
    /**
     * Highlighted position and the tab the indicator starts from; while dragging it holds the left
     * page of the pair being scrolled.
     */
    private int currentTab;
    /** Pager scroll between currentTab and the next one, 0..1, for the indicator position. */
    private float scrollOffset;

    /**
     * Colours are ARGB ints; the selected text colour defaults to the same red as the indicator.
     */
    private int indicatorColor = 0xFFF85959;
    /**
     * Field initializers run after the super constructor, so getResources() is available to dp()
     * and sp() here.
     */
    private float indicatorHeight = dp(2);
    /** 0 = as wide as the tab. */
    private float indicatorWidth = dp(20);
    private float textSize = sp(14);
    private float selectTextSize = sp(14);
    private int textSelectColor = 0xFFF85959;
    private int textUnselectColor = 0xFF666666;
    private int textBackground;
    private int textPaddingTB = (int) dp(4);
    private int tabPadding = (int) dp(10);
    /** When set, a new adapter on the bound pager rebuilds the tabs. */
    private boolean isResetLoad;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the row to at least the strip's width, so weighted tabs share the space when
        // they all fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and the indicator would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The row is this scroll view's only child, as HorizontalScrollView requires.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Tabs titled with the adapter's page titles; currentTab is selected.
     */
    public void setViewPager(ViewPager vp, int currentTab) {
        bind(vp, null, currentTab);
    }

    /**
     * Tabs titled with the given titles; the pager must already have its adapter.
     */
    public void setViewPager(ViewPager vp, String[] titles, int currentTab) {
        bind(vp, titles, currentTab);
    }

    /**
     * Gives the pager an adapter over the fragments, one tab per fragment titled from titles.
     */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa,
                             final ArrayList<Fragment> fragments, int currentTab) {
        // getTabCount uses titles.length once titles are given, so titles needs one entry per
        // fragment to keep tabs and pages aligned.
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        bind(vp, titles, currentTab);
    }

    public void setupWithViewPager(ViewPager vp, String[] titles, int currentTab) {
        bind(vp, titles, currentTab);
    }

    private void bind(ViewPager vp, String[] titles, int currentTab) {
        // Unhooks the previous pager so its scrolling no longer moves this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
        }
        viewPager = vp;
        this.titles = titles;
        vp.addOnPageChangeListener(this);
        vp.addOnAdapterChangeListener(this);
        // The tabs are built before selecting, because setCurrentTab styles and scrolls to
        // existing tab views.
        notifyDataSetChanged();
        setCurrentTab(currentTab);
    }

    /**
     * Rebuilds the tabs from the titles or the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch; their look comes only from updateTabStyles at the end.
        tabsContainer.removeAllViews();
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setText(getTitle(i));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only moves the pager; the highlight follows through
                    // onPageSelected.
                    if (viewPager != null && viewPager.getCurrentItem() != index) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // WRAP_CONTENT with weight 1 shares the spare width when the tabs fit; when they are
            // wider than the strip, it scrolls instead.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        if (viewPager != null) {
            // Keeps the highlight on the pager's real page after a rebuild.
            currentTab = viewPager.getCurrentItem();
        }
        scrollOffset = 0;
        updateTabStyles();
    }

    private CharSequence getTitle(int i) {
        if (titles != null) {
            return titles[i];
        }
        // Only reached with an adapter, since getTabCount returns 0 without one and the loop then
        // never runs.
        CharSequence title = viewPager.getAdapter().getPageTitle(i);
        return title == null ? "" : title;
    }

    public int getTabCount() {
        if (titles != null) {
            return titles.length;
        }
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Jumps without animation. The pager clamps the index, so the value is read back:
            // asking for 5 with 3 pages selects 2.
            viewPager.setCurrentItem(currentTab, false);
            this.currentTab = viewPager.getCurrentItem();
        }
        updateTabStyles();
        scrollToCurrentTab();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTextSize : textSize);
            tab.setPadding(tabPadding, textPaddingTB, tabPadding, textPaddingTB);
            // Zero means no drawable, so any earlier background is removed.
            if (textBackground != 0) {
                tab.setBackgroundResource(textBackground);
            } else {
                tab.setBackground(null);
            }
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        // Null when currentTab is out of range or no tabs are built yet.
        final View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // Posted so that it runs after layout, when the tab's left edge and width are measured.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab: with a 400 px strip and a tab at left 500, 100 wide, it scrolls
                // to 500 - 150 = 350, so the tab spans 150..250 on screen.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves the indicator towards the next tab by the pager's offset. With tab 0 at 0..100,
        // tab 1 at 100..250 and offset 0.5, it spans 50..175.
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // A fixed width is centred on the interpolated span; for the example above the centre is
        // 112.5.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        }
        indicatorPaint.setColor(indicatorColor);
        // Drawn as a strip of indicatorHeight along the bottom edge of the view.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only moves the indicator; text styles change when a page is selected.
        currentTab = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        scrollOffset = 0;
        updateTabStyles();
        scrollToCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Resyncs when the pager comes to rest on a page other than currentTab, which
        // onPageScrolled may have left on the left page of a pair.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null && currentTab != viewPager.getCurrentItem()) {
            onPageSelected(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager vp, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        // Caller titles are fixed, so only adapter-titled strips rebuild, and only when
        // isResetLoad is set.
        if (isResetLoad && titles == null) {
            notifyDataSetChanged();
        }
    }

    public void setIsResetLoad(boolean isResetLoad) {
        this.isResetLoad = isResetLoad;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /** In dp. */
    public void setIndicatorHeight(float indicatorHeight) {
        // Converted once here and stored in px, the unit onDraw uses.
        this.indicatorHeight = dp(indicatorHeight);
        invalidate();
    }

    /** In dp; 0 makes the indicator as wide as the tab. */
    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = dp(indicatorWidth);
        invalidate();
    }

    /** In sp. */
    public void setTextsize(int textsize) {
        // Stored in px, because updateTabStyles sets sizes with COMPLEX_UNIT_PX.
        this.textSize = sp(textsize);
        updateTabStyles();
    }

    /** In sp, for the selected tab. */
    public void setSelectTextsize(int selectTextsize) {
        this.selectTextSize = sp(selectTextsize);
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    /** Background drawable of every tab; 0 = none. */
    public void setTextBackGround(int textBackground) {
        this.textBackground = textBackground;
        updateTabStyles();
    }

    /** Top and bottom padding of a tab, in dp. */
    public void setTextPaddingTB(float textPaddingTB) {
        this.textPaddingTB = (int) dp(textPaddingTB);
        updateTabStyles();
    }

    /** Left and right padding of a tab, in dp. */
    public void setTabTruePadding(float tabPadding) {
        // Applied to the left and right of every tab on the next restyle, which this call
        // triggers.
        this.tabPadding = (int) dp(tabPadding);
        updateTabStyles();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
