/*
 * Shows a two-option picker for the video player kernel, preloads the stored choice, and writes it
 * back only when the confirm view is tapped. init reads AppPreferences and sets both the icons'
 * selected state and useAliKernel. onViewClicked moves that pending choice between the two
 * options. On confirm it saves 2 for Ali or 1 otherwise, then shows a toast. Leaving through back
 * without confirming discards the pending choice.
 */
package com.gartalor.online.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.utils.ToastUtils;

public class ZYPlayerKernelSwitchActivity extends BaseActivity {
    @BindView(R.id.iv_player_kernel_switch_normal)
    ImageView ivPlayerKernelSwitchNormal;
    @BindView(R.id.iv_player_kernel_switch_ali)
    ImageView ivPlayerKernelSwitchAli;

    /**
     * Pending choice, mirrored by the icons' selected state; it reaches AppPreferences only when
     * the confirm view is tapped.
     */
    private boolean useAliKernel = false;

    @Override
    public void init() {
        // 1 = 普通内核, 2 = 阿里内核
        if (AppPreferences.getVideoPlayerKernel() == 1) {
            // Only a stored 1 selects the normal option; any other value, such as 2 or an
            // unexpected number, goes to the else branch and shows Ali as chosen.
            ivPlayerKernelSwitchNormal.setSelected(true);
            ivPlayerKernelSwitchAli.setSelected(false);
            useAliKernel = false;
        } else {
            ivPlayerKernelSwitchNormal.setSelected(false);
            ivPlayerKernelSwitchAli.setSelected(true);
            useAliKernel = true;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.player_kernel_switch_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the bound ids up in the window and throws if a required view is
        // missing.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.player_kernel_switch_back, R.id.tv_player_kernel_switch, R.id.iv_player_kernel_switch_normal, R.id.lin_player_kernel_normal, R.id.lin_player_kernel_ali, R.id.iv_player_kernel_switch_ali})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping either the row or the icon only moves the pending selection; nothing is
            // saved yet.
            case R.id.lin_player_kernel_ali:
            case R.id.iv_player_kernel_switch_ali:
                ivPlayerKernelSwitchNormal.setSelected(false);
                ivPlayerKernelSwitchAli.setSelected(true);
                useAliKernel = true;
                break;
            case R.id.lin_player_kernel_normal:
            case R.id.iv_player_kernel_switch_normal:
                ivPlayerKernelSwitchNormal.setSelected(true);
                ivPlayerKernelSwitchAli.setSelected(false);
                useAliKernel = false;
                break;
            case R.id.player_kernel_switch_back:
                onBackPressed();
                break;
            case R.id.tv_player_kernel_switch:
                // Persists the pending flag: true saves 2 and false saves 1, the same codes init
                // reads back.
                if (useAliKernel) {
                    AppPreferences.setVideoPlayerKernel(2);
                } else {
                    AppPreferences.setVideoPlayerKernel(1);
                }
                ToastUtils.show(getApplicationContext(), getResources().getString(R.string.player_kernel_switch_success));
                break;
            default:
                break;
        }

    }
}
