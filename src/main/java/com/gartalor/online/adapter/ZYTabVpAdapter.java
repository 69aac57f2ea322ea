/*
 * Pages a list of fragments under optional tab titles. Pages are state-saving; setFragments and
 * setTitles swap the lists, and notifyDataSetChanged then rebuilds every page.
 */
package com.gartalor.online.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Each page is fetched by index from whatever list is current. After setFragments followed by
 * notifyDataSetChanged, pages therefore come from the new list, and titles are matched to pages by
 * index alone.
 */
public class ZYTabVpAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;
    /**
     * True keeps every page that was created: destroyItem leaves it in place.
     */
    private boolean keepPages;

    public ZYTabVpAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        this(fm, fragments, titles, false);
    }

    public ZYTabVpAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, boolean keepPages) {
        // With this behavior the pager calls setUserVisibleHint on pages as they become current or
        // stop being current.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
        this.keepPages = keepPages;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, so a null list (count 0) never reaches
        // this call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives an empty tab label: with three fragments and titles {"A","B"},
        // position 2 gets "".
        if (titles == null || position >= titles.length) {
            return "";
        }
        return titles[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Answering POSITION_NONE for every page makes notifyDataSetChanged drop and re-create all
        // current pages instead of keeping them at their old index.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Skipping super means the fragment is neither removed from the manager nor has its state
        // saved.
        if (!keepPages) {
            super.destroyItem(container, position, object);
        }
    }
}
