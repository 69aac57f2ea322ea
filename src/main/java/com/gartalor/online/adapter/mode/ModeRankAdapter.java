/*
 * Binds the ranking list from fourth place onwards. Each row shows a rank computed from its
 * position, the user's name and avatar, the score and the time taken.
 */
package com.gartalor.online.adapter.mode;

import android.content.Context;
import android.widget.ImageView;

import com.gartalor.online.R;
import com.gartalor.online.been.ModeRankBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.glide.ImageLoader;

import java.util.ArrayList;

public class ModeRankAdapter extends CommonAdapter<ModeRankBean.ResultDataBean> {

    public ModeRankAdapter(Context context, ArrayList<ModeRankBean.ResultDataBean> rankList, int item_all_mode_rank) {
        super(context,rankList,item_all_mode_rank);
    }

    /**
     * The shown rank is the position plus four, so position 0 reads "4" and position 6 reads "10".
     * The list must therefore leave out the top three entries.
     */
    @Override
    public void convert(ViewHolder holder, ModeRankBean.ResultDataBean item, int position) {
        // 前三名单独展示，列表从第四名开始
        holder.setText(R.id.tvUserRank,"" + (4+position));
        holder.setText(R.id.tvUserNickname,item.getUserName());
        // The avatar comes from getTouXiangImg and is loaded into ivUserRank through the app's
        // ImageLoader wrapper, using the adapter's context.
        ImageLoader.loadImage(mContext,item.getTouXiangImg(),(ImageView)holder.getView(R.id.ivUserRank));
        // Concatenating with "" turns the score and time into text, so setText gets a string and
        // not a resource id.
        holder.setText(R.id.tvUserScore, ""+item.getFenShu());
        holder.setText(R.id.tvUserTime, ""+item.getYongShi());

    }
}
