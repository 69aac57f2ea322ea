/*
 * Binds the lessons of one class in ZYCourseFragment: name, last play time over the length, and a
 * download check shown in select mode. A row tap posts a play request to the fragment's handler;
 * check taps keep three parallel lists (lesson id, closeDown, isAllow) and report their size.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYCourse;
import com.gartalor.online.fragment.ZYCourseFragment;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.ListUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZYCourseDataListAdapter extends CommonAdapter<ZYCourse.ResultDataBean.LessonListBean> {

    private Handler messageHandler;
    private OnCourseDownSelectListener downSelectListener;
    /**
     * An expired class plays nothing and selects nothing; taps report showExpireTip instead.
     */
    private boolean expired;
    /**
     * Shows the download checks; the host calls it setAllSelected.
     */
    private boolean selectMode;
    /**
     * Index i of the three lists belongs to the same lesson.
     */
    private ArrayList<Integer> selectedLessonIds = new ArrayList<>();
    private ArrayList<Integer> closeDownFlags = new ArrayList<>();
    private ArrayList<Integer> allowFlags = new ArrayList<>();

    public ZYCourseDataListAdapter(Context context, int layoutId, List<ZYCourse.ResultDataBean.LessonListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ZYCourse.ResultDataBean.LessonListBean lesson, final int position) {
        holder.setText(R.id.course_list_item_name, lesson.getLessonName());
        holder.setText(R.id.course_list_item_total_time, "/" + ListUtils.formatDuration(lesson.getShiChang()));
        // Written on every bind, so a recycled row does not keep another lesson's play time.
        holder.setTextColor(R.id.course_list_item_last_play, 0xFFA8A5A5);
        holder.setText(R.id.course_list_item_last_play, "00:00:00");
        if (lesson.getPlayPosition() > 1000) {
            holder.setTextColor(R.id.course_list_item_last_play, 0xFFF85959);
            holder.setText(R.id.course_list_item_last_play, ListUtils.formatPlayTime(lesson.getPlayPosition()));
        }
        ((TextView) holder.getView(R.id.course_list_item_name)).setTextColor(expired ? 0xFFA8A5A5 : 0xFF242323);

        // As in the fragment, a local download state of 5 keeps the lesson out of the selection.
        ChooseClassData local = LocalDataDao.getLessonById(mContext, lesson.getLessonId());
        final boolean selectable = local == null || local.isDown != 5;
        final ImageView ivCheck = holder.getView(R.id.course_list_item_check);
        ivCheck.setVisibility(selectMode && selectable ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(selectedLessonIds.contains(lesson.getLessonId())
                ? R.mipmap.course_down_select : R.mipmap.course_down_un_select);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expired) {
                    if (downSelectListener != null)
                        downSelectListener.showExpireTip(true);
                    return;
                }
                int index = selectedLessonIds.indexOf(lesson.getLessonId());
                if (index >= 0) {
                    selectedLessonIds.remove(index);
                    closeDownFlags.remove(index);
                    allowFlags.remove(index);
                } else {
                    selectedLessonIds.add(lesson.getLessonId());
                    closeDownFlags.add(lesson.getCloseDown());
                    allowFlags.add(lesson.getIsAllow());
                }
                notifyItemChanged(position);
                if (downSelectListener != null)
                    downSelectListener.onDownloadPosition(selectedLessonIds.size());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode && selectable) {
                    ivCheck.performClick();
                } else if (expired) {
                    if (downSelectListener != null)
                        downSelectListener.showExpireTip(false);
                } else if (messageHandler != null) {
                    Message msg = messageHandler.obtainMessage();
                    msg.what = ZYCourseFragment.MSG_PLAY_LESSON;
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    msg.setData(bundle);
                    messageHandler.sendMessage(msg);
                }
            }
        });
    }

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setOnCourseDownSelectListener(OnCourseDownSelectListener listener) {
        this.downSelectListener = listener;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * Turns select mode on or off. Turning it on starts from an empty selection; turning it off
     * keeps the selection, which the host may still read for the download.
     */
    public void setAllSelected(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            selectedLessonIds.clear();
            closeDownFlags.clear();
            allowFlags.clear();
            if (downSelectListener != null)
                downSelectListener.onDownloadPosition(0);
        }
    }

    /**
     * Copies the host's selectable lessons into the selection when selectAll is true and empties
     * it otherwise; the caller redraws.
     */
    public void selectLessons(ArrayList<Integer> lessonIds, ArrayList<Integer> closeDowns,
                              ArrayList<Integer> allows, boolean selectAll) {
        selectedLessonIds.clear();
        closeDownFlags.clear();
        allowFlags.clear();
        if (selectAll) {
            selectedLessonIds.addAll(lessonIds);
            closeDownFlags.addAll(closeDowns);
            allowFlags.addAll(allows);
        }
        if (downSelectListener != null)
            downSelectListener.onDownloadPosition(selectedLessonIds.size());
    }

    public ArrayList<Integer> getSelectedLessonIds() {
        return selectedLessonIds;
    }

    public ArrayList<Integer> getCloseDownFlags() {
        return closeDownFlags;
    }

    public ArrayList<Integer> getAllowFlags() {
        return allowFlags;
    }

    /**
     * onDownloadPosition gets the number of selected lessons; showExpireTip gets true for a
     * download attempt and false for a play attempt on an expired class.
     */
    public interface OnCourseDownSelectListener {
        void onDownloadPosition(int count);

        void showExpireTip(boolean downLesson);
    }
}
