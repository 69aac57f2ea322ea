/*
 * Entry to a "Tencent lite" live room: sends the nickname, room id, signature and user id it is
 * given to the room entry of the live signal service and shows the room it entered, or why not.
 * Inside, the user can apply to the teacher to speak (the "apply" room command).
 */
package com.gartalor.online.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.contract.TencentLoginContract;
import com.gartalor.online.presenter.TencentLitePresenter;
import com.gartalor.online.utils.ToastUtils;
import com.gartalor.tencentlite.bean.BaseTencentLiteBean;
import com.gartalor.tencentlite.bean.TencentLiteApplyCallBean;
import com.gartalor.tencentlite.bean.TencentLiteInitBean;

public class TencentLiteEnterActivity extends BaseActivity implements TencentLoginContract.View2 {

    private TextView tvRoomState;
    private TextView tvApply;
    private TencentLiteInitBean room;

    @Override
    public int getLayoutId() {
        return R.layout.tencent_lite_enter_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        tvRoomState = findViewById(R.id.tv_tencent_room_state);
        tvApply = findViewById(R.id.tv_tencent_apply);
        final String roomId = getIntent().getStringExtra("roomId");
        final TencentLitePresenter presenter = new TencentLitePresenter(this);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.showDialog();
                presenter.requestTencentInit("apply", roomId, null, room.getTeacherId(), getIntent().getStringExtra("userId"), "1");
            }
        });
        if (!TextUtils.isEmpty(roomId)) {
            ((TextView) findViewById(R.id.tv_common_title)).setText("直播间 " + roomId);
        }
        loadingDialog.showDialog();
        presenter.requestTencentApply(getIntent().getStringExtra("nikeName"), roomId,
                getIntent().getStringExtra("sign"), getIntent().getStringExtra("userId"));
    }

    @Override
    public void showTencentInit(BaseTencentLiteBean<TencentLiteInitBean> data) {
        hideLoading();
        if (data == null || data.getCode() != 0) {
            showError(data == null ? null : data.getMsg());
            return;
        }
        room = data.getData();
        tvRoomState.setText(room.getRoomName() + "\n" + room.getTeacherName() + " · " + room.getOnlineCount() + "人在线");
        tvApply.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTencentApply(BaseTencentLiteBean<TencentLiteApplyCallBean> data, String tag) {
        hideLoading();
        if (data.getCode() != 0) {
            ToastUtils.showToast(this, data.getMsg());
            return;
        }
        tvApply.setEnabled(false);
        tvApply.setText("已申请连麦，前面还有" + (data.getData().getSeq() - 1) + "人");
    }

    // A failed entry is shown on the screen, not treated as an expired session.
    @Override
    public void showError(String msg) {
        hideLoading();
        tvRoomState.setText(TextUtils.isEmpty(msg) ? "进入直播间失败" : msg);
    }

    // The presenter calls only hideLoading, on the reply, to close the dialog opened above.
    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }
}
