/*
 * Binds the lessons of the learning record (ZYTingKeRecordFragment): name, subject and the last
 * play time. Row taps go to the OnItemClickListener the fragment sets.
 */
package com.gartalor.online.adapter;

import android.content.Context;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYHistory;
import com.gartalor.online.utils.ListUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ZYCourseLectureRecordAdapter extends CommonAdapter<ZYHistory.ResultDataBean.LessonListBean> {

    public ZYCourseLectureRecordAdapter(Context context, int layoutId, List<ZYHistory.ResultDataBean.LessonListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ZYHistory.ResultDataBean.LessonListBean lesson, int position) {
        holder.setText(R.id.lecture_record_item_name, lesson.getLessonName());
        holder.setText(R.id.lecture_record_item_subject, lesson.getESubjectIdName());
        holder.setText(R.id.lecture_record_item_last_play, ListUtils.formatPlayTime(lesson.getPlayPosition()));
    }
}
