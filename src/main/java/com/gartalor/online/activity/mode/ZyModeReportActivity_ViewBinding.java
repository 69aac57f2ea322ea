/*
 * Connects ZyModeReportActivity to its layout. The constructor finds each required view under the
 * root and assigns it to the activity's matching field. It then attaches a debounced listener to
 * the back, all-answers and wrong-answers buttons, each forwarding to the single onClick that
 * switches on the view id. unbind nulls the fields, removes the three listeners and clears target,
 * and throws if the binding was already cleared. tvLookRank is bound here only as a field, because
 * the activity installs its click handler itself.
 */
package com.gartalor.online.activity.mode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class ZyModeReportActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; the null check in unbind relies on this.
     */
    private ZyModeReportActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View ivBackView;
    private View tvLookAllParsView;
    private View tvLookErrorParsView;

    @UiThread
    public ZyModeReportActivity_ViewBinding(ZyModeReportActivity target) {
        // The decor view covers the whole window, so this works only after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZyModeReportActivity_ViewBinding(final ZyModeReportActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup throws if the id is missing or the view has another class; the quoted text
        // names the field in that error.
        target.tvModeTitle = Utils.findRequiredViewAsType(source, R.id.tvModeTitle, "field 'tvModeTitle'", TextView.class);
        target.tvModeReportTotalScore = Utils.findRequiredViewAsType(source, R.id.tvModeReportTotalScore, "field 'tvModeReportTotalScore'", TextView.class);
        target.rvSubjectList = Utils.findRequiredViewAsType(source, R.id.rvSubjectList, "field 'rvSubjectList'", RecyclerView.class);
        target.tvJoinPeople = Utils.findRequiredViewAsType(source, R.id.tvJoinPeople, "field 'tvJoinPeople'", TextView.class);
        target.tvModeTime = Utils.findRequiredViewAsType(source, R.id.tvModeTime, "field 'tvModeTime'", TextView.class);
        target.tvScoreType = Utils.findRequiredViewAsType(source, R.id.tvScoreType, "field 'tvScoreType'", TextView.class);
        target.tvBeyondPeople = Utils.findRequiredViewAsType(source, R.id.tvBeyondPeople, "field 'tvBeyondPeople'", TextView.class);
        target.llLookJieXi = Utils.findRequiredViewAsType(source, R.id.llLookJieXi, "field 'llLookJieXi'", LinearLayout.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        target.tvAverageScore = Utils.findRequiredViewAsType(source, R.id.tvAverageScore, "field 'tvAverageScore'", TextView.class);
        target.tvHighScore = Utils.findRequiredViewAsType(source, R.id.tvHighScore, "field 'tvHighScore'", TextView.class);
        target.tvHighTitle = Utils.findRequiredViewAsType(source, R.id.tvHighTitle, "field 'tvHighTitle'", TextView.class);
        target.tvAverageTitle = Utils.findRequiredViewAsType(source, R.id.tvAverageTitle, "field 'tvAverageTitle'", TextView.class);
        target.tvLookRank = Utils.findRequiredViewAsType(source, R.id.tvLookRank, "field 'tvLookRank'", TextView.class);
        // All three buttons share target.onClick, which tells them apart by getId, so a new button
        // needs both a listener here and a case in that switch.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLookAllPars, "method 'onClick'");
        tvLookAllParsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLookErrorPars, "method 'onClick'");
        tvLookErrorParsView = view;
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
        ZyModeReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field resets means the binding counts as unbound from here
        // on, and any later call fails the check above.
        this.target = null;

        target.tvModeTitle = null;
        target.tvModeReportTotalScore = null;
        target.rvSubjectList = null;
        target.tvJoinPeople = null;
        target.tvModeTime = null;
        target.tvScoreType = null;
        target.tvBeyondPeople = null;
        target.llLookJieXi = null;
        target.multipleStatusView = null;
        target.tvAverageScore = null;
        target.tvHighScore = null;
        target.tvHighTitle = null;
        target.tvAverageTitle = null;
        target.tvLookRank = null;

        // Removing the listeners drops the anonymous listeners' references to the activity that
        // these views would otherwise keep.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvLookAllParsView.setOnClickListener(null);
        tvLookAllParsView = null;
        tvLookErrorParsView.setOnClickListener(null);
        tvLookErrorParsView = null;
    }
}
