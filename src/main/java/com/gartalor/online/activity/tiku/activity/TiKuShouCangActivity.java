/*
 * Hosts the favourites (收藏) list by choosing one of two fragments from intent extras and adding it
 * to a container during init. With is_Gong_Kao true, the subject id is forwarded in a bundle to
 * the GongKao fragment. Otherwise the other fragment gets an empty bundle and the subject id is
 * ignored. The back view, wired by the companion binding class, closes the screen.
 */
package com.gartalor.online.activity.tiku.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.fragment.exam.ZYTiKuGongKaoShouCangFragment;
import com.gartalor.online.fragment.exam.ZYTiKuShouCangFragment;

/**
 * 收藏页面
 */
public class TiKuShouCangActivity extends BaseActivity {
    /**
     * Intent extra keys that callers must use exactly; subjectIdExtra is also the key inside the
     * bundle handed to the GongKao fragment.
     */
    public static String isGongKaoExtra = "is_Gong_Kao";
    public static String subjectIdExtra = "SubjectId";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_ku_shou_cang;
    }

    @Override
    public void init() {
        boolean isGongKao = getIntent().getBooleanExtra(isGongKaoExtra, false);
        // Missing extras default to false and 0, so a launch without extras shows the non-GongKao
        // fragment.
        int subjectId = getIntent().getIntExtra(subjectIdExtra, 0);
        Fragment fragment;
        if (isGongKao) {
            Bundle bundle = new Bundle();
            bundle.putInt(subjectIdExtra, subjectId);
            fragment = ZYTiKuGongKaoShouCangFragment.newInstance(bundle);
        } else {
            fragment = ZYTiKuShouCangFragment.newInstance(new Bundle());
        }
        // The layout activity_ti_ku_shou_cang must contain shitisoucang_container for this add to
        // succeed.
        getSupportFragmentManager().beginTransaction().add(R.id.shitisoucang_container, fragment).commit();
    }

    /**
     * Only the back view is bound, so any other id falls to default and does nothing.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
