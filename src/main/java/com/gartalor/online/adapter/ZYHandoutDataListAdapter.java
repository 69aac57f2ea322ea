/*
 * Binds the handouts of one class in ZYCourseFragment: name, type and a download check shown in
 * select mode. A row tap posts an open request to the fragment's handler; check taps keep the
 * selected handout ids (handout id and class id joined, the local record key) and report their count.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.gartalor.online.R;
import com.gartalor.online.been.HandoutDataBeen;
import com.gartalor.online.fragment.ZYCourseFragment;
import com.gartalor.online.provider.HandoutRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZYHandoutDataListAdapter extends CommonAdapter<HandoutDataBeen> {

    private Handler messageHandler;
    private OnHandoutDownSelectListener downSelectListener;
    /**
     * Shows the download checks; the host calls it setAllSelected.
     */
    private boolean selectMode;
    private ArrayList<Long> selectedHandoutIds = new ArrayList<>();

    public ZYHandoutDataListAdapter(Context context, int layoutId, List<HandoutDataBeen> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final HandoutDataBeen handout, final int position) {
        holder.setText(R.id.handout_list_item_name, handout.getHandoutName());
        holder.setText(R.id.handout_list_item_type, handout.getTypeName());

        // The same joined key as ZYCourseFragment.saveHandout, e.g. handout 12 of class 345 is 12345.
        final long id = Long.parseLong(handout.getHandoutID() + String.valueOf(handout.getClassID()));
        HandoutRecord local = LocalDataDao.getHandoutById(mContext, id);
        final boolean selectable = local != null && local.isDown != 5;
        final ImageView ivCheck = holder.getView(R.id.handout_list_item_check);
        ivCheck.setVisibility(selectMode && selectable ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(selectedHandoutIds.contains(id)
                ? R.mipmap.course_down_select : R.mipmap.course_down_un_select);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedHandoutIds.remove((Long) id)) {
                    selectedHandoutIds.add(id);
                }
                notifyItemChanged(position);
                if (downSelectListener != null)
                    downSelectListener.onDownloadSelect(selectedHandoutIds.size());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode && selectable) {
                    ivCheck.performClick();
                } else if (messageHandler != null) {
                    // The reader opens the downloaded file when there is one, else this address.
                    Message msg = messageHandler.obtainMessage();
                    msg.what = ZYCourseFragment.MSG_OPEN_HANDOUT;
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putLong("lm_appointment_id", id);
                    bundle.putString("handout_webview_url", handout.getDownloadUrl());
                    msg.setData(bundle);
                    messageHandler.sendMessage(msg);
                }
            }
        });
    }

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setOnHandoutDownSelectListener(OnHandoutDownSelectListener listener) {
        this.downSelectListener = listener;
    }

    /**
     * Turns select mode on or off. Turning it on starts from an empty selection; turning it off
     * keeps the selection, which the host may still read for the download.
     */
    public void setAllSelected(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            selectedHandoutIds.clear();
            if (downSelectListener != null)
                downSelectListener.onDownloadSelect(0);
        }
    }

    /**
     * Copies the host's selectable handout ids into the selection when selectAll is true and
     * empties it otherwise; the caller redraws.
     */
    public void selectHandouts(ArrayList<Long> handoutIds, boolean selectAll) {
        selectedHandoutIds.clear();
        if (selectAll)
            selectedHandoutIds.addAll(handoutIds);
        if (downSelectListener != null)
            downSelectListener.onDownloadSelect(selectedHandoutIds.size());
    }

    public ArrayList<Long> getSelectedHandoutIds() {
        return selectedHandoutIds;
    }

    /**
     * onDownloadSelect gets the number of selected handouts.
     */
    public interface OnHandoutDownSelectListener {
        void onDownloadSelect(int count);
    }
}
