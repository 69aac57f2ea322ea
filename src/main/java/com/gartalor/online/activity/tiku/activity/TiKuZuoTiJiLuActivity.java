/*
 * Hosts the practice-record (做题记录) list by picking one of two fragments from intent extras and
 * adding it into a container at init. When is_Gong_Kao is true, the SubjectId extra is copied into
 * a bundle for the GongKao record fragment. Otherwise the plain record fragment receives an empty
 * bundle. The back button, wired through the companion binding class, finishes the activity.
 */
package com.gartalor.online.activity.tiku.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.fragment.exam.ZYTiKuGongKaoRecordFragment;
import com.gartalor.online.fragment.exam.ZYTiKuRecordFragment;

/**
 * 做题记录页面
 */
public class TiKuZuoTiJiLuActivity extends BaseActivity {
    /**
     * Extra keys callers must use; subjectIdExtra is reused as the key inside the fragment's
     * bundle.
     */
    public static String isGongKaoExtra = "is_Gong_Kao";
    public static String subjectIdExtra = "SubjectId";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_ku_zuo_ti_ji_lu;
    }

    @Override
    public void init() {
        boolean isGongKao = getIntent().getBooleanExtra(isGongKaoExtra, false);
        // Absent extras fall back to false and 0, so a bare launch shows the plain record
        // fragment.
        int subjectId = getIntent().getIntExtra(subjectIdExtra, 0);

        Fragment fragment;

        if (isGongKao) {
            Bundle bundle = new Bundle();
            bundle.putInt(subjectIdExtra, subjectId);

            // 如果是公考项目
            fragment = ZYTiKuGongKaoRecordFragment.newInstance(bundle);
        } else {
            fragment = ZYTiKuRecordFragment.newInstance(new Bundle());
        }

        // The layout activity_ti_ku_zuo_ti_ji_lu must provide zuotijilu_container as the fragment
        // host.
        getSupportFragmentManager().beginTransaction().add(R.id.zuotijilu_container, fragment).commit();
    }

    /**
     * Only R.id.back is handled; other ids reach default and are ignored.
     */
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
