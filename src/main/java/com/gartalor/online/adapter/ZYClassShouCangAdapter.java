/*
 * Binds course records into list rows showing name, learn date and, when at least one second has
 * been played, a last-played line in mm:ss with the time part colored. Items arrive untyped and
 * are cast to RecordListBean, so the list must hold only that type.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYClassShouCan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ZYClassShouCangAdapter extends CommonAdapter {

    private Handler handler;

    public ZYClassShouCangAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, final int position) {
        ZYClassShouCan.ResultDataBean.ShouCangBean.RecordListBean bean = (ZYClassShouCan.ResultDataBean.ShouCangBean.RecordListBean) item;
        TextView courseName = holder.getView(R.id.course_name);
        TextView courseTime = holder.getView(R.id.course_time);
        TextView courseLastPlay = holder.getView(R.id.course_last_play);
        courseName.setText(bean.getLessonName());
        courseTime.setText(bean.getLearnDate());
        // Integer division drops the millisecond remainder. Values under 1000 give 0, and then the
        // last-play text is cleared here.
        int s = bean.getPlayPosition() / 1000;
        if (s > 0) {
            // Minutes are neither capped at 59 nor split into hours. For example, 125000 ms gives
            // s=125, m=2, sy=5 and "02:05", while 6000 s gives "100:00".
            int m = s / 60;
            String sm = "";
            if (m > 9) {
                sm = String.valueOf(m);
            } else {
                sm = "0" + m;
            }
            int sy = s % 60;
            String sys = "";
            if (sy > 9) {
                sys = String.valueOf(sy);
            } else {
                sys = "0" + sy;
            }
            String last_time = mContext.getString(R.string.class_lasr_time) + " " + sm + ":" + sys;
            int color = mContext.getResources().getColor(R.color.pop_list_do_text);
            SpannableString spannableString = new SpannableString(last_time);
            // The color runs from index 5 to the end of the string, so the first five characters
            // keep the default color.
            spannableString.setSpan(new ForegroundColorSpan(color), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            courseLastPlay.setText(spannableString);
        } else {
            courseLastPlay.setText("");
        }
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
