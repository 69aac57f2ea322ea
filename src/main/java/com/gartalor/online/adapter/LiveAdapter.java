/*
 * Binds live-lesson entries into cards showing a teacher block, subject, time text, title and a
 * status button. The button's label and style depend on whether the item is a recording, not yet
 * started, running or ended, as judged by ListUtils.isStarted and isEnded against the item's start
 * and end times. Button taps go to the LiveActionListener set by setListener. The action flag is
 * true for a reservation label before the lesson starts and false for the other labels.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.gartalor.online.R;
import com.gartalor.online.base.LiveActionListener;
import com.gartalor.online.been.LiveListBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.throttle.SingleClickListener;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

/**
 * 直播
 */

public class LiveAdapter extends CommonAdapter<LiveListBean> {
    /**
     * Receives status-button taps; set through setListener.
     */
    private LiveActionListener listener;

    public LiveAdapter(Context context, ArrayList<LiveListBean> datas, int layout) {
        super(context, datas, layout);
    }

    @Override
    public void convert(ViewHolder holder, final LiveListBean item, final int position) {
        //课程标题
        final TextView live_name_view = ((TextView) holder.getView(R.id.zhibo_name));
        //老师信息栏
        LinearLayout teacher_info_layout = (LinearLayout) holder.getView(R.id.teacher_info_layout);
        //老师名
        TextView teacher_name = (TextView) holder.getView(R.id.teacher_name);
        //老师头像
        ImageView teacher_header = (ImageView) holder.getView(R.id.teacher_header);

        //设置老师名称头像
        if (TextUtils.isEmpty(item.getTearchName()) && TextUtils.isEmpty(item.getTearchImgUrl())) {
            // The block is hidden only when both the name and the image URL are empty. If just one
            // is present, the name falls back to the xingwei_famous_teacher string and the image
            // falls back to the default drawable.
            teacher_info_layout.setVisibility(View.GONE);
        } else {
            teacher_info_layout.setVisibility(View.VISIBLE);
            teacher_name.setText(
                    TextUtils.isEmpty(item.getTearchName()) ?
                            mContext.getString(R.string.xingwei_famous_teacher) : item.getTearchName());
            if (TextUtils.isEmpty(item.getTearchImgUrl())) {
                teacher_header.setImageResource(R.drawable.common_teacher_ic_default);
            } else {
                // RGB_565 decoding uses two bytes per pixel instead of four; a failed load shows
                // the default drawable.
                Glide
                        .with(mContext)
                        .load(item.getTearchImgUrl())
                        .error(R.drawable.common_teacher_ic_default)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(teacher_header);
            }
        }
        //科目
        if (item.isRecord()) {
            // Recorded items show the subject from getESubjectIdName and a single live time.
            holder.setText(R.id.zhibo_live_type_view, item.getESubjectIdName());
            //上课时间
            holder.setText(R.id.zhibo_start_time, ListUtils.formatDateTime(item.getLiveTime()));
        } else {
            holder.setText(R.id.zhibo_live_type_view, item.getExamName());
            String timeStr = ListUtils.formatDateTime(item.getStartTime()) + "-" + ListUtils.formatDateTime(item.getEndTime());
            // When start and end fall on the same date, the date is printed once and followed by
            // the two times. Otherwise the two full date-times built just above, joined by "-",
            // are shown.
            if (ListUtils.formatDate(item.getStartTime()).equals(ListUtils.formatDate(item.getEndTime()))) {
                String timeStrs = ListUtils.formatDate(item.getStartTime()) + "  " + ListUtils.formatTime(item.getStartTime()) + "-" + ListUtils.formatTime(item.getEndTime());
                holder.setText(R.id.zhibo_start_time, timeStrs);
            } else {
                holder.setText(R.id.zhibo_start_time, timeStr);
            }
        }

        final TextView live_status_view = (TextView) holder.getView(R.id.live_status_view);
        //非直播
        if (item.isRecord()) {
            live_name_view.setText(item.getLessonName());
            live_status_view.setText(R.string.zhibo_chakanhuifang);
            setTagStyle(live_status_view, false);
        }
        //直播，预约
        else {
            //尚未开始
            if (!ListUtils.isStarted(item.getStartTime())) {
                // Reservation state "1" shows the reserve label and "2" the cancel-reservation
                // label; any other value leaves the text unchanged.
                if (TextUtils.equals("1", item.getYuYueState())) {
                    live_status_view.setText(R.string.str_zhibo_yuyue);
                }
                else if (TextUtils.equals("2", item.getYuYueState())) {
                    live_status_view.setText(R.string.str_zhibo_quxiao_yuyue);
                }
                setTagStyle(live_status_view, false);

                live_name_view.setText(item.getLiveClassName());
            }
            //已开始
            else {
                // After the start, the end time chooses between the expired label and the live
                // label. Only the live state uses the selected style.
                if (ListUtils.isEnded(item.getEndTime())) {
                    live_status_view.setText(R.string.zhibo_guoqi);
                    setTagStyle(live_status_view, false);
                    live_name_view.setText(item.getLiveClassName());
                } else {
                    live_status_view.setText(R.string.str_living);
                    setTagStyle(live_status_view, true);
                    live_name_view.setText(item.getLiveClassName());
                }
            }
        }

        live_status_view.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The branch is chosen from the label text currently shown, compared with the two
                // reservation strings, so it follows the state set during binding.
                if (live_status_view.getText().toString().equals(mContext.getString(R.string.str_zhibo_yuyue))
                        || live_status_view.getText().toString().equals(mContext.getString(R.string.str_zhibo_quxiao_yuyue))) {
                    //尚未开始才能预约
                    if (!ListUtils.isStarted(item.getStartTime())) {
                        // The start time is checked again at tap time. If the lesson began after
                        // binding, a tap on a reservation label does nothing.
                        if (listener != null) {
                            listener.onLiveAction(item, true, position);
                        }
                    }
                } else {
                    // Every other label (replay, expired, live) sends the action with false.
                    if (listener != null) {
                        listener.onLiveAction(item, false, position);
                    }
                }
            }
        });

    }

    /**
     * Selected means white text on the select background. Otherwise the text uses the primary
     * colour on the unselect background.
     */
    private void setTagStyle(TextView live_state_view, boolean isSelect) {
        if (isSelect) {
            live_state_view.setTextColor(mContext.getResources().getColor(R.color.white));
            live_state_view.setBackgroundResource(R.drawable.live_start_bt_bg_select);
        } else {
            live_state_view.setTextColor(mContext.getResources().getColor(R.color.color_primary_main));
            live_state_view.setBackgroundResource(R.drawable.live_start_bt_bg_unselect);
        }
    }

    public void setListener(LiveActionListener listener) {
        this.listener = listener;
    }


}
