/*
 * Lists teacher replies, each with its text and an optional horizontal strip of images. For each
 * bound reply, the image field is split into paths and given to a new
 * ZYLearningManagerDetailsImgRecyAdapter, with this adapter registered as its click listener. A
 * tapped image's path then flows through onImageClick to the ReplyClickListener set with
 * setRecyClickListener.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYLearningManagerDetailsBeen;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.StringUtils;

import java.util.ArrayList;

/**
 * Describe：学习管理详情
 */
public class ZYLearningManagerDetailsTeacherRecyAdapter
        extends CommonAdapter<ZYLearningManagerDetailsBeen.ZYLearningManagerDetailReplyListBeen>
        implements ZYLearningManagerDetailsImgRecyAdapter.ItemClickListener {
    private ReplyClickListener listener;

    public ZYLearningManagerDetailsTeacherRecyAdapter(Context context,
                                                      ArrayList<ZYLearningManagerDetailsBeen.ZYLearningManagerDetailReplyListBeen> items, int layoutId) {
        super(context, items, layoutId);
    }

    /**
     * Relays a thumbnail tap only when a listener exists and the path is non-empty; the nested
     * adapter already applies the same check before calling here.
     */
    @Override
    public void onImageClick(String imgUrl) {
        if (listener != null) {
            if (!TextUtils.isEmpty(imgUrl)) {
                listener.onReplyClick(imgUrl);
            }
        }
    }

    @Override
    public void convert(ViewHolder holder, ZYLearningManagerDetailsBeen.ZYLearningManagerDetailReplyListBeen item, int position) {

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recy_lm_details_teacher_img);
        if (!TextUtils.isEmpty(item.getReplyContent())) {
            holder.setText(R.id.tv_lm_details_teacher, item.getReplyContent());
        } else {
            holder.setText(R.id.tv_lm_details_teacher, "");
        }
        // Images arrive as one comma-separated string, so "a.jpg,b.jpg" becomes two thumbnails. A
        // new adapter and layout manager are attached on every bind that has images, replacing
        // whatever the recycled row held; otherwise the recycled row's adapter is cleared.
        if (!TextUtils.isEmpty(item.getImages())) {
            ArrayList<String> items = new ArrayList<>();
            items.addAll(StringUtils.split(item.getImages(), ","));
            ZYLearningManagerDetailsImgRecyAdapter adapter = new ZYLearningManagerDetailsImgRecyAdapter(mContext, items,
                    R.layout.recy_learnling_manager_submit_item);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setOnLMDetailsRecyClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Can be set before or after binding, since onImageClick reads it at tap time.
     */
    public void setRecyClickListener(ReplyClickListener listener) {
        this.listener = listener;
    }

    public interface ReplyClickListener {

        public void onReplyClick(String url);
    }
}
