/*
 * Binds ZYLivePageFragment to its layout. The constructor assigns the ViewPager field and attaches
 * a debounced listener to each of the three tab buttons, and every listener forwards to the
 * fragment's onClick, which switches on the view id. Each button is kept in its own field so that
 * unbind can detach exactly the listeners it attached. unbind clears the pager field and all three
 * listeners; a second call throws IllegalStateException because target is already null.
 */
package com.gartalor.online.fragment.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYLivePageFragment_ViewBinding implements Unbinder {
  private ZYLivePageFragment target;

  private View viewExclusiveLive;

  private View viewPublicLive;

  private View viewLivePlayback;

  @UiThread
  public ZYLivePageFragment_ViewBinding(final ZYLivePageFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // All three listeners call the same onClick, so adding a button also means adding its id to
    // the fragment's switch.
    viewExclusiveLive = Utils.findRequiredView(source, R.id.exclusive_live, "method 'onClick'");
    viewExclusiveLive.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewPublicLive = Utils.findRequiredView(source, R.id.public_live, "method 'onClick'");
    viewPublicLive.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewLivePlayback = Utils.findRequiredView(source, R.id.live_playback, "method 'onClick'");
    viewLivePlayback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYLivePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated call fails at the check
    // above.
    this.target = null;

    target.mViewPager = null;

    viewExclusiveLive.setOnClickListener(null);
    viewExclusiveLive = null;
    viewPublicLive.setOnClickListener(null);
    viewPublicLive = null;
    viewLivePlayback.setOnClickListener(null);
    viewLivePlayback = null;
  }
}
