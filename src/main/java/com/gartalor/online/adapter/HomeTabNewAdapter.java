/*
 * Shows a row of home tabs built from parallel titles, imageUrls and types arrays, with icons
 * loaded from URLs by ImageLoader. Up to four tabs share the screen width evenly. Each item's type
 * decides whether it shows the arrow, and taps go by position to a HomeTabNewItemClickListener
 * through SingleClickListener.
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
import com.gartalor.online.throttle.SingleClickListener;
import com.gartalor.online.utils.glide.ImageLoader;

public class HomeTabNewAdapter extends RecyclerView.Adapter<HomeTabNewAdapter.Holder> {

    Context context;
    String[] titles;
    /**
     * Uses the same positions as titles; the count comes from titles only, so imageUrls and types
     * need at least that many entries.
     */
    String[] imageUrls;
    // type "12" shows the right arrow
    String[] types;

    public HomeTabNewAdapter(String[] titles, String[] imageUrls, String[] types, Context context) {
        this.titles = titles;
        this.imageUrls = imageUrls;
        this.types = types;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Null titles give zero items.
        return titles != null ? titles.length : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        ImageLoader.loadImage(context, imageUrls[position], holder.icon);
        holder.title.setText(titles[position]);
        // The width is split among at most four items. On 1080px, 2 titles give 540px each and 6
        // titles give 270px each, so items after the fourth lie past the screen edge. teachCount
        // is at least 1 here, because binding only happens when titles has entries.
        int teachCount = Math.min(titles.length, 4);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / teachCount,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params);

        holder.rightArrow.setVisibility("12".equals(types[position]) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (itemClickListener != null) {
                    // Reports the position captured when this item was bound.
                    itemClickListener.onItemClick(position);
                }

            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the XML's layout params are dropped, which is why onBindViewHolder
        // sets them.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_new_item, null));
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView unreadView;
        ImageView rightArrow;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageview);
            title = itemView.findViewById(R.id.textview);
            unreadView = itemView.findViewById(R.id.tv_unread_msg);
            rightArrow = itemView.findViewById(R.id.home_free_listen_right);
        }
    }

    private HomeTabNewItemClickListener itemClickListener;

    public void setOnItemClickListener(HomeTabNewItemClickListener t) {
        itemClickListener = t;
    }

    public interface HomeTabNewItemClickListener {
        void onItemClick(int position);
    }
}
