/*
 * Butter Knife binding for ZYTiKuTypeFragment: fills the mode banner, the question-bank list, the
 * refresh layout, the empty state and the last-practice views, and routes clicks on the last-play
 * link and the buy button to onClick. unbind clears the fields and the listeners once.
 */
package com.gartalor.online.fragment.exam;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.MyExpandableListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.bannerold.Banner;

/**
 * Binds the views of ZYTiKuTypeFragment from its inflated layout. The constructor assigns twelve
 * fragment fields by id and type, and adds debouncing click listeners to the buy button and the
 * last-play link; both listeners forward the clicked view to target.onClick. Those two clicked
 * views are kept here so that unbind can detach their listeners after it nulls the fields. target
 * also serves as the bound flag, so a second unbind throws.
 */
public class ZYTiKuTypeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ZYTiKuTypeFragment target;

  /**
   * Held only so unbind can clear its listener, because no field of the fragment refers to this
   * view.
   */
  private View viewClassLastPlay;

  private View viewToBugBut;

  @UiThread
  public ZYTiKuTypeFragment_ViewBinding(final ZYTiKuTypeFragment target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener.
    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field.
    target.modeBanner = Utils.findRequiredViewAsType(source, R.id.modeBanner, "field 'modeBanner'", Banner.class);
    target.choosetikuList = Utils.findRequiredViewAsType(source, R.id.choose_tiku_list, "field 'choosetikuList'", MyExpandableListView.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_swipe, "field 'freshLayout'", SmartRefreshLayout.class);
    target.tikuJingangRecy = Utils.findRequiredViewAsType(source, R.id.tiku_jingang_recy, "field 'tikuJingangRecy'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noData'", LinearLayout.class);
    target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataTextView'", TextView.class);
    // The buy button is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.to_bug_but, "field 'bugBut' and method 'onClick'");
    // castView checks the type of the view already found, so the lookup is not repeated.
    target.bugBut = Utils.castView(view, R.id.to_bug_but, "field 'bugBut'", Button.class);
    // Kept so unbind can remove the listener even after bugBut has been set to null on the
    // fragment.
    viewToBugBut = view;
    // DebouncingOnClickListener ignores a click that comes too soon after one it has passed on, so
    // a double tap on buy reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tikuKSCount = Utils.findRequiredViewAsType(source, R.id.tiku_kaoshi_count_text, "field 'tikuKSCount'", TextView.class);
    target.zhengqueLvView = Utils.findRequiredViewAsType(source, R.id.tiku_shichang_text, "field 'zhengqueLvView'", TextView.class);
    target.tikuLastPlay = Utils.findRequiredViewAsType(source, R.id.tiku_last_play, "field 'tikuLastPlay'", TextView.class);
    target.tikuLastTime = Utils.findRequiredViewAsType(source, R.id.tiku_last_time, "field 'tikuLastTime'", TextView.class);
    target.lastPlayLy = Utils.findRequiredViewAsType(source, R.id.tiku_last_play_layout, "field 'lastPlayLy'", RelativeLayout.class);
    // Only the click is bound here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.class_last_play, "method 'onClick'");
    viewClassLastPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuTypeFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's hold on the views. After this, any fragment code
    // that touches them would fail.
    target.modeBanner = null;
    target.choosetikuList = null;
    target.freshLayout = null;
    target.tikuJingangRecy = null;
    target.noData = null;
    target.noDataTextView = null;
    target.bugBut = null;
    target.tikuKSCount = null;
    target.zhengqueLvView = null;
    target.tikuLastPlay = null;
    target.tikuLastTime = null;
    target.lastPlayLy = null;

    // The listeners are removed so the views stop calling into the fragment, and then the held
    // views are released.
    viewClassLastPlay.setOnClickListener(null);
    viewClassLastPlay = null;
    viewToBugBut.setOnClickListener(null);
    viewToBugBut = null;
  }
}
