/*
 * Feeds the Huabei instalment grid of OrderNewPayActivity: each cell shows the periods with the
 * amount and the fee of each period, and a tap chooses that option. An option without periods (the
 * screen's placeholders before the list arrives) cannot be chosen.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYOrderAliPayHuaBeiStageBeen;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;

import java.util.List;

public class ZYOrderAliPayHuaBeiStageRecyAdapter extends CommonAdapter<ZYOrderAliPayHuaBeiStageBeen> {

    /**
     * The chosen option itself, so a list refilled in place drops the choice instead of moving it
     * to whatever option now sits at the same index.
     */
    private ZYOrderAliPayHuaBeiStageBeen selectedStage;

    public ZYOrderAliPayHuaBeiStageRecyAdapter(Context context, List<ZYOrderAliPayHuaBeiStageBeen> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * The chosen option while it is still in the list, otherwise null.
     */
    public ZYOrderAliPayHuaBeiStageBeen getSelectedStage() {
        return selectedStage != null && mDatas.contains(selectedStage) ? selectedStage : null;
    }

    @Override
    protected void convert(ViewHolder holder, final ZYOrderAliPayHuaBeiStageBeen stage, int position) {
        if (TextUtils.isEmpty(stage.getFenQi())) {
            holder.setText(R.id.tv_huabei_stage, "");
            holder.setText(R.id.tv_huabei_stage_fee, "");
        } else {
            holder.setText(R.id.tv_huabei_stage, "¥" + stage.getMeiQiJinE() + " × " + stage.getFenQi() + "期");
            holder.setText(R.id.tv_huabei_stage_fee, "手续费¥" + stage.getShouXuFei() + "/期");
        }
        holder.itemView.setSelected(stage == getSelectedStage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(stage.getFenQi())) {
                    selectedStage = stage;
                    notifyDataSetChanged();
                }
            }
        });
    }
}
