/*
 * Pages a fixed list of fragments, kept by the fragment manager once created, under optional
 * titles given as an array: ZYTabVpCacheAdapter over the array's list view.
 */
package com.gartalor.online.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;

public class ZYTabAdapter extends ZYTabVpCacheAdapter {

    public ZYTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles == null ? null : Arrays.asList(titles));
    }
}
