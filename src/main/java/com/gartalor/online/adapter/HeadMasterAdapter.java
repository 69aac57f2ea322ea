/*
 * Binds a list of ZYMyBanZhuRenIfo records into swipeable cards. Each card shows name, phone, QQ,
 * WeiXin and an optional subject, and uses Glide to load the head image and the erweima image;
 * paths that are not absolute get AppPreferences.getBaseUrl() put in front. Item views go through
 * one shared SnapScaleHelper: it is told about each new view in onCreateViewHolder and about each
 * position before CommonAdapter's own binding runs convert. Taps on the image block and on the
 * evaluate button both go to one HeadMasterClickListener, set through
 * setmOnHeadMasterClickListener.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYMyBanZhuRenIfo;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.snaphelper.SnapScaleHelper;
import com.gartalor.online.utils.ListUtils;

import java.util.List;

public class HeadMasterAdapter extends CommonAdapter<ZYMyBanZhuRenIfo> {
    /**
     * Kept so the overridden onCreateViewHolder can inflate this layout itself.
     */
    private int layoutId;
    /**
     * One helper instance serves every item, so the padding and side-card widths set in the
     * constructor apply to all cards.
     */
    private SnapScaleHelper snapHelper = new SnapScaleHelper();

    public HeadMasterAdapter(Context context, List<ZYMyBanZhuRenIfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.layoutId = layoutId;
        // Both values are given in dp and turned into pixels with mContext: 1dp of page padding
        // and 8dp of the previous card left visible.
        snapHelper.setPagePadding(ListUtils.dp2px(mContext, 1.0F));
        snapHelper.setShowLeftCardWidth(ListUtils.dp2px(mContext, 8.0F));
    }

    @Override
    public void convert(final ViewHolder holder, final ZYMyBanZhuRenIfo item, int position) {
        holder.setText(R.id.tvTeacherName, item.getName());
        holder.setText(R.id.banzhuren_tel, item.getMobile());
        holder.setText(R.id.banzhuren_qq, item.getQQ());
        holder.setText(R.id.banzhuren_weixin, item.getWeiXin());

        // An empty subject hides the view. The text is only set when a subject exists, so a hidden
        // recycled view may still hold older text.
        holder.setVisible(R.id.tvTeacherSubject, !TextUtils.isEmpty(item.getKeMu()));

        if (!TextUtils.isEmpty(item.getKeMu())) {
            holder.setText(R.id.tvTeacherSubject, item.getKeMu());
        }

        if (!TextUtils.isEmpty(item.getHeadImage())) {
            String image = "";
            // Values that start with "http" are used as they are. Anything else is treated as
            // relative, so "/img/a.png" becomes getBaseUrl() + "/img/a.png".
            if (item.getHeadImage().startsWith("http")) {
                image = item.getHeadImage();
            } else {
                image = AppPreferences.getBaseUrl() + item.getHeadImage();
            }
            // The default teacher drawable is shown while loading and also if the load fails.
            Glide.with(mContext)
                    .load(image)
                    .placeholder(R.drawable.common_teacher_ic_default)
                    .error(R.drawable.common_teacher_ic_default)
                    .into((ImageView) holder.getView(R.id.personal_head_img));
        } else {
            ImageView headImg = holder.getView(R.id.personal_head_img);
            Glide.with(mContext).clear(headImg);
            headImg.setImageResource(R.drawable.common_teacher_ic_default);
        }
        String erweima = item.getErWeiMa();
        if (!TextUtils.isEmpty(erweima)) {
            String erweimaStr = "";
            if (erweima.startsWith("http")) {
                erweimaStr = erweima;
            } else {
                erweimaStr = AppPreferences.getBaseUrl() + erweima;
            }
            holder.getView(R.id.rl_erweima_imageview).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(erweimaStr).placeholder(R.drawable.erweima).error(R.drawable.erweima).into((ImageView) holder.getView(R.id.banzhuren_erweima_imageview));
        } else {
            // INVISIBLE, not GONE, keeps the block's space in the layout when there is no image.
            holder.getView(R.id.rl_erweima_imageview).setVisibility(View.INVISIBLE);
        }
        // Click handlers are set again on every bind. They look up the item at click time through
        // getBindingAdapterPosition, so a holder that has moved reports its current item, and a
        // removed holder (position -1) reports nothing.
        holder.getView(R.id.rl_erweima_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null && holder.getBindingAdapterPosition() >= 0) {
                    // Sends the WeiXin value, even though the tap lands on the image block.
                    clickListener.onContactClick(mDatas.get(holder.getBindingAdapterPosition()).getWeiXin());
                }
            }
        });

        holder.getView(R.id.tvEvalHeadMaster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null && holder.getBindingAdapterPosition() >= 0) {
                    clickListener.onEvaluateClick(mDatas.get(holder.getBindingAdapterPosition()));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The helper adjusts the item view for its position among getItemCount() items before the
        // parent binds the data.
        snapHelper.onBindItem(holder.itemView, position, getItemCount());
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(layoutId, parent, false);
        // The helper sees the new view against its parent RecyclerView before the view is wrapped
        // in the project's ViewHolder.
        snapHelper.onCreateItem(parent, view);
        return new ViewHolder(view);
    }

    public void setmOnHeadMasterClickListener(HeadMasterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private HeadMasterClickListener clickListener;


    /**
     * Callbacks for the two tappable areas of a card.
     */
    public interface HeadMasterClickListener {
        void onContactClick(String wxNumber);

        void onEvaluateClick(ZYMyBanZhuRenIfo item);
    }
}
