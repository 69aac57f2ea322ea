/*
 * Entry to a "Tencent lite" live room: sends the nickname, room id, signature and user id it is
 * given to the room entry of the live signal service and shows whether the room was entered.
 */
package com.gartalor.online.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.contract.TencentLoginContract;
import com.gartalor.online.presenter.TencentLitePresenter;
import com.gartalor.tencentlite.bean.BaseTencentLiteBean;
import com.gartalor.tencentlite.bean.TencentLiteApplyCallBean;
import com.gartalor.tencentlite.bean.TencentLiteInitBean;

public class TencentLiteEnterActivity extends BaseActivity implements TencentLoginContract.View2 {

    private TextView tvRoomState;

    @Override
    public int getLayoutId() {
        return R.layout.tencent_lite_enter_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        tvRoomState = findViewById(R.id.tv_tencent_room_state);
        String roomId = getIntent().getStringExtra("roomId");
        if (!TextUtils.isEmpty(roomId)) {
            ((TextView) findViewById(R.id.tv_common_title)).setText("直播间 " + roomId);
        }
        loadingDialog.showDialog();
        new TencentLitePresenter(this).requestTencentApply(getIntent().getStringExtra("nikeName"), roomId,
                getIntent().getStringExtra("sign"), getIntent().getStringExtra("userId"));
    }

    @Override
    public void showTencentInit(BaseTencentLiteBean<TencentLiteInitBean> data) {
        hideLoading();
        tvRoomState.setText(data == null ? "进入直播间失败" : "已进入直播间");
    }

    @Override
    public void showTencentApply(BaseTencentLiteBean<TencentLiteApplyCallBean> data, String tag) {
    }

    // A failed entry is shown on the screen, not treated as an expired session.
    @Override
    public void showError(String msg) {
        tvRoomState.setText(TextUtils.isEmpty(msg) ? "进入直播间失败" : msg);
    }

    // The presenter calls only hideLoading, on the reply, to close the dialog opened above.
    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }
}
