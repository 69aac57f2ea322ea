/*
 * Wires a ZYModeRankActivity to its layout. The two-argument constructor looks up every required
 * view under a root view and stores it in the activity's matching field. It also puts a debounced
 * click listener on the back button that forwards to the activity's onClick. unbind reverses this
 * by nulling each field and detaching the listener. It may run only once per binding, because a
 * second call finds target already null and throws.
 */
package com.gartalor.online.activity.mode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;

public class ZYModeRankActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null is what marks this binding as cleared.
     */
    private ZYModeRankActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back button.
     */
    private View ivBackView;

    @UiThread
    public ZYModeRankActivity_ViewBinding(ZYModeRankActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZYModeRankActivity_ViewBinding(final ZYModeRankActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.ivFirst = Utils.findRequiredViewAsType(source, R.id.ivFirst, "field 'ivFirst'", ImageView.class);
        target.tvFirstNickname = Utils.findRequiredViewAsType(source, R.id.tvFirstNickname, "field 'tvFirstNickname'", TextView.class);
        target.tvFirstScore = Utils.findRequiredViewAsType(source, R.id.tvFirstScore, "field 'tvFirstScore'", TextView.class);
        target.tvFirstTime = Utils.findRequiredViewAsType(source, R.id.tvFirstTime, "field 'tvFirstTime'", TextView.class);
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.ivTwo, "field 'ivTwo'", ImageView.class);
        target.tvTwoNickname = Utils.findRequiredViewAsType(source, R.id.tvTwoNickname, "field 'tvTwoNickname'", TextView.class);
        target.tvTwoScore = Utils.findRequiredViewAsType(source, R.id.tvTwoScore, "field 'tvTwoScore'", TextView.class);
        target.tvTwoTime = Utils.findRequiredViewAsType(source, R.id.tvTwoTime, "field 'tvTwoTime'", TextView.class);
        target.ivThree = Utils.findRequiredViewAsType(source, R.id.ivThree, "field 'ivThree'", ImageView.class);
        target.tvThreeNickname = Utils.findRequiredViewAsType(source, R.id.tvThreeNickname, "field 'tvThreeNickname'", TextView.class);
        target.tvThreeScore = Utils.findRequiredViewAsType(source, R.id.tvThreeScore, "field 'tvThreeScore'", TextView.class);
        target.tvThreeTime = Utils.findRequiredViewAsType(source, R.id.tvThreeTime, "field 'tvThreeTime'", TextView.class);
        target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tvMyRank, "field 'tvMyRank'", TextView.class);
        // The field ivUserHead is filled from the view with id ivMyRank, so renaming either side
        // must keep this pairing intact.
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivMyRank, "field 'ivUserHead'", ImageView.class);
        target.tvMyNickname = Utils.findRequiredViewAsType(source, R.id.tvMyNickname, "field 'tvMyNickname'", TextView.class);
        target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tvMyScore, "field 'tvMyScore'", TextView.class);
        target.tvMyTime = Utils.findRequiredViewAsType(source, R.id.tvMyTime, "field 'tvMyTime'", TextView.class);
        target.rvModeRank = Utils.findRequiredViewAsType(source, R.id.rvModeRank, "field 'rvModeRank'", RecyclerView.class);
        target.llMyRank = Utils.findRequiredViewAsType(source, R.id.llMyRank, "field 'llMyRank'", LinearLayout.class);
        target.refreshModeRank = Utils.findRequiredViewAsType(source, R.id.refreshModeRank, "field 'refreshModeRank'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        // The debouncing listener ignores clicks arriving before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYModeRankActivity target = this.target;
        // A repeat unbind fails here instead of touching fields that were already reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFirst = null;
        target.tvFirstNickname = null;
        target.tvFirstScore = null;
        target.tvFirstTime = null;
        target.ivTwo = null;
        target.tvTwoNickname = null;
        target.tvTwoScore = null;
        target.tvTwoTime = null;
        target.ivThree = null;
        target.tvThreeNickname = null;
        target.tvThreeScore = null;
        target.tvThreeTime = null;
        target.tvMyRank = null;
        target.ivUserHead = null;
        target.tvMyNickname = null;
        target.tvMyScore = null;
        target.tvMyTime = null;
        target.rvModeRank = null;
        target.llMyRank = null;
        target.refreshModeRank = null;

        // Detaching the listener drops the anonymous listener's reference to the activity, which
        // the back button would otherwise keep.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
