/*
 * Shows feature buttons from two parallel resource arrays, one of string ids and one of drawable
 * ids, read at the same position. Each bind sizes the item to an equal share of the screen width
 * and sets its title and icon. Taps go to the listener set through setOnItemClickListener.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.utils.DensityUtils;

/**
 * 金刚区域功能按钮
 */
public class TiKuJinGangAdapter extends RecyclerView.Adapter<TiKuJinGangAdapter.Holder> {
    private Context context;
    private int[] textIds;
    /**
     * Must be at least as long as textIds, whose length alone sets the item count.
     */
    private int[] iconIds;
    private OnItemClickListener itemClickListener;

    public TiKuJinGangAdapter(Context context, int[] textIds, int[] iconIds) {
        this.context = context;
        this.textIds = textIds;
        this.iconIds = iconIds;
    }

    @Override
    public int getItemCount() {
        return textIds != null ? textIds.length : 0;
    }

    public int[] getTextIds() {
        return textIds;
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Binding only runs when textIds has items, so cols is between 1 and 4.
        int cols = (textIds.length > 4) ? 4 : textIds.length;
        /*RecyclerView 中 item 的宽 = 屏幕宽 - 2个 item 之间的间距 （ margin ） - recycleview 的左边距  - recycleview 的右边距  / 列数*/
        int itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, (textIds.length > 4) ? 60 : 30)) / cols);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        holder.itemView.setLayoutParams(layoutParams);
        holder.title.setText(textIds[position]);
        holder.icon.setImageResource(iconIds[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at this bind, which stays fixed until the row is
                // rebound.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, which is why
        // onBindViewHolder sets its own params each time.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tiku_jingang_item, null));
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageview);
            title = itemView.findViewById(R.id.textview);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
