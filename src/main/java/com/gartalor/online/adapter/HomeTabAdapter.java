/*
 * Shows a row of home-screen tabs built from parallel titles and icons arrays, each item one third
 * of the screen wide. The last tab carries a badge with unreadText when that text is not empty;
 * setUnreadText replaces the text and redraws every item. Taps are passed by position to a
 * HomeTabItemClickListener through SingleClickListener, and newStyle decides which item layout is
 * inflated.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.Holder> {

    private Context context;
    String[] titles;
    /**
     * Uses the same positions as titles, so it needs at least as many entries; the item count
     * comes from titles alone.
     */
    int[] icons;
    boolean newStyle;

    public HomeTabAdapter(Context context, String[] titles, int[] icons, boolean newStyle, String unReadText) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.newStyle = newStyle;
        this.unreadText = unReadText;
    }

    @Override
    public int getItemCount() {
        // A null titles array gives an empty list.
        return titles != null ? titles.length : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);
        // Only the last position can show the badge. With 6 titles, position 5 shows unreadText
        // and positions 0 to 4 are set INVISIBLE, which also clears a badge left on a recycled
        // view.
        if (position == (getItemCount() - 1) && !TextUtils.isEmpty(unreadText)) {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(unreadText);
        } else {
            holder.unreadView.setVisibility(View.INVISIBLE);
        }
        // findViewById returns null when the inflated layout lacks the id, hence the check. The
        // arrow shows only on the tab whose title equals the shiting_title string.
        if (holder.rightArrow != null) {
            holder.rightArrow.setVisibility(TextUtils.equals(titles[position], context.getString(R.string.shiting_title)) ? View.VISIBLE : View.GONE);
        }
        // Width is always screenWidth/3, whatever the count. On 1080px each tab is 360px wide, so
        // tabs past the third reach beyond the screen width.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params);
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (itemClickListener != null) {
                    // The position passed is the one captured when this item was bound.
                    itemClickListener.onTabItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (newStyle) {
            // With a null root, layout params from the XML root are not applied; onBindViewHolder
            // sets them itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_new_item, null));
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_item, null));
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

    /**
     * Badge text for the last tab; null or empty hides the badge.
     */
    private String unreadText;

    public void setUnreadText(String unreadText) {
        this.unreadText = unreadText;
        notifyDataSetChanged();
    }

    private HomeTabItemClickListener itemClickListener;

    public void setOnItemClickListener(HomeTabItemClickListener t) {
        itemClickListener = t;
    }

    public interface HomeTabItemClickListener {
        void onTabItemClick(int position);
    }
}
