/*
 * The live tab of the home page, shown when the server flags the user's current live class for
 * the home page: its picture, name, teacher and audience, and a button into the live room
 * (ZYFullliveActivity, with the extras ZYSettingActivity's live row passes) while it is on.
 */
package com.gartalor.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYFullliveActivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYLiveActive;
import com.gartalor.online.utils.glide.ImageLoader;

public class ZYLiveActiveFragment extends BaseFragment {

    private static final String KEY_LIVE_ACTIVE = "key_live_active";

    /**
     * Null when the tab was built before the live data arrived; the page then stays empty.
     */
    private ZYLiveActive liveActive;

    public static Fragment newInstance(ZYLiveActive liveActive) {
        ZYLiveActiveFragment fragment = new ZYLiveActiveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_LIVE_ACTIVE, liveActive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveActive = (ZYLiveActive) getArguments().getSerializable(KEY_LIVE_ACTIVE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_active;
    }

    @Override
    public void initViews() {
        ImageView banner = rootView.findViewById(R.id.live_active_banner);
        TextView title = rootView.findViewById(R.id.live_active_title);
        TextView teacher = rootView.findViewById(R.id.live_active_teacher);
        TextView count = rootView.findViewById(R.id.live_active_count);
        TextView enter = rootView.findViewById(R.id.live_active_enter);
        // The banner showLiveActivity cached, also when this tab was built before the data.
        String bannerUrl = liveActive != null ? liveActive.getLinShiLunBoTu() : AppPreferences.getLiveBanner();
        if (!TextUtils.isEmpty(bannerUrl)) {
            ImageLoader.display(context, bannerUrl, banner);
        }
        if (liveActive == null) {
            enter.setVisibility(View.GONE);
            return;
        }
        title.setText(liveActive.getLiveClaaName());
        teacher.setText("主讲：" + (liveActive.getZhiBoLaoShi() == null ? "" : liveActive.getZhiBoLaoShi()));
        count.setText(liveActive.getRenShu() + "人");
        // YouMeiYouZB 1 means the class is on now.
        if (liveActive.getYouMeiYouZB() == 1) {
            enter.setText("进入直播");
            enter.setEnabled(true);
        } else {
            enter.setText("直播未开始");
            enter.setEnabled(false);
        }
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFullLive();
            }
        });
    }

    //全屏直播参数设置
    private void startFullLive() {
        Intent intent = new Intent(context, ZYFullliveActivity.class);
        intent.putExtra("Code", liveActive.getCode());
        intent.putExtra("Domain", liveActive.getDomain());
        intent.putExtra("Num", liveActive.getNum());
        intent.putExtra("ServiceType", liveActive.getServiceType());
        intent.putExtra("UserName", liveActive.getUserName());
        intent.putExtra("title", liveActive.getLiveClaaName());
        intent.putExtra("TableId", liveActive.getZhiBoTableId());
        intent.putExtra("renShu", liveActive.getRenShu());
        intent.putExtra("zhiBoLaoShi", liveActive.getZhiBoLaoShi());
        intent.putExtra("liveClassName", liveActive.getLiveClaaName());
        intent.putExtra("renderMode", liveActive.getSheBei());
        startActivity(intent);
    }
}
