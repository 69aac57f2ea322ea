/*
 * Stand-in for com.app.hubert.guide.core.Controller (not served by the registry): shows one
 * guide's pages over the activity, one after another; a tap anywhere moves to the next page and
 * the last tap removes the guide. The guide shows only while its label has been shown fewer than
 * showCounts times (counted in shared preferences), unless alwaysShow is set.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private static final String PREFS_NAME = "NewbieGuide";

    private final Builder builder;
    private final FrameLayout decorView;
    private View currentPage;
    private int currentIndex;

    Controller(Builder builder) {
        this.builder = builder;
        this.decorView = (FrameLayout) builder.activity.getWindow().getDecorView();
    }

    void show() {
        Activity activity = builder.activity;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int shown = prefs.getInt(builder.label, 0);
        if (!builder.alwaysShow && shown >= builder.showCounts) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage(int index) {
        currentIndex = index;
        GuidePage page = builder.guidePages.get(index);
        View pageView = page.createView(builder.activity);
        pageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex + 1 < builder.guidePages.size()) {
                    showPage(currentIndex + 1);
                } else {
                    remove();
                }
            }
        });
        if (currentPage != null) {
            decorView.removeView(currentPage);
        }
        decorView.addView(pageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentPage = pageView;
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(index);
        }
    }

    /** Takes the guide off the screen; does nothing once it is gone. */
    public void remove() {
        if (currentPage == null) {
            return;
        }
        decorView.removeView(currentPage);
        currentPage = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
